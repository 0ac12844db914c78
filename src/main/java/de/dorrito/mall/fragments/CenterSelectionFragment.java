package de.dorrito.mall.fragments;

import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;

import de.dorrito.mall.R;
import de.dorrito.mall.adapters.FilterListAdapter;
import de.dorrito.mall.adapters2.BaseCenterTeaserAdapterDelegate;
import de.dorrito.mall.helpers.AnalyticsTracker;
import de.dorrito.mall.models.Center;
import de.dorrito.mall.models.Title;
import de.dorrito.mall.viewmodels.CountryRegistry;
import de.dorrito.mall.viewmodels.ImageText;
import de.dorrito.mall.viewmodels.SpinnerCategoryChooserModel;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Lets the user pick the current center and mark favorite centers with checkboxes.
 */
public class CenterSelectionFragment extends BaseSelectionFragment implements CompoundButton.OnCheckedChangeListener, CenterSelectionListener {

    SpinnerCategoryChooserModel categoryChooserModel;

    private Set<Integer> favoriteCenterIds;

    public static CenterSelectionFragment newInstance(Context context) {
        return (CenterSelectionFragment) instantiate(context, CenterSelectionFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        favoriteCenterIds = new HashSet<>();
        // Favorites start as the user's stored favorites, or empty when there is no user.
        if (bookmarkCache.getUser() != null) {
            favoriteCenterIds.addAll(bookmarkCache.getUser().getFavoriteCenterIds());
        }

		// The initial selection is the current center id held in AppState.
		selectedCenterId = appState.getCurrentCenterId();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance(getContext()).trackScreen("more/center");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each checkbox's tag must hold its center id as an Integer.
        int centerId = (Integer) buttonView.getTag();
        if (isChecked) {
            favoriteCenterIds.add(centerId);
        } else {
            favoriteCenterIds.remove(centerId);
        }
    }

	@Override
	protected void selectCenter(int centerId) {
		List<ViewItem> items = adapter.getItems();

		// If the old selection is not found, previousPos stays 0. buildItems puts an ImageText at
		// index 0, so the swap below is then skipped.
		int previousPos = 0;
		for (int i = 0; i < items.size(); i++) {
			ViewItem item = items.get(i);
			if (item instanceof Center && ((Center) item).getId() == selectedCenterId) {
				previousPos = i;
				break;
			}
		}

		int currentPos = 0;
		// Acts only when the tapped center differs from the current selection.
		for (ViewItem item : items) {
			if (item instanceof Center
					&& ((Center) item).getId() == centerId
					&& selectedCenterId != centerId) {

				if (items.get(previousPos) instanceof Center) {
					adapter.setSelectedCenterId(centerId);
					adapter.notifyItemChanged(currentPos);
					adapter.notifyItemChanged(previousPos);
					// Puts the selected center in place of the previously selected one.
					Center obj = (Center) items.get(previousPos);
					// The chosen center leaves its row and takes the old selection's slot. The old
					// center is kept in obj so it can be put back among its country.
					items.set(previousPos, items.remove(currentPos));

					adapter.notifyItemMoved(currentPos, previousPos);
					adapter.notifyDataSetChanged();

					// The old center is put back only for country ids other than 0 and 3, and only
					// if it belongs to the shown country.
					if (countryId != 0
							&& countryId != 3) {
						String country = CountryRegistry.fromId(countryId).getCountry();
						if (country.equals(obj.getCountry())) {
							insertCenterIntoCountry(centerId, items, previousPos, obj, country);
						} else {
							adapter.notifyItemRemoved(previousPos + 1);
						}
					}
				}
				break;
			} else {
				currentPos++;
			}
		}
		// The new id is stored even when no row matched.
		this.selectedCenterId = centerId;
		recyclerView.getLayoutManager().scrollToPosition(0);
		scrollView.scrollTo(0, 0);
	}

	@Override
	protected void setupAdapter(List<ViewItem> items, int initialCountryPosition) {
		// The adapter is built with the current selectedCenterId, so selectedCenterId must be set
		// before this runs.
		BaseCenterTeaserAdapterDelegate.CenterAdapterBuilder centerAdapterBuilder = new BaseCenterTeaserAdapterDelegate.CenterAdapterBuilder(null, selectedCenterId, selectionListener);
		adapter = new FilterListAdapter(getContext(), this, items, this, this, this, initialCountryPosition, centerAdapterBuilder);
	}

	@Override
	public void onSelectionCleared() {

	}

	public int getSelectedCenterId() {
        return selectedCenterId;
    }

    public Set<Integer> getFavoriteCenterIds() {
        return favoriteCenterIds;
    }

    /**
     * Computes the position to insert the center into.
     *
     * @param selectedId       the id of the newly selected center
     * @param insertedId       the id of the center to insert
     * @param centers          the displayed items
     * @param centersByCountry the centers of the country
     *
     * @return the position to insert the center in
     */
    static int computeInsertPosition(int selectedId, int insertedId, List<ViewItem> centers, List<Center> centersByCountry) {
        // Retrieve the position in the list
        int position = 0;
        // If insertedId is not found, position stays 0 and the center is treated as the first of
        // its country.
        for (int i = 0; i < centersByCountry.size(); i++) {
            int id = centersByCountry.get(i).getId();
            if (id == insertedId) {
                position = i;
                break;
            }
        }

        int centerPosition = 0;

        // The country's last center goes to the end of the list. Example: with centers [A, B, C]
        // and C inserted, the result is centers.size().
        if (position == centersByCountry.size() - 1) {
            centerPosition = centers.size();
        } else if (position >= 0) {
            // Determine the position of the country spinner widget
            int countryWidgetPosition = 0;
            // The first center of a country goes right after the spinner row. Without a spinner
            // row this is 0.
            for (int i = 0; i < centers.size(); i++) {
                ViewItem item = centers.get(i);
                if (item instanceof SpinnerCategoryChooserModel) {
                    countryWidgetPosition = i + 1;
                    break;
                }
            }
            if (position == 0) {
                // In that case the center is the first one of the country and must be added first
                centerPosition = countryWidgetPosition;
            } else {
                // Determine a center id that is used to get the position of the center to be added in the list
                int centerIdToUse = centersByCountry.get(position - 1).getId();
                // The predecessor may be the newly selected center, which is no longer in place.
                // The center before that is used instead. Example: with [A, B, C], selectedId A
                // and B inserted, the spinner position is returned.
                if (centerIdToUse == selectedId) {
                    if (position < 2) {
                        return countryWidgetPosition;
                    }
                    centerIdToUse = centersByCountry.get(position - 2).getId();
                }
                // The result is one past the predecessor's row. If the predecessor is not in the
                // list, 0 is returned.
                for (int i = 0; i < centers.size(); i++) {
                    ViewItem item = centers.get(i);
                    if (item instanceof Center && ((Center) item).getId() == centerIdToUse) {
                        centerPosition = i + 1;
                        break;
                    }
                }
            }
        }

        return centerPosition;
    }

    /**
     * Reinserts the previously selected center at its place among the centers of its country.
     */
    private void insertCenterIntoCountry(int centerId, List<ViewItem> items, int previousPos, Center obj, String country) {
        // centersByCountry must hold a list for the country, in the order used to find the
        // neighbour.
        List<Center> centers = centersByCountry.get(country);

        int position = computeInsertPosition(centerId, obj.getId(), items, centers);
        items.add(position, obj);
        adapter.notifyItemMoved(previousPos + 1, position);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected List<ViewItem> buildItems(Center myCenter) {

        List<ViewItem> items = new ArrayList<>();
        items.add(new ImageText(getString(R.string.center_selection_header_description), R.drawable.ic_fav_active));
        items.add(new Title(getString(R.string.center_selection_title_my_center)));
        // The "my center" row is added only when a center is given. The spinner index then shifts
        // by one.
        if (myCenter != null) items.add(myCenter);
        categoryChooserModel = new SpinnerCategoryChooserModel(getCountryChoices());
        // Keep the position of 'categoryChooserModel' in mind when updating it
        items.add(categoryChooserModel);

        return items;
    }

    @Override
    protected void clearCenters() {
        List<ViewItem> items = adapter.getItems();
        boolean selectedCenterKept = false;
        for (Iterator<ViewItem> iterator = items.iterator(); iterator.hasNext(); ) {
            ViewItem item = iterator.next();
            // Keeps every non-center row and the first row of the selected center. All other
            // centers are removed.
            if (!(item instanceof Center)) {
                continue;
            }
            if (((Center) item).getId() == selectedCenterId && !selectedCenterKept) {
                selectedCenterKept = true;
                continue;
            }
            iterator.remove();
        }
        adapter.notifyDataSetChanged();
    }

}
