/*
 * Base delegate for rows that lay out the offers of a Tinder item as card views in one
 * LinearLayout. Every bind builds a new OfferCardAdapter over the offers and adds one view per
 * offer. Subclasses decide through moreListener whether the row shows a more button.
 */
package de.dorrito.mall.adapters.delegates;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.adapters.OfferCardAdapter;
import de.dorrito.mall.models.Tinder;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

/**
 * Base of the rows that show the offers of a Tinder item as cards side by side.
 */
abstract class CardsAdapterDelegate extends AbsAdapterDelegate<List<ViewItem>> {
    /**
     * Handed to each OfferCardAdapter so the cards can report bookmarks.
     */
    private final BookmarkListener bookmarkListener;

    CardsAdapterDelegate(int viewType, BookmarkListener bookmarkListener) {
        super(viewType);
        this.bookmarkListener = bookmarkListener;
    }

    /** What the "more" button of the row does; the row has none unless overridden. */
    protected View.OnClickListener moreListener() {
        return null;
    }

    @Override
    public boolean isForViewType(List<ViewItem> items, int position) {
        return items.get(position) instanceof Tinder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cards, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder holder) {
        final LinearLayout cards = (LinearLayout) holder.itemView.findViewById(R.id.row_cards_container);
        final OfferCardAdapter adapter = new OfferCardAdapter(((Tinder) items.get(position)).getOffers(), cards.getContext(), bookmarkListener);
        // A recycled row still holds the cards of its previous item, so they are removed before
        // the new ones go in.
        cards.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // With null as the convert view, the adapter creates a fresh view for each card.
            cards.addView(adapter.getView(i, null, cards));
        }
        final View more = holder.itemView.findViewById(R.id.row_cards_more_btn);
        // moreListener is called twice, so it must give the same answer both times. With null, the
        // button is hidden and gets no listener.
        more.setVisibility(moreListener() != null ? View.VISIBLE : View.GONE);
        more.setOnClickListener(moreListener());
    }
}
