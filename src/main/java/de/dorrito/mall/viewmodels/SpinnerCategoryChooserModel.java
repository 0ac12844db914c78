package de.dorrito.mall.viewmodels;

import android.os.Parcel;

import java.util.List;

/**
 * The header row of a list that holds the spinner of its categories.
 */
public class SpinnerCategoryChooserModel extends ViewItem {
    private final List<CategoryViewModel> choices;

    public SpinnerCategoryChooserModel(List<CategoryViewModel> choices) {
        this.choices = choices;
    }

    public List<CategoryViewModel> getChoices() {
        return choices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
