/*
 * Holds one floor of a center as four strings filled from the JSON keys floor, description,
 * floor_image and coordinates, and carries them across Android parcels as a ViewItem.
 * writeToParcel and the parcel constructor handle the four strings in the same order, and the
 * Creator relies on that order to rebuild an instance.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.viewmodels.ViewItem;

public class CenterFloor extends ViewItem {

	@SerializedName("floor")
	private String mFloor;

	@SerializedName("description")
	private String mDescription;

	@SerializedName("floor_image")
	private String mFloorImage;

	@SerializedName("coordinates")
	private String mCoordinates;

	public String getFloor() {
		return mFloor;
	}

	public String getDescription() {
		return mDescription;
	}

	/**
	 * Returns the value read from the floor_image key.
	 */
	public String getImageUrl() {
		return mFloorImage;
	}

	public String getCoordinates() {
		return mCoordinates;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mFloor);
		dest.writeString(this.mDescription);
		dest.writeString(this.mFloorImage);
		dest.writeString(this.mCoordinates);
	}

	/**
	 * Must read the strings in the order writeToParcel wrote them; swapping two reads would
	 * silently exchange their values.
	 */
	protected CenterFloor(Parcel in) {
		this.mFloor = in.readString();
		this.mDescription = in.readString();
		this.mFloorImage = in.readString();
		this.mCoordinates = in.readString();
	}

	public static final Parcelable.Creator<CenterFloor> CREATOR = new Parcelable.Creator<CenterFloor>() {
		public CenterFloor createFromParcel(Parcel source) {
			return new CenterFloor(source);
		}

		public CenterFloor[] newArray(int size) {
			return new CenterFloor[size];
		}
	};
}
