/*
 * Base for lists that start with an optional spinner header, followed by loading, message or
 * content rows. showProgress and clearContent empty everything after the header. addMessage and
 * the replace methods address rows one past index 0, treating that row as the header. Subclasses
 * add their content delegates after calling this constructor.
 */
package de.dorrito.mall.adapters;

import android.content.Context;
import android.widget.AdapterView;

import com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import de.dorrito.mall.adapters.delegates.ErrorAdapterDelegate;
import de.dorrito.mall.adapters2.PlainTextAdapterDelegate;
import de.dorrito.mall.adapters2.ProgressbarAdapterDelegate;
import de.dorrito.mall.adapters.delegates.SpinnerAdapterDelegate;
import de.dorrito.mall.fragments.CenterSelectionListener;
import de.dorrito.mall.viewmodels.ErrorViewModel;
import de.dorrito.mall.viewmodels.PlainTextModel;
import de.dorrito.mall.viewmodels.ProgressbarModel;
import de.dorrito.mall.viewmodels.SpinnerCategoryChooserModel;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.Iterator;
import java.util.List;

abstract public class LoadingListAdapter extends ListDelegationAdapter<List<ViewItem>> {

    public LoadingListAdapter(Context context,
                              AdapterView.OnItemSelectedListener listener,
                              CenterSelectionListener centerSelectionListener,
                              List<ViewItem> items,
                              int initialPosition) {
        delegatesManager = new AdapterDelegatesManager<>();

        delegatesManager.addDelegate(new SpinnerAdapterDelegate(context, listener, initialPosition, 7));
        delegatesManager.addDelegate(new ProgressbarAdapterDelegate(context, 8));
        delegatesManager.addDelegate(new PlainTextAdapterDelegate(context, 9));
        delegatesManager.addDelegate(new ErrorAdapterDelegate(context, 42, centerSelectionListener));

        setItems(items);
    }

    public void removeProgress() {
        int i = 0;
        // Removal goes through the iterator so the list can shrink while it is scanned. i only
        // advances on kept rows, so it always equals the removed row's current index; for
        // [spinner, progress, progress] both removals notify position 1.
        for (Iterator<ViewItem> iterator = this.items.iterator(); iterator.hasNext();) {
            if (iterator.next() instanceof ProgressbarModel) {
                iterator.remove();
                notifyItemRemoved(i);
            } else {
                i++;
            }
        }
    }

    /**
     * Clears everything after the header first, so only the header and this one progress row
     * remain. The row goes in right after the header, or first when there is none.
     */
    public void showProgress() {
        clearContent();
        this.items.add(new ProgressbarModel());
        notifyDataSetChanged();
    }

    public void addMessage(int messageId, int type) {
        switch (type) {
            case 42:
                ErrorViewModel errorViewModel = new ErrorViewModel(messageId);
                // Index 1 puts the message directly below the header, so the list must already
                // hold at least one row or add throws IndexOutOfBoundsException.
                this.items.add(1, errorViewModel);
                break;
            default:
                PlainTextModel plainTextModel = new PlainTextModel(messageId);
                this.items.add(1, plainTextModel);
                break;
        }
        notifyDataSetChanged();
    }

    public void replaceItem(ViewItem viewItem, int position) {
        // position counts content rows, so 0 means the row right after the header at index 1.
        this.items.set(position + 1, viewItem);
	notifyItemChanged(position + 1);
    }

    /**
     * Keeps position 0 only when it holds a SpinnerCategoryChooserModel.
     */
    protected void clearContent() {
        int count = items.size();
        // offsetPosition is 1 when a spinner header sits at index 0, else 0; the isEmpty check
        // keeps get(0) from throwing.
        int offsetPosition = (!this.items.isEmpty() && this.items.get(0) instanceof SpinnerCategoryChooserModel) ? 1 : 0;
        this.items.subList(offsetPosition, items.size()).clear();
        // count was read before clearing, so the removed range is exact; for example, 6 rows with
        // a header removes 5 rows starting at 1.
        notifyItemRangeRemoved(offsetPosition, count - offsetPosition);
    }

    /**
     * Same one-row offset as replaceItem, with the arguments in the other order.
     */
    public void replaceItemAt(int position, ViewItem item) {
        this.items.set(position + 1, item);
        notifyItemChanged(position + 1);
    }
}
