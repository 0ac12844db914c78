/*
 * The loading row at the end of a list; it holds no data, so its parcel form is empty.
 */
package de.dorrito.mall.viewmodels;

import android.os.Parcel;

/**
 * The loading row.
 */
public class ProgressbarModel extends ViewItem {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
