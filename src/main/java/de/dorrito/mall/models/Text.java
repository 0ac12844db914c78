/*
 * A view item holding one display string, passed through a Parcel as that single string.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dorrito.mall.viewmodels.ViewItem;

/**
 * A generic view item that displays a text.
 */
public class Text extends ViewItem {
    private String mText;

    /**
     * The text is stored as given, null included, and a null string parcels back as null.
     */
    public Text(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mText);
    }

    /**
     * Must read exactly the one string that writeToParcel writes.
     */
    protected Text(Parcel in) {
        mText = in.readString();
    }

    public static final Parcelable.Creator<Text> CREATOR = new Parcelable.Creator<Text>() {
        @Override
        public Text createFromParcel(Parcel in) {
            return new Text(in);
        }

        @Override
        public Text[] newArray(int size) {
            return new Text[size];
        }
    };
}
