/*
 * Main offer list that renders many kinds of rows through one delegate per kind: teasers, buttons,
 * category banners, carousels, news, most-viewed, sliders, profile, recommendations, promos and
 * info. When a teaser reports a change through onItemChanged, the adapter copies the count from
 * the bookmark cache into every other row holding an offer with the same id, and it redraws tinder
 * rows that contain that offer. List edits go through setItems, updateRange and replaceItem, which
 * all work on the caller's list object.
 */
package de.dorrito.mall.adapters;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import de.dorrito.mall.App;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.activities.OfferCategoryListener;
import de.dorrito.mall.activities.OfferSliderCallback;
import de.dorrito.mall.adapters2.BaseTeaserAdapterDelegate;
import de.dorrito.mall.adapters.delegates.ButtonAdapterDelegate;
import de.dorrito.mall.adapters.delegates.CarouselTeaserAdapterDelegate;
import de.dorrito.mall.adapters.delegates.CategoryBannerAdapterDelegate;
import de.dorrito.mall.adapters.delegates.InfoAdapterDelegate;
import de.dorrito.mall.adapters2.MostViewedOfferAdapterDelegate;
import de.dorrito.mall.adapters2.NewsEventTeaserAdapterDelegate;
import de.dorrito.mall.adapters2.OfferCategoryButtonAdapterDelegate;
import de.dorrito.mall.adapters.delegates.OfferSliderAdapterDelegate;
import de.dorrito.mall.adapters2.OfferTeaserAdapterDelegate;
import de.dorrito.mall.adapters2.ProfileTeaserAdapterDelegate;
import de.dorrito.mall.adapters.delegates.PromoAdapterDelegate;
import de.dorrito.mall.adapters.delegates.RecommendationAdapterDelegate;
import de.dorrito.mall.adapters.delegates.SpacerAdapterDelegate;
import de.dorrito.mall.listeners.InfoListener;
import de.dorrito.mall.listeners.ButtonListener;
import de.dorrito.mall.fragments.ProfileNavigator;
import de.dorrito.mall.listeners.PromoListener;
import de.dorrito.mall.listeners.RecommendationListener;
import de.dorrito.mall.listeners.ShopListener;
import de.dorrito.mall.listeners.SliderListener;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.OfferOfTheWeek;
import de.dorrito.mall.models.Tinder;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class OfferListAdapter extends ListDelegationAdapter<List<ViewItem>>
        implements BaseTeaserAdapterDelegate.BaseTeaserClickHandler {

    public OfferListAdapter(Context context, List<ViewItem> items,
                            BookmarkListener bookmarkListener,
                            OfferCategoryListener offerCategoryListener,
                            ButtonListener buttonListener,
                            OfferSliderCallback offerSliderListener,
                            SliderListener sliderListener,
                            RecommendationListener recommendationListener,
                            ShopListener shopListener,
                            PromoListener promoListener,
                            InfoListener infoListener,
                            ProfileNavigator profileNavigator, boolean sliderEnabled) {
        // A fresh manager keeps only the delegates registered below.
        delegatesManager = new AdapterDelegatesManager<>();


        delegatesManager.addDelegate(new OfferTeaserAdapterDelegate(context, bookmarkListener, this, false, 0));
        delegatesManager.addDelegate(new SpacerAdapterDelegate(context, 1));

        // buttonListener is shared by the button and category banner delegates, and
        // bookmarkListener by five delegates; sliderEnabled reaches only the slider delegate.
        delegatesManager.addDelegate(new OfferCategoryButtonAdapterDelegate(context, offerCategoryListener, 2));
        delegatesManager.addDelegate(new ButtonAdapterDelegate(context, buttonListener, 3));
        delegatesManager.addDelegate(new CategoryBannerAdapterDelegate(context, buttonListener, 29));
        delegatesManager.addDelegate(new CarouselTeaserAdapterDelegate(context, this, bookmarkListener, 4));
        delegatesManager.addDelegate(new NewsEventTeaserAdapterDelegate(context, bookmarkListener, 5));
        delegatesManager.addDelegate(new MostViewedOfferAdapterDelegate(context, bookmarkListener, 6));
        delegatesManager.addDelegate(new OfferSliderAdapterDelegate(context, offerSliderListener, sliderListener, 13, sliderEnabled));
        delegatesManager.addDelegate(new ProfileTeaserAdapterDelegate(profileNavigator, 44));
        delegatesManager.addDelegate(new RecommendationAdapterDelegate(context, bookmarkListener, recommendationListener, shopListener, 25));
        delegatesManager.addDelegate(new PromoAdapterDelegate(context, promoListener, 30));
        delegatesManager.addDelegate(new InfoAdapterDelegate(39, infoListener));

        setItems(items);
    }


    //********************************************************************************************
    //
    //  OPTIMISTIC UI NOTIFICATION
    //
    //********************************************************************************************

    @Override
    public void onItemChanged(int position) {
        // The row at position is the one that changed; the rest of the method updates copies of it
        // elsewhere in the list before redrawing that row last.
        ViewItem item = items.get(position);

        if (item instanceof Offer) {
            Offer offer = (Offer)item;

            // The count is read once, by offer id, from the bookmark cache of App.getInstance(),
            // so every copy gets the same value.
            int currentRating = App.getInstance().getBookmarkCache().getBookmarkCount(offer.getId());

            for (int index = 0; index < items.size(); index++) {
                // Other rows with an equal offer id are swapped for a copy carrying the new count,
                // and tinder rows are redrawn when any offer they hold has that id; the changed
                // row itself is skipped.
                ViewItem listItem = items.get(index);
                // Optimistic UI, first check if there is an item with the same ID
                if (position != index && listItem instanceof Offer && offer.getId() == ((Offer)listItem).getId()) {
                    // For example, with offer id 7 at rows 2 and 5 and row 2 reported, row 5 is
                    // replaced by a new instance built with the cached count and then redrawn.
                    Offer clone = (listItem instanceof OfferOfTheWeek) ? ((OfferOfTheWeek) listItem).newInstanceWithRating(currentRating)
                            : ((Offer)listItem).newInstanceWithRating(currentRating);
                    // Removing and then adding at the same index keeps every other position
                    // unchanged, so the loop index and size stay valid.
                    this.items.remove(index);
                    this.items.add(index, clone);
                    notifyItemChanged(index);
                } else if (position != index && listItem instanceof Tinder) {
                    Tinder tinder = (Tinder) listItem;
                    // A tinder row is redrawn once, at its first matching offer; its offers
                    // themselves are not replaced.
                    for (Offer tinderItem : tinder.getOffers()) {
                        if (tinderItem.getId() == offer.getId()) {
                            notifyItemChanged(index);
                            break;
                        }
                    }
                }
            }
        }


        // Notify about the original caller.
        notifyItemChanged(position);
    }

    //********************************************************************************************
    //
    //  END OF OPTIMISTIC UI NOTIFICATION
    //
    //********************************************************************************************

    @Override
    public void setItems(List<ViewItem> items) {
        updateItems(items, false);
    }

    /**
     * inserting false redraws every row, while true announces the whole list as inserted from 0.
     * setItems always passes false, and the list is kept, not copied.
     */
    private void updateItems(List<ViewItem> items, boolean inserting) {
        this.items = items;
        if (inserting) {
            notifyItemRangeInserted(0, items.size());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Empty input does nothing. Inserting puts the items from startPos on, one after the other,
     * and skips items already present by equals. Removing deletes the first equal match, wherever
     * it is, and notifies its position.
     */
    public void updateRange(int startPos, List<ViewItem> items, boolean inserting) {
        if (items.size() > 0) {
            if (inserting) {
                int inserted = 0;
                for (int i = 0; i < items.size(); i++) {
                    ViewItem item = items.get(i);
                    if (!this.items.contains(item)) {
                        // inserted grows only on real additions, so the next new item lands right
                        // after the last one. For example, startPos 4 with A, B, C where B already
                        // exists puts A at 4 and C at 5, and reports 2 rows from 4.
                        this.items.add(startPos + inserted++, item);
                    }
                }
                notifyItemRangeInserted(startPos, inserted);
            } else {
                for (ViewItem item : items) {
                    // indexOf matches by equals; each removal is notified at the index the row had
                    // at that moment, so later notifications follow the shifted list.
                    int position = this.items.indexOf(item);
                    if (position != -1) {
                        this.items.remove(position);
                        notifyItemRemoved(position);
                    }
                }
            }
        }
    }

    public void replaceItem(int position, ViewItem item) {
        // Removing and then adding at the same index leaves the size and all other positions as
        // they were, so a single change notification is enough.
        this.items.remove(position);
        this.items.add(position, item);
        notifyItemChanged(position);
    }
}
