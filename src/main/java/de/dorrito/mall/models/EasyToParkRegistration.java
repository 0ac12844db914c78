/*
 * Holds the string under the JSON key id and passes it through Android parcels as a single string.
 * writeToParcel writes it, and the protected constructor, reached through CREATOR, reads it back.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EasyToParkRegistration implements Parcelable {

	@SerializedName("id")
	private String mId;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mId);
	}

	protected EasyToParkRegistration(Parcel in) {
		this.mId = in.readString();
	}

	public static final Creator<EasyToParkRegistration> CREATOR = new Creator<EasyToParkRegistration>() {
		public EasyToParkRegistration createFromParcel(Parcel source) {
			return new EasyToParkRegistration(source);
		}

		public EasyToParkRegistration[] newArray(int size) {
			return new EasyToParkRegistration[size];
		}
	};

	public String getId() {
		return mId;
	}
}
