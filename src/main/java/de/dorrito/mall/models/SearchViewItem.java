/*
 * A ViewItem with no fields of its own. Its Parcel form is empty: writeToParcel stores nothing and
 * the Parcel constructor reads nothing.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dorrito.mall.viewmodels.ViewItem;

public class SearchViewItem extends ViewItem {

    //region parcelable methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public SearchViewItem() {

    }

    /**
     * Consumes no bytes, matching writeToParcel, so data that follows in a surrounding parcel
     * stays aligned.
     */
    protected SearchViewItem(Parcel in) {

    }

    public static final Parcelable.Creator<SearchViewItem> CREATOR = new Parcelable
            .Creator<SearchViewItem>() {
        @Override
        public SearchViewItem createFromParcel(Parcel source) {
            return new SearchViewItem(source);
        }

        @Override
        public SearchViewItem[] newArray(int size) {
            return new SearchViewItem[size];
        }
    };

    //endregion
}
