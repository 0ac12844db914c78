/*
 * Center teaser delegate that adds a favourite switch to each row. When built, it copies the
 * user's favourite center ids from the bookmark cache into its own set. At bind time it checks
 * each switch from that set. As the switches' OnCheckedChangeListener, it updates the set on every
 * toggle and then forwards the event to the given favoriteListener.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.adapters2.BaseCenterTeaserAdapterDelegate;
import de.dorrito.mall.models.Center;
import de.dorrito.mall.models.User;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A center row with a switch that makes the center a favourite. The switches start as the user's
 * favourites, carry the center id as their tag and report each change to the listener.
 */
public class FilterCenterTeaserAdapterDelegate extends BaseCenterTeaserAdapterDelegate implements CompoundButton.OnCheckedChangeListener {
    private final CompoundButton.OnCheckedChangeListener favoriteListener;
    /**
     * Favourites as this delegate sees them. It is filled once in the constructor and afterwards
     * changed only by the switches.
     */
    private final Set<Integer> favoriteCenterIds = new HashSet<>();

    public FilterCenterTeaserAdapterDelegate(Context context, BookmarkListener bookmarkListener, CompoundButton.OnCheckedChangeListener favoriteListener,
                                             CenterAdapterBuilder builder, int viewType) {
        super(viewType, context, bookmarkListener, builder);
        this.favoriteListener = favoriteListener;
        final User user = App.getInstance().getBookmarkCache().getUser();
        // Without a cached user the set starts empty, and every switch starts off.
        if (user != null) {
            favoriteCenterIds.addAll(user.getFavoriteCenterIds());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseCenterViewHolder(inflater.inflate(R.layout.full_width_horizontal_teaser, parent, false), bookmarkListener);
    }

    @Override
    public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder holder) {
        super.onBindViewHolder(items, position, holder);
        final Center center = (Center) items.get(position);
        final CompoundButton favorite = (CompoundButton) holder.itemView.findViewById(R.id.teaser_favorite_switch);
        favorite.setVisibility(View.VISIBLE);
        // The listener is removed while the checked state is restored. Otherwise setChecked on a
        // recycled row would report a change the user never made.
        favorite.setOnCheckedChangeListener(null);
        // The tag carries the center id to onCheckedChanged, which receives only the button.
        favorite.setTag(center.getId());
        favorite.setChecked(favoriteCenterIds.contains(center.getId()));
        favorite.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            favoriteCenterIds.add((Integer) buttonView.getTag());
        } else {
            // Set.remove takes an Object, so the tag needs no cast; Integer equality finds the id.
            favoriteCenterIds.remove(buttonView.getTag());
        }
        // The set is updated before forwarding, so a rebind triggered by the listener already
        // shows the new state.
        favoriteListener.onCheckedChanged(buttonView, isChecked);
    }
}
