/*
 * A ViewItem with no fields of its own, so its Parcel form is empty: writeToParcel stores nothing
 * and the Parcel constructor reads nothing, which keeps any surrounding parcel data aligned.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dorrito.mall.viewmodels.ViewItem;

public class ProfileTeaser extends ViewItem {

    //region parcelable methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public ProfileTeaser() {

    }

    private ProfileTeaser(Parcel in) {

    }

    /**
     * CREATOR is the only way for code outside the class to reach the private Parcel constructor.
     */
    public static final Parcelable.Creator<ProfileTeaser> CREATOR = new Parcelable.Creator<ProfileTeaser>() {
        @Override
        public ProfileTeaser createFromParcel(Parcel source) {
            return new ProfileTeaser(source);
        }

        @Override
        public ProfileTeaser[] newArray(int size) {
            return new ProfileTeaser[size];
        }
    };

    //endregion
}
