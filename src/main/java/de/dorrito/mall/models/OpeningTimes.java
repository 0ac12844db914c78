/*
 * Holds a list of Time entries read from the JSON key "times" and carries it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor both use the typed-list
 * format tied to Time.CREATOR, so the two must stay in step.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpeningTimes implements Parcelable {

    @SerializedName("times")
    private List<Time> mTimes;

    /**
     * Returns null if no list was ever assigned to the field.
     */
    public List<Time> getTimes() {
        return mTimes;
    }

    //region parcelable methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mTimes);
    }

    public OpeningTimes() {
    }

    protected OpeningTimes(Parcel in) {
        this.mTimes = in.createTypedArrayList(Time.CREATOR);
    }

    public static final Parcelable.Creator<OpeningTimes> CREATOR = new Parcelable
            .Creator<OpeningTimes>() {
        @Override
        public OpeningTimes createFromParcel(Parcel source) {
            return new OpeningTimes(source);
        }

        @Override
        public OpeningTimes[] newArray(int size) {
            return new OpeningTimes[size];
        }
    };
    //endregion
}
