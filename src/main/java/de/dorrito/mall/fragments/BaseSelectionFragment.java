/*
 * Lists the centers so the user can pick one. onCreateView starts loading the center list off the
 * main thread. The result, or an empty list on failure, is stored in AppState and grouped by
 * country. buildItems supplies the rows for the selected center, and the centers of that center's
 * country are appended after them. Choosing another country in the spinner replaces only the rows
 * after the spinner. Taps on a center, by tag or through onCenterSelected, go to selectCenter. The
 * other BookmarkListener calls are passed to the activity when it implements that interface.
 */
package de.dorrito.mall.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.adapters.FilterListAdapter;
import de.dorrito.mall.data.AppState;
import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.models.Center;
import de.dorrito.mall.models.CenterFloor;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.Teasable;
import de.dorrito.mall.rest.EceApiRepository;
import de.dorrito.mall.viewmodels.CategoryViewModel;
import de.dorrito.mall.viewmodels.CountryRegistry;
import de.dorrito.mall.viewmodels.SpinnerCategoryChooserModel;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the center selection: loads the centers, shows the selected one first and below it
 * the centers of the country chosen in the spinner. A tap on a center selects it. Teaser actions
 * go on to the host screen when it handles them.
 */
public abstract class BaseSelectionFragment extends Fragment implements AdapterView.OnItemSelectedListener, BookmarkListener {
    /**
     * These are filled in by the inject call in onCreate, so they are null until it runs.
     */
    EceApiRepository repository;
    BookmarkCache bookmarkCache;
    AppState appState;

    /**
     * Read when the centers arrive, to find the selected center and to leave it out of the country
     * rows.
     */
    protected int selectedCenterId;
    /**
     * Holds the id of the country whose centers follow the spinner. It is NONE's id when the
     * selected center is missing or its country is not in the registry.
     */
    protected int countryId;
    protected FilterListAdapter adapter;
    protected RecyclerView recyclerView;
    protected NestedScrollView scrollView;
    /**
     * Insertion order keeps the countries in the order they first appear in the backend list.
     */
    protected final Map<String, List<Center>> centersByCountry = new LinkedHashMap<>();
    /**
     * Any row wired to this listener must carry its Center under R.id.tag_teaser, or the cast and
     * the getId call fail.
     */
    protected final View.OnClickListener selectionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectCenter(((Center) v.getTag(R.id.tag_teaser)).getId());
        }
    };
    private Subscription subscription;

    protected abstract void selectCenter(int centerId);

    protected abstract void setupAdapter(List<ViewItem> items, int initialCountryPosition);

    protected abstract List<ViewItem> buildItems(Center myCenter);

    protected abstract void clearCenters();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View content = inflater.inflate(R.layout.fragment_center_selection, container, false);
        scrollView = (NestedScrollView) content.findViewById(R.id.center_selection_scroll);
        recyclerView = (RecyclerView) content.findViewById(R.id.center_selection_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        // Loading starts before the view is returned, and the callbacks use recyclerView, which is
        // set just above.
        loadCenters();
        return content;
    }

    @Override
    public void onDestroyView() {
        // subscription is assigned by loadCenters in onCreateView, so it exists whenever a view
        // was created.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    private void loadCenters() {
        subscription = repository.fetchCenterListRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<MetaDataWrapper<List<Center>>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                        // On failure the list is built from no centers: only the rows from
                        // buildItems(null) show, followed by an error message row.
                        showCenters(new ArrayList<Center>());
                        adapter.addMessage(R.string.error_1001_message, 42);
                    }

                    @Override
                    public void onNext(Response<MetaDataWrapper<List<Center>>> response) {
                        // An unsuccessful response, or one with an empty body or data, counts as
                        // an empty list. AppState still receives it, and with no centers its
                        // selected center becomes null.
                        final List<Center> centers = response.isSuccessful() && response.body() != null && response.body().getData() != null
                                ? response.body().getData() : new ArrayList<Center>();
                        appState.setCenters(centers, selectedCenterId);
                        showCenters(centers);
                    }
                });
    }

    private void showCenters(List<Center> centers) {
        // Grouping starts from an empty map, so loading again does not add duplicate centers.
        centersByCountry.clear();
        Center myCenter = null;
        for (Center center : centers) {
            if (!centersByCountry.containsKey(center.getCountry())) {
                centersByCountry.put(center.getCountry(), new ArrayList<Center>());
            }
            centersByCountry.get(center.getCountry()).add(center);
            // If several centers share the selected id, the last one found wins.
            if (center.getId() == selectedCenterId) {
                myCenter = center;
            }
        }
        // Example: if the selected center's country string matches no registry entry, countryIdOf
        // returns NONE's id, and the spinner starts on the choose-country entry.
        countryId = myCenter != null ? countryIdOf(myCenter.getCountry()) : CountryRegistry.NONE.getId();
        // buildItems must return a mutable list, because the country rows are appended to it.
        final List<ViewItem> items = buildItems(myCenter);
        items.addAll(centersOfCountry());
        setupAdapter(items, countryId);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The centers of the chosen country, without the selected center, which shows at the top.
     */
    private List<Center> centersOfCountry() {
        final List<Center> centers = new ArrayList<>();
        // The lookup uses the registry entry's country string. For a country with no centers the
        // lookup gives null and the result is empty.
        final List<Center> ofCountry = centersByCountry.get(CountryRegistry.fromId(countryId).getCountry());
        if (ofCountry != null) {
            for (Center center : ofCountry) {
                if (center.getId() != selectedCenterId) {
                    centers.add(center);
                }
            }
        }
        return centers;
    }

    /**
     * Country strings must match exactly, case included; anything else falls back to NONE.
     */
    private static int countryIdOf(String country) {
        for (CountryRegistry entry : CountryRegistry.values()) {
            if (entry.getCountry().equals(country)) {
                return entry.getId();
            }
        }
        return CountryRegistry.NONE.getId();
    }

    /**
     * The countries of the spinner, by their registry id, which is also their position.
     */
    protected List<CategoryViewModel> getCountryChoices() {
        final List<CategoryViewModel> choices = new ArrayList<>();
        for (CountryRegistry entry : CountryRegistry.values()) {
            choices.add(new CategoryViewModel(entry.getId(), entry == CountryRegistry.NONE ? getString(R.string.center_selection_choose_country) : entry.getCountry()));
        }
        return choices;
    }

    /**
     * The centers below the spinner change with the chosen country; the rows above it stay.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner items must be CategoryViewModels. Their id, not their position, is compared with
        // countryId, so choosing the current country again changes nothing.
        final int chosen = ((CategoryViewModel) parent.getItemAtPosition(position)).getId();
        if (chosen != countryId) {
            countryId = chosen;
            final List<ViewItem> items = adapter.getItems();
            // Finds the row after the last SpinnerCategoryChooserModel. Example: with 5 rows and
            // the spinner at index 2, firstCountryRow is 3 and 2 rows go. With no spinner it stays
            // at size and nothing is removed.
            int firstCountryRow = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof SpinnerCategoryChooserModel) {
                    firstCountryRow = i + 1;
                }
            }
            // The count is taken before the clear, because clearing the sublist shrinks the list.
            final int removed = items.size() - firstCountryRow;
            items.subList(firstCountryRow, items.size()).clear();
            adapter.notifyItemRangeRemoved(firstCountryRow, removed);
            // The new country's centers are added, still without the selected center.
            adapter.addItems(new ArrayList<ViewItem>(centersOfCountry()));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * The host is looked up on each call. When the fragment has no activity, or its activity does
     * not implement BookmarkListener, the forwarding calls below do nothing.
     */
    private BookmarkListener host() {
        return getActivity() instanceof BookmarkListener ? (BookmarkListener) getActivity() : null;
    }

    @Override
    public void onTeaserClicked(Teasable teaserItem, View sharedView) {
        if (host() != null) {
            host().onTeaserClicked(teaserItem, sharedView);
        }
    }

    @Override
    public void onLikeOffer(Offer offer) {
        if (host() != null) {
            host().onLikeOffer(offer);
        }
    }

    @Override
    public void onUnlikeOffer(Offer offer) {
        if (host() != null) {
            host().onUnlikeOffer(offer);
        }
    }

    @Override
    public void toggleBookmark(Teasable teasable) {
        if (host() != null) {
            host().toggleBookmark(teasable);
        }
    }

    @Override
    public void shareTeaserWithCenter(int centerId, Teasable teasable) {
        if (host() != null) {
            host().shareTeaserWithCenter(centerId, teasable);
        }
    }

    @Override
    public void openShoppingCart() {
        if (host() != null) {
            host().openShoppingCart();
        }
    }

    /**
     * Unlike the other callbacks, this one is not forwarded; it selects the center here.
     */
    @Override
    public void onCenterSelected(int centerId) {
        selectCenter(centerId);
    }

    @Override
    public void openCenterFloorMaps(int centerId, List<CenterFloor> centerFloors) {
        if (host() != null) {
            host().openCenterFloorMaps(centerId, centerFloors);
        }
    }

    @Override
    public void openFloorDetail(CenterFloor centerFloor) {
        if (host() != null) {
            host().openFloorDetail(centerFloor);
        }
    }
}
