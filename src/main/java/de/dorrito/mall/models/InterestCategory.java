/*
 * An offer category with an id and a name. Gson fills it from JSON, and it can travel between
 * Android components in a Parcel.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A category of offers that the user can be interested in.
 */
public class InterestCategory implements Parcelable {
    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<InterestCategory> CREATOR = new Parcelable.Creator<InterestCategory>() {
        @Override
        public InterestCategory createFromParcel(Parcel in) {
            return new InterestCategory(in);
        }

        @Override
        public InterestCategory[] newArray(int size) {
            return new InterestCategory[size];
        }
    };

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    /**
     * Only the name is set; the id stays 0.
     */
    public InterestCategory(String name) {
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Fields are written id first, then name. The Parcel constructor below must read them in that
     * same order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
    }

    protected InterestCategory(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
    }
}
