/*
 * Represents a shop's customer card advantage, filled from the JSON keys shopId, logo and text,
 * and shown as a teaser of fixed type 11. Most Teasable methods return constants: it is never
 * bookmarked, bookmarkable or likable and has no title. getId exposes the shop id and getImageUrl
 * the logo URL.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.viewmodels.ViewItem;

public class CustomerCardShopAdvantage extends ViewItem implements Teasable {

	public static final int NO_SHOP_ID = -1;

	@SerializedName("shopId")
	private int mShopId;

	@SerializedName("logo")
	private String mLogoUrl;

	@SerializedName("text")
	private String mAdvantageText;

	/**
	 * Gson runs this no-argument constructor before it fills the fields, so when the JSON has no
	 * shopId the id stays NO_SHOP_ID, which is -1.
	 */
	public CustomerCardShopAdvantage() {
		mShopId = NO_SHOP_ID;
	}

	/**
	 * Reads logo, then text, then the shop id, matching writeToParcel.
	 */
	private CustomerCardShopAdvantage(Parcel in) {
		this.mLogoUrl = in.readString();
		this.mAdvantageText = in.readString();
		this.mShopId = in.readInt();
	}

	@Override
	public void setBookmarked(boolean bookmarked) {

	}

	@Override
	public boolean isBookmarked() {
		return false;
	}

	@Override
	public int getId() {
		return mShopId;
	}

	@Override
	public String getTitle() {
		return null;
	}

    @Override
    public boolean isLikable() {
        return false;
    }

	@Override
	public String getImageUrl() {
		return mLogoUrl;
	}

	@Override
	public boolean isSameType(Teasable teasable) {
		// Matches only other teasers that report the same type, 11.
		return getTeaserType() == teasable.getTeaserType();
	}

	public String getAdvantageText() {
		return mAdvantageText;
	}

	@Override
	public int getTeaserType() {
		return 11;
	}

    @Override
    public boolean isBookmarkable() {
        return false;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mLogoUrl);
		dest.writeString(this.mAdvantageText);
		dest.writeInt(this.mShopId);
	}

	public static final Parcelable.Creator<CustomerCardShopAdvantage> CREATOR = new Parcelable.Creator<CustomerCardShopAdvantage>() {
		public CustomerCardShopAdvantage createFromParcel(Parcel source) {
			return new CustomerCardShopAdvantage(source);
		}

		public CustomerCardShopAdvantage[] newArray(int size) {
			return new CustomerCardShopAdvantage[size];
		}
	};
}
