/*
 * A button view item with no state of its own. Text and type go to ButtonViewItem, and parcelling
 * is left entirely to that class's writeToParcel and Parcel constructor.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleButton extends ButtonViewItem {
    public static final Parcelable.Creator<SimpleButton> CREATOR = new Parcelable.Creator<SimpleButton>() {
        @Override
        public SimpleButton createFromParcel(Parcel in) {
            return new SimpleButton(in);
        }

        @Override
        public SimpleButton[] newArray(int size) {
            return new SimpleButton[size];
        }
    };

    public SimpleButton(String text, ButtonType type) {
        super(text, type);
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Adds nothing, so the parent's layout is the whole parcel and must match what super(in)
     * reads.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected SimpleButton(Parcel in) {
        super(in);
    }
}
