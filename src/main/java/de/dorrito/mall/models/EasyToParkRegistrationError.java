/*
 * Holds the message under the JSON key error and passes it through Android parcels as one string.
 * writeToParcel writes it, and the protected constructor, reached through CREATOR, reads it back
 * into the only field.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EasyToParkRegistrationError implements Parcelable {

	@SerializedName("error")
	private String mError;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mError);
	}

	protected EasyToParkRegistrationError(Parcel in) {
		this.mError = in.readString();
	}

	public static final Creator<EasyToParkRegistrationError> CREATOR = new Creator<EasyToParkRegistrationError>() {
		public EasyToParkRegistrationError createFromParcel(Parcel source) {
			return new EasyToParkRegistrationError(source);
		}

		public EasyToParkRegistrationError[] newArray(int size) {
			return new EasyToParkRegistrationError[size];
		}
	};

	public String getError() {
		return mError;
	}
}
