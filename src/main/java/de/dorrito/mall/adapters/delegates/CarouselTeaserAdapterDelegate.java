/*
 * Row delegate for the offer-of-the-week teaser. It accepts Teasable items whose teaser type is 1
 * and builds their holders from the teaser layout with the week label shown. Binding is inherited
 * from BaseOfferTeaserAdapterDelegate.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.adapters2.BaseOfferTeaserAdapterDelegate;
import de.dorrito.mall.adapters2.BaseTeaserAdapterDelegate;
import de.dorrito.mall.models.Teasable;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

/**
 * The teaser of the offer of the week.
 */
public class CarouselTeaserAdapterDelegate extends BaseOfferTeaserAdapterDelegate {
    public CarouselTeaserAdapterDelegate(Context context, BaseTeaserAdapterDelegate.BaseTeaserClickHandler clickHandler, BookmarkListener bookmarkListener, int viewType) {
        super(viewType, context, clickHandler, bookmarkListener);
    }

    @Override
    public boolean isForViewType(List<ViewItem> items, int position) {
        final ViewItem item = items.get(position);
        // The instanceof check comes first, so the cast to Teasable only runs on Teasable items.
        return item instanceof Teasable && ((Teasable) item).getTeaserType() == 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final BaseOfferViewHolder holder = new BaseOfferViewHolder(inflater.inflate(R.layout.teaser, parent, false), bookmarkListener);
        // The label is made visible once, when the holder is created, rather than at each bind.
        holder.itemView.findViewById(R.id.teaser_week_label_tv).setVisibility(View.VISIBLE);
        return holder;
    }
}
