/*
 * Describes one way to earn points: string resource ids for title and description, the point
 * count, and whether a divider is shown, all passed through parcels as a ViewItem. Subclasses
 * extend the parcel by first calling writeToParcel and the parcel constructor here and then
 * appending their own fields.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dorrito.mall.viewmodels.ViewItem;

public class CollectPointsData extends ViewItem {

	private int mTitleResId;

	private int mDescriptionResId;

	private int mPoints;

	private boolean mShowDivider;

	/**
	 * Shorthand constructor that always shows the divider.
	 */
	public CollectPointsData(int titleResId, int descriptionResId, int points) {
		this.mTitleResId = titleResId;
		this.mDescriptionResId = descriptionResId;
		this.mPoints = points;
		mShowDivider = true;
	}

	public CollectPointsData(int titleResId, int descriptionResId, int points, boolean showDivider) {
		mTitleResId = titleResId;
		mDescriptionResId = descriptionResId;
		mPoints = points;
		mShowDivider = showDivider;
	}

	public int getTitleResId() {
		return mTitleResId;
	}

	public int getDescriptionResId() {
		return mDescriptionResId;
	}

	public int getPoints() {
		return mPoints;
	}

	public boolean isShowDivider() {
		return mShowDivider;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.mTitleResId);
		dest.writeInt(this.mDescriptionResId);
		dest.writeInt(this.mPoints);
		// The flag goes out as byte 1 or 0, and the parcel constructor treats any nonzero byte as
		// true.
		dest.writeByte(this.mShowDivider ? (byte) 1 : (byte) 0);
	}

	protected CollectPointsData(Parcel in) {
		this.mTitleResId = in.readInt();
		this.mDescriptionResId = in.readInt();
		this.mPoints = in.readInt();
		this.mShowDivider = in.readByte() != 0;
	}

	public static final Parcelable.Creator<CollectPointsData> CREATOR = new Parcelable.Creator<CollectPointsData>() {
		public CollectPointsData createFromParcel(Parcel source) {
			return new CollectPointsData(source);
		}

		public CollectPointsData[] newArray(int size) {
			return new CollectPointsData[size];
		}
	};
}
