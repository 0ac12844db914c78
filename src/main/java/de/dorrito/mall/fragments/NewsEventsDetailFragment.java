/*
 * Loads a single news item or event from the backend and shows it as the only row of a list.
 * newInstance resolves which center to ask for, and onCreateView decides the read-only mode and
 * builds the adapter. load fetches the item on the io scheduler and hands it to the adapter on the
 * main thread. The subscription is kept so that onDestroyView can cancel a request still running.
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

import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.activities.MessageListener;
import de.dorrito.mall.adapters2.NewsEventDetailTeaserAdapterDelegate;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.AbstractNewsEvent;
import de.dorrito.mall.models.Center;
import de.dorrito.mall.App;
import de.dorrito.mall.rest.PageSubscriber;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A news item or an event: loaded from the backend and shown with its dates and its center. An
 * item of another center, reached by a link, is shown read-only.
 */
public class NewsEventsDetailFragment extends Fragment {
    private static final String ARG_TYPE = "de.dorrito.mall.NEWS_EVENT_TYPE";
    private static final String ARG_ID = "de.dorrito.mall.NEWS_EVENT_ID";
    private static final String ARG_CENTER_ID = "de.dorrito.mall.CENTER_ID";
    private static final String ARG_CALLED_VIA_DEEPLINK = "de.dorrito.mall.CALLED_VIA_DEEPLINK";

    /**
     * Set in load and null before it, which is why onDestroyView checks it before unsubscribing.
     */
    private Subscription subscription;

    public static NewsEventsDetailFragment newInstance(Context context, String type, int id, Center currentCenter, int centerId,
                                                       boolean calledViaDeeplink, boolean isPush) {
        final Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putInt(ARG_ID, id);
        // The center falls back in order: a positive centerId, then the current center, then
        // CenterHelper. For example, centerId 0 with a null currentCenter uses
        // CenterHelper.getCenterId().
        args.putInt(ARG_CENTER_ID, centerId > 0 ? centerId : currentCenter != null ? currentCenter.getId() : CenterHelper.getCenterId());
        args.putBoolean(ARG_CALLED_VIA_DEEPLINK, calledViaDeeplink);
        return (NewsEventsDetailFragment) instantiate(context, NewsEventsDetailFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View content = inflater.inflate(R.layout.activity_list, container, false);
        final RecyclerView list = (RecyclerView) content.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        final int centerId = getArguments().getInt(ARG_CENTER_ID);
        // Read-only only when both hold: the item was opened through a deep link and its center
        // differs from the current one.
        final boolean readOnly = getArguments().getBoolean(ARG_CALLED_VIA_DEEPLINK) && centerId != CenterHelper.getCenterId();
        // The host activity must implement BookmarkListener here and MessageListener in load, or
        // the casts throw ClassCastException.
        final NewsEventDetailTeaserAdapterDelegate delegate = new NewsEventDetailTeaserAdapterDelegate(getContext(), (BookmarkListener) getActivity(), 0, readOnly);
        list.setAdapter(new DetailAdapter(delegate));
        load(content, centerId);
        return content;
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void load(final View content, int centerId) {
        final View progress = content.findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        final String type = getArguments().getString(ARG_TYPE);
        // Any type other than TYPE_NEWS, null included, uses the event detail path.
        final String path = AbstractNewsEvent.TYPE_NEWS.equals(type) ? Prefs.getInstance().getNewsDetailPath() : Prefs.getInstance().getEventDetailPath();
        subscription = App.getComponent().getApiRepository().fetchNewsEventDetailRx(path, getArguments().getInt(ARG_ID), centerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PageSubscriber<AbstractNewsEvent>(progress, (MessageListener) getActivity()) {
                    @Override
                    protected void onPage(AbstractNewsEvent item) {
                        // The bookmark state comes from the local repository, not from the backend
                        // response, and is set before the row is bound.
                        item.setBookmarked(App.getComponent().getBookmarkRepository().isBookmarked(item));
                        final RecyclerView list = (RecyclerView) content.findViewById(R.id.list);
                        ((DetailAdapter) list.getAdapter()).show(item);
                    }
                });
    }

    /**
     * Holds at most one item; show replaces whatever is already there.
     */
    private static class DetailAdapter extends ListDelegationAdapter<List<ViewItem>> {
        DetailAdapter(NewsEventDetailTeaserAdapterDelegate delegate) {
            delegatesManager.addDelegate(delegate);
            // Starts with an empty list, so no rows show until the item arrives.
            setItems(new ArrayList<ViewItem>());
        }

        void show(AbstractNewsEvent item) {
            items.clear();
            items.add(item);
            notifyDataSetChanged();
        }
    }
}
