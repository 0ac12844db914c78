/*
 * Binds a SpinnerCategoryChooserModel to a row_spinner row. The first bind of a spinner gives it
 * an ArrayAdapter over the model's choices, selects the initial position when it is valid and
 * attaches the selection listener. Later binds of the same holder change nothing, so a recycled
 * row keeps its adapter, the user's choice and the listener.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;

import de.dorrito.mall.R;
import de.dorrito.mall.viewmodels.CategoryViewModel;
import de.dorrito.mall.viewmodels.SpinnerCategoryChooserModel;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

/**
 * The header row with the spinner of the list's categories.
 */
public class SpinnerAdapterDelegate extends AbsAdapterDelegate<List<ViewItem>> {
    private final LayoutInflater inflater;
    private final AdapterView.OnItemSelectedListener listener;
    /**
     * An index into the choices; it is checked against the list size at bind time, not here.
     */
    private final int initialPosition;

    public SpinnerAdapterDelegate(Context context, AdapterView.OnItemSelectedListener listener, int initialPosition, int viewType) {
        super(viewType);
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.initialPosition = initialPosition;
    }

    @Override
    public boolean isForViewType(List<ViewItem> items, int position) {
        return items.get(position) instanceof SpinnerCategoryChooserModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.row_spinner, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder holder) {
        final List<CategoryViewModel> choices = ((SpinnerCategoryChooserModel) items.get(position)).getChoices();
        final Spinner spinner = (Spinner) holder.itemView.findViewById(R.id.row_spinner);
        if (spinner.getAdapter() != null) {
            // The row keeps the choice the user made; only a new spinner gets the initial one.
            return;
        }
        // Each CategoryViewModel appears through the ArrayAdapter's default text, which is the
        // item's toString.
        final ArrayAdapter<CategoryViewModel> adapter = new ArrayAdapter<>(spinner.getContext(), R.layout.category_chooser_item, choices);
        adapter.setDropDownViewResource(R.layout.category_chooser_drop_down_item);
        spinner.setAdapter(adapter);
        // Example: with three choices, positions 0 to 2 are applied; -1 or 3 leaves the spinner on
        // its default first entry.
        if (initialPosition >= 0 && initialPosition < choices.size()) {
            // Passing false turns off the selection animation.
            spinner.setSelection(initialPosition, false);
        }
        spinner.setOnItemSelectedListener(listener);
    }
}
