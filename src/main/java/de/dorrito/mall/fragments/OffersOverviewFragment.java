/*
 * Fetches the offers for one overview type and shows them with their bookmark state. newInstance
 * stores the type and an id whose meaning depends on the type. onCreateView calls request to build
 * the backend call, runs it on the io scheduler and binds the result on the main thread. An empty
 * result shows a message over an empty list. The subscription is kept so the request is cancelled
 * when the view is destroyed.
 */
package de.dorrito.mall.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.activities.MessageListener;
import de.dorrito.mall.adapters.ContentAdapter;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.repository.BookmarkRepository;
import de.dorrito.mall.rest.EceApiRepository;
import de.dorrito.mall.rest.PageSubscriber;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The offers of an overview: of a category, new, expiring, app exclusive, customer card or liked
 * offers, or those of a shop.
 */
public class OffersOverviewFragment extends Fragment {
    /**
     * Values for overviewType; request maps each to backend options and treats any value it does
     * not match, TYPE_SHOP included, as a shop id.
     */
    public static final int TYPE_SHOP = 0;
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_NEW = 2;
    public static final int TYPE_OLD = 3;
    public static final int TYPE_EXCLUSIVE = 4;
    public static final int TYPE_CARD = 6;
    public static final int TYPE_LIKED = 8;

    /**
     * A category id or a shop id depending on the type; TYPE_NEW, TYPE_OLD, TYPE_EXCLUSIVE,
     * TYPE_CARD and TYPE_LIKED ignore it.
     */
    private static final String ARG_ID = "de.dorrito.mall.ID";
    private static final String ARG_TYPE = "de.dorrito.mall.OVERVIEW_TYPE";

    private Subscription subscription;

    public static OffersOverviewFragment newInstance(Context context, int id, int overviewType) {
        final Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        args.putInt(ARG_TYPE, overviewType);
        return (OffersOverviewFragment) instantiate(context, OffersOverviewFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View content = inflater.inflate(R.layout.activity_list, container, false);
        final View progress = content.findViewById(R.id.progress);
        final TextView message = (TextView) content.findViewById(R.id.message_tv);
        final RecyclerView list = (RecyclerView) content.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        progress.setVisibility(View.VISIBLE);
        subscription = request(getArguments().getInt(ARG_TYPE), getArguments().getInt(ARG_ID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PageSubscriber<List<Offer>>(progress, (MessageListener) getActivity()) {
                    @Override
                    protected void onPage(List<Offer> offers) {
                        final BookmarkRepository bookmarks = App.getComponent().getBookmarkRepository();
                        final List<ViewItem> items = new ArrayList<>();
                        for (Offer offer : offers) {
                            // The bookmark state comes from the local repository and is written
                            // into each Offer before it becomes a list item.
                            offer.setBookmarked(bookmarks.isBookmarked(offer));
                            items.add(offer);
                        }
                        // With no offers the message is shown, and an adapter over the empty list
                        // is still set.
                        if (items.isEmpty()) {
                            message.setVisibility(View.VISIBLE);
                            message.setText(R.string.offers_overview_empty);
                        }
                        // A new adapter is built for each page delivered rather than updating an
                        // existing one.
                        list.setAdapter(new ContentAdapter(getContext(), items, (BookmarkListener) getActivity()));
                    }
                });
        return content;
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * The liked offers come from the user's likes; the others from the offer list with the
     * options the overview type implies.
     */
    private static Observable<Response<MetaDataWrapper<List<Offer>>>> request(int overviewType, int id) {
        final EceApiRepository repository = App.getComponent().getApiRepository();
        // Liked offers skip the option map entirely, so neither the center nor the id is sent.
        if (overviewType == TYPE_LIKED) {
            return repository.fetchOffersLikedByUserRx();
        }
        final Map<String, String> options = new HashMap<>();
        // Every other request is scoped to the current center from CenterHelper, not to anything
        // in the arguments, and the switch adds exactly one more option. For example,
        // TYPE_CATEGORY with id 12 sends center_id plus category_id "12".
        options.put("center_id", String.valueOf(CenterHelper.getCenterId()));
        switch (overviewType) {
            case TYPE_CATEGORY:
                options.put("category_id", String.valueOf(id));
                break;
            case TYPE_NEW:
                options.put("sort", "new");
                break;
            case TYPE_OLD:
                options.put("sort", "expiring");
                break;
            case TYPE_EXCLUSIVE:
                // TYPE_EXCLUSIVE and TYPE_CARD differ only in the option_id value sent; neither
                // uses the id argument.
                options.put("option_id", "5");
                break;
            case TYPE_CARD:
                options.put("option_id", "6");
                break;
            default:
                // Reached for TYPE_SHOP and for any undeclared type value.
                options.put("shop_id", String.valueOf(id));
                break;
        }
        return repository.fetchOfferListRx(options);
    }
}
