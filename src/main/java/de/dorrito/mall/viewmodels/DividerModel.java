/*
 * A divider row that holds no data, so it writes nothing to a parcel.
 */
package de.dorrito.mall.viewmodels;

import android.os.Parcel;

/**
 * A line between rows.
 */
public class DividerModel extends ViewItem {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
