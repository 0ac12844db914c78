/*
 * Extends a points entry with a button: a label resource id, an action type taken from the three
 * int constants, and whether the action is enabled. The parcel layout is the parent's four fields
 * followed by action type, label and enabled flag, and the parcel constructor reads them back in
 * that order.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CollectPointsDataWithAction extends CollectPointsData {

	public static final int ACCEPT_TERMS = 0;

	public static final int RATE_APP = 1;

	public static final int ANSWER_QUESTIONNAIRE = 2;

	@Retention(RetentionPolicy.SOURCE)
	public @interface CollectPointsActionType {

	}

	private int mButtonLabel;

	@CollectPointsActionType
	private int mCollectPointsActionType;

	private boolean mActionEnabled;

	public CollectPointsDataWithAction(int titleResId, int descriptionResId, int buttonLabel, int points, @CollectPointsActionType int collectPointsActionType, boolean actionEnabled) {
		// Goes through the three-argument parent constructor, so every instance built here shows
		// the divider.
		super(titleResId, descriptionResId, points);
		this.mButtonLabel = buttonLabel;
		this.mCollectPointsActionType = collectPointsActionType;
		this.mActionEnabled = actionEnabled;
	}

	public int getButtonLabel() {
		return mButtonLabel;
	}

	public @CollectPointsActionType int getCollectPointsActionType() {
		return mCollectPointsActionType;
	}

	public boolean isActionEnabled() {
		return mActionEnabled;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The action type is written before the button label, the reverse of the constructor's
		// argument order; the parcel constructor follows this write order, so both must change
		// together.
		dest.writeInt(this.mCollectPointsActionType);
		dest.writeInt(this.mButtonLabel);
		dest.writeByte(this.mActionEnabled ? (byte) 1 : (byte) 0);
	}

	protected CollectPointsDataWithAction(Parcel in) {
		super(in);
		this.mCollectPointsActionType = in.readInt();
		this.mButtonLabel = in.readInt();
		this.mActionEnabled = in.readByte() != 0;
	}

	public static final Parcelable.Creator<CollectPointsDataWithAction> CREATOR = new Parcelable.Creator<CollectPointsDataWithAction>() {
		public CollectPointsDataWithAction createFromParcel(Parcel source) {
			return new CollectPointsDataWithAction(source);
		}

		public CollectPointsDataWithAction[] newArray(int size) {
			return new CollectPointsDataWithAction[size];
		}
	};
}
