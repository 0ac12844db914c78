package de.dorrito.mall.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import de.dorrito.mall.adapters.LoadingListAdapter;
import de.dorrito.mall.viewmodels.CategoryViewModel;

/**
 * Base for fragments that list items of one category picked in a spinner. It keeps the chosen
 * category id across recreation under the key "de.dorrito.mall.CURRENT_CATEGORY".
 */
public abstract class BaseCategoryFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * The current category id.
     */
    protected int currentCategoryId;
    /**
     * Whether the category was taken from the saved state or the arguments.
     */
    protected boolean restored;
    /**
     * Whether the next spinner selection must be handled even if the category did not change.
     */
    protected boolean pendingSelect;
    /**
     * The adapter containing all items for the recycler view.
     */
    protected LoadingListAdapter adapter;
    /**
     * The recycler view displaying the items.
     */
    protected RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments win over saved state. If neither holds a category, the id stays -1 and
        // pendingSelect stays false.
        boolean hasCategory = getArguments() != null && getArguments().containsKey("de.dorrito.mall.CURRENT_CATEGORY");
        currentCategoryId = -1;
        if (savedInstanceState != null && !hasCategory) {
            // The restored id has not been loaded yet, so the first spinner callback must load it
            // even though its id already matches.
            pendingSelect = true;
            restored = true;
            currentCategoryId = savedInstanceState.getInt("de.dorrito.mall.CURRENT_CATEGORY", -1);
        } else if (hasCategory) {
            pendingSelect = true;
            restored = true;
            currentCategoryId = getArguments().getInt("de.dorrito.mall.CURRENT_CATEGORY", -1);
            // Arguments are emptied once read, so a later recreation falls back to the saved state
            // instead of reapplying the original argument.
            getArguments().clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("de.dorrito.mall.CURRENT_CATEGORY", currentCategoryId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CategoryViewModel category = (CategoryViewModel) parent.getItemAtPosition(position);
        // With pendingSelect set, the first selection always loads. After that, reselecting the
        // current category is ignored.
        if (category.getId() != currentCategoryId || pendingSelect) {
            pendingSelect = false;
            currentCategoryId = category.getId();
            onCategoryChosen(category);
            adapter.showProgress();
        }
    }

    /**
     * Called when the user chooses a category in the spinner widget.
     *
     * @param category the chosen category
     */
    protected abstract void onCategoryChosen(CategoryViewModel category);


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
