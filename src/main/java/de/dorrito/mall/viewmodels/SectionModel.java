/*
 * A section header row that keeps only its title.
 */
package de.dorrito.mall.viewmodels;

import android.os.Parcel;

/**
 * A named section of a list.
 */
public class SectionModel extends ViewItem {
    private final String title;

    public SectionModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The title is the only field written to the parcel.
        dest.writeString(title);
    }
}
