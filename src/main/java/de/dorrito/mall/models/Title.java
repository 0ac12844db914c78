/*
 * A ViewItem row that carries only a title string, which writeToParcel writes as its whole
 * content.
 */
package de.dorrito.mall.models;

import android.os.Parcel;

import de.dorrito.mall.viewmodels.ViewItem;

/**
 * The title of a group of rows.
 */
public class Title extends ViewItem {
    private final String mTitle;

    public Title(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
    }
}
