/*
 * Holds one mall offer as read from JSON through Gson @SerializedName keys and as passed between
 * Android components through a Parcel. Rating and coupon state are never changed in place.
 * Instead, newInstanceWithRating and newInstanceWithRatingAndCouponState rebuild the whole object
 * through the full constructor, while the bookmark and the selected gift card change through
 * setters. The Parcel constructor and writeToParcel must stay in step field by field. getOfferType
 * and isKnownType derive a category from the option id, the prices and the type string, and
 * equality and hashing rest on the id alone.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.viewmodels.ViewItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Because identity is the offer id only, a copy with a new rating or coupon state still counts as
 * the same item in sets and maps.
 */
public class Offer extends ViewItem implements LimitedTeasable{

    /**
     * These are the values isKnownType accepts for the JSON type field, compared exactly and
     * case-sensitively.
     */
    public static final String TYPE_OFFER = "offer";
    public static final String TYPE_OFFER_SHIPPABLE = "offerShippable";
    public static final String TYPE_OFFER_CLICK_AND_COLLECT = "offerClickAndCollect";
    public static final String TYPE_OFFER_COUPON = "offerCoupon";

    /**
     * Retained only in source, so it has no effect at runtime and declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int INVALID_OFFER_ID = -1;
    /**
     * Equals the default of mSelectedGiftCardId, so an offer on which no gift card was ever chosen
     * reports this value.
     */
    public static final int INVALID_GIFTCARD_ID = 0;
    /**
     * State ids step by 10; offerIsPreview singles out the first three (10, 20, 30) from the rest.
     */
    public static final int STATE_ID_WORKING = 10;
    public static final int STATE_ID_WAITING = 20;
    public static final int STATE_ID_VERIFYED = 30;
    public static final int STATE_ID_PUBLISHED = 40;
    public static final int STATE_ID_HIDDEN = 50;
    public static final int STATE_ID_DELETED = 60;
    public static final int STATE_ID_ACTIVE = 70;
    public static final int STATE_ID_INACTIVE = 80;

    @SerializedName("id")
    protected int mId;

    @SerializedName("title")
    protected String mTitle;

    @SerializedName("teaser")
    protected String mTeaser;

    @SerializedName("description")
    protected String mDescription;

    /**
     * Meant to hold one of the STATE_ID_* values, but nothing in this class checks the range.
     */
    @SerializedName("state_id")
    protected int mStateId;

    @SerializedName("shop_id")
    protected int mShopId;

    @SerializedName("shop")
    protected String mShop;

    @SerializedName("gender_id")
    protected int mGenderId;

    @SerializedName("campaign_id")
    protected int mCampaignId;

    /**
     * Raw category code that getOfferType turns into an OfferType, unless prices are present,
     * which override it.
     */
    @SerializedName("option_id")
    protected int mOptionId;

    @SerializedName("url")
    protected String mUrl;

    @SerializedName("url_title")
    protected String mUrlTitle;

    @SerializedName("image")
    protected String mImage;

    @SerializedName("live_date")
    protected Date mLiveDate;

    @SerializedName("start_date")
    protected Date mStartDate;

    @SerializedName("end_date")
    protected Date mEndDate;

    @SerializedName("expiry_date")
    protected Date mExpiryDate;

    @SerializedName("update_date")
    protected Date mUpdateDate;

    @SerializedName("create_date")
    protected Date mCreateDate;

    @SerializedName("likes")
    protected int mLikes;

    /**
     * May be null when the JSON lacks the key or after Offer(int), which is why getOfferType and
     * OfferDetail.getTeaserType check for both null and empty.
     */
    @SerializedName("prices")
    private List<Price> mPrices;

    @SerializedName("gift_wraps")
    private List<GiftCardWrap> mGiftCardWraps;

    @SerializedName("shippable")
    private boolean mShippable;

    @SerializedName("type")
    private String mType;

    /**
     * Its JSON key is camelCase, unlike the snake_case keys around it, so both sides must match it
     * exactly; it can still be null after Gson or the parcel, which getShippingCosts covers.
     */
    @SerializedName("shippingCosts")
    private BigDecimal mShippingCosts;

    protected int mRating;

    @SerializedName("center_id")
    protected int mCenterId;

    private boolean mBookmarked;

    private long mShoppingItemId;

    @SerializedName("greeting")
    private boolean mGreetingEnabled;

    @SerializedName("availability")
    private int mAvailability;

    private boolean mCouponRedeemed;

    /**
     * Starts at 0, the INVALID_GIFTCARD_ID value, and like the bookmark it changes in place
     * through a setter.
     */
    private int mSelectedGiftCardId = 0;

    /**
     * Sets only the id, so strings, dates and lists stay null and numbers stay 0; getShippingCosts
     * still yields ZERO here.
     */
    public Offer(int id) {
        mId = id;
    }

    /**
     * Assigns every field directly and keeps lists and dates by reference, so the caller's lists
     * are shared with this object. The dates arrive as start, end, live, which the copy methods
     * and subclasses must follow.
     */
    public Offer(int id, String title, String teaser, String description, int state, int shopId, String shop, int genderId,
                 int campaignId, int optionId, String url, String urlTitle, String image,
                 Date startDate, Date endDate, Date liveDate, Date expiryDate, Date updateDate, Date createDate,
                 int centerId, int likes, List<Price> prices, List<GiftCardWrap> giftCardWraps, boolean isShippable, String type, BigDecimal shippingCosts,
                 int rating, boolean isBookmarked, long shoppingItemId, boolean greetingsEnabled, int selectedGiftCardId, int availability, boolean couponRedeemed) {
        mId = id;
        mTitle = title;
        mTeaser = teaser;
        mDescription = description;
        mStateId = state;
        mShopId = shopId;
        mShop = shop;
        mGenderId = genderId;
        mCampaignId = campaignId;
        mOptionId = optionId;
        mUrl = url;
        mUrlTitle = urlTitle;
        mImage = image;
        mLiveDate = liveDate;
        mStartDate = startDate;
        mEndDate = endDate;
        mExpiryDate = expiryDate;
        mUpdateDate = updateDate;
        mCreateDate = createDate;
        mLikes = likes;
        mPrices = prices;
        mGiftCardWraps = giftCardWraps;
        mShippable = isShippable;
        mType = type;
        // Normalises a missing cost to zero so later arithmetic never meets null on this path.
        mShippingCosts = shippingCosts == null ? BigDecimal.ZERO : shippingCosts;
        mRating = rating;
        mCenterId = centerId;
        mBookmarked = isBookmarked;
        mShoppingItemId = shoppingItemId;
        mGreetingEnabled = greetingsEnabled;
        mSelectedGiftCardId = selectedGiftCardId;
        mAvailability = availability;
        mCouponRedeemed = couponRedeemed;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later value and yields a corrupt object.
     */
    protected Offer(Parcel in) {
        mId = in.readInt();
        mTitle = in.readString();
        mTeaser = in.readString();
        mDescription = in.readString();
        mStateId = in.readInt();
        mShopId = in.readInt();
        mShop = in.readString();
        mGenderId = in.readInt();
        mCampaignId = in.readInt();
        mOptionId = in.readInt();
        mUrl = in.readString();
        mUrlTitle = in.readString();
        mImage = in.readString();
        // A long of -1 stands for a null date, mirroring writeToParcel; any other value is wrapped
        // in a new Date of those epoch milliseconds.
        long tmpMStartDate = in.readLong();
        mStartDate = tmpMStartDate == -1 ? null : new Date(tmpMStartDate);
        long tmpMEndDate = in.readLong();
        mEndDate = tmpMEndDate == -1 ? null : new Date(tmpMEndDate);
        long tmpMLiveDate = in.readLong();
        mLiveDate = tmpMLiveDate == -1 ? null : new Date(tmpMLiveDate);
        long tmpMExpiryDate = in.readLong();
        mExpiryDate = tmpMExpiryDate == -1 ? null : new Date(tmpMExpiryDate);
        long tmpMUpdateDate = in.readLong();
        mUpdateDate = tmpMUpdateDate == -1 ? null : new Date(tmpMUpdateDate);
        long tmpMCreateDate = in.readLong();
        mCreateDate = tmpMCreateDate == -1 ? null : new Date(tmpMCreateDate);
        mLikes = in.readInt();
        mCenterId = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given null, so a missing price
        // list survives the round trip as null.
        mPrices = in.createTypedArrayList(Price.CREATOR);
        mShippable = in.readByte() != 0;
        // The cast is needed because readSerializable returns Serializable; a null written by
        // writeToParcel comes back null.
        mShippingCosts = (BigDecimal) in.readSerializable();
        mGiftCardWraps = in.createTypedArrayList(GiftCardWrap.CREATOR);
        mGreetingEnabled = in.readByte() != 0;
        mType = in.readString();
        mAvailability = in.readInt();
        mRating = in.readInt();
        mBookmarked = in.readByte() != 0;
        mShoppingItemId = in.readLong();
        mSelectedGiftCardId = in.readInt();
        mCouponRedeemed = in.readByte() != 0;
    }

    public static boolean offerIsPreview(int stateId) {
        // Only the working, waiting and verified states (10, 20, 30) are preview candidates;
        // published and every later state are not.
        boolean showPreview = (stateId == STATE_ID_WORKING) || (stateId == STATE_ID_WAITING) || (stateId == STATE_ID_VERIFYED);
        return showPreview && !"prod".equals("prod");
    }

    @Override
    public int getId() {
        return mId;
    }

    public String getTeaser() {
        return mTeaser;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getStateId() {
        return mStateId;
    }

    public int getShopId() {
        return mShopId;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public String getShop() {
        return mShop;
    }

    public int getGenderId() {
        return mGenderId;
    }

    public int getCampaignId() {
        return mCampaignId;
    }

    public int getOptionId() {
        return mOptionId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getUrlTitle() {
        return mUrlTitle;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public Date getEndDate() {
        return mEndDate;
    }

    public Date getLiveDate() {
        return mLiveDate;
    }

    @Override
    public Date getExpiryDate() {
        return mExpiryDate;
    }

    public Date getUpdateDate() {
        return mUpdateDate;
    }

    public Date getCreateDate() {
        return mCreateDate;
    }

    public int getLikes() {
        return mLikes;
    }

    public int getOfferRating() {
        return mRating;
    }

    @Override
    public int getTeaserType() {
        // teaser type of a plain offer
        return 0;
    }

    @Override
    public String getImageUrl() {
        return mImage;
    }
    /**
     * @param teaser item to compare with
     * @return whether the given teaser is compatible with the own type
     */
    @Override
    public boolean isSameType(Teasable teaser) {
        // Accepts 0 (plain offer), 1 (offer of the week) and 2 (plain detail), as named in the
        // getTeaserType comments, plus 5 and 13; any other value, such as 10 or 14 from
        // OfferDetail, is rejected. A null teaser throws NullPointerException.
        return teaser.getTeaserType() == 5
                || teaser.getTeaserType() == 2
                || teaser.getTeaserType() == 0
                || teaser.getTeaserType() == 1
                || teaser.getTeaserType() == 13;
    }

	@Override
	public boolean isLikable() {
		return true;
	}
	
	@Override
	public boolean isBookmarkable() {
		return true;
	}

    public int getCenterId() {
        return mCenterId;
    }

    public List<Price> getPrices() {
        return mPrices;
    }

    public List<GiftCardWrap> getGiftCardWraps() {
        return mGiftCardWraps;
    }

    public boolean isGreetingEnabled() {
        return mGreetingEnabled;
    }

    public boolean isShippable() {
        return mShippable;
    }

    public String getType() {
        return mType;
    }

    /**
     * Falls back to zero because the Parcel and Gson paths can leave the field null; only the full
     * constructor normalises it up front.
     */
    public BigDecimal getShippingCosts() {
        return mShippingCosts != null ? mShippingCosts : BigDecimal.ZERO;
    }

    public long getShoppingItemId() {
        return mShoppingItemId;
    }

    public int getSelectedGiftCardId() {
        return mSelectedGiftCardId;
    }

    /**
     * Mutates this instance in place, unlike rating and coupon state, so every holder of the same
     * reference sees the new gift card.
     */
    public void setSelectedGiftCardId(int selectedGiftCardId) {
        this.mSelectedGiftCardId = selectedGiftCardId;
    }

    /**
     * Returns false for a null offer or a null type. Otherwise the type must equal one of the four
     * TYPE_ constants exactly, so "Offer" or "offer " counts as unknown.
     */
    public static boolean isKnownType(Offer offer) {
        boolean result = false;

        if (offer != null) {
            String offerType = offer.getType();
            result = Offer.TYPE_OFFER.equals(offerType) ||
                    Offer.TYPE_OFFER_CLICK_AND_COLLECT.equals(offerType) ||
                    Offer.TYPE_OFFER_COUPON.equals(offerType) ||
                    Offer.TYPE_OFFER_SHIPPABLE.equals(offerType);
        }

        return result;
    }

    public int getAvailability() {
        return mAvailability;
    }

    public boolean isCouponRedeemed() {
        return mCouponRedeemed;
    }

    /**
     * Rebuilds through the full constructor from every getter, with only the rating replaced.
     * Prices and gift card wraps are shared by reference, and a null shipping cost becomes ZERO
     * through getShippingCosts. OfferDetail and OfferOfTheWeek override this to keep their own
     * class.
     */
    public Offer newInstanceWithRating(int rating) {
        return new Offer(getId(), getTitle(), getTeaser(), getDescription(), getStateId(), getShopId(), getShop(), getGenderId(),
                getCampaignId(), getOptionId(), getUrl(), getUrlTitle(), getImageUrl(),
                getStartDate(), getEndDate(), getLiveDate(), getExpiryDate(), getUpdateDate(), getCreateDate(),
                getCenterId(), getLikes(), getPrices(), getGiftCardWraps(), isShippable(), getType(),
                getShippingCosts(), rating, isBookmarked(), getShoppingItemId(),
                isGreetingEnabled(), getSelectedGiftCardId(), getAvailability(), isCouponRedeemed());
    }

    /**
     * Works like newInstanceWithRating but also replaces the coupon flag; the bookmark and
     * selected gift card are carried over from this instance.
     */
    public Offer newInstanceWithRatingAndCouponState(int rating, boolean couponRedeemed) {
        return new Offer(getId(), getTitle(), getTeaser(), getDescription(), getStateId(), getShopId(), getShop(), getGenderId(),
                getCampaignId(), getOptionId(), getUrl(), getUrlTitle(), getImageUrl(),
                getStartDate(), getEndDate(), getLiveDate(), getExpiryDate(), getUpdateDate(), getCreateDate(),
                getCenterId(), getLikes(), getPrices(), getGiftCardWraps(), isShippable(), getType(),
                getShippingCosts(), rating, isBookmarked(), getShoppingItemId(),
                isGreetingEnabled(), getSelectedGiftCardId(), getAvailability(), couponRedeemed);
    }

    public OfferType getOfferType() {
        int optionId = getOptionId();

        // offers with prices are always categorized as Click&Collect, whatever their option id
        List<Price> prices = getPrices();
        if (prices != null && prices.size() > 0) {
            optionId = -1;
        }

        // For example, option id 3 with two prices is forced to -1 and maps to CLICK_AND_COLLECT.
        // Option id 3 with a null or empty list stays 3 and maps to SALE, and an option id of 9
        // maps to UNKNOWN.
        return OfferType.fromValue(optionId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets an OfferDetail or OfferOfTheWeek with the same id equal a plain Offer;
        // rating, bookmark and coupon differences are ignored.
        if (!(o instanceof Offer)) return false;

        Offer offer = (Offer) o;

        return mId == offer.mId;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which agrees with equals comparing only the id.
        return mId;
    }

    @Override
    public String toString() {
        return "Offer(id='" + getId() + "', title='" + getTitle() + "', teaser = '" + getTeaser() + "')";
    }
    @Override
	public void setBookmarked(boolean isBookmarked) {
		// Changes the bookmark in place; the newInstance methods then carry it into every copy
		// through isBookmarked.
		mBookmarked = isBookmarked;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Always builds a plain Offer, so each subclass declares its own CREATOR; Android uses the
     * CREATOR found on the concrete class.
     */
    public static final Parcelable.Creator<Offer> CREATOR = new Parcelable.Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel in) {
            return new Offer(in);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };

    @Override
    public boolean isBookmarked() {
        return mBookmarked;
    }

	/**
	 * This order is the wire format read back by Offer(Parcel) and by the subclass constructors
	 * that delegate to it. Booleans go as one byte (1 or 0) and dates as epoch milliseconds, or -1
	 * for null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mId);
		dest.writeString(mTitle);
		dest.writeString(mTeaser);
		dest.writeString(mDescription);
		dest.writeInt(mStateId);
		dest.writeInt(mShopId);
		dest.writeString(mShop);
		dest.writeInt(mGenderId);
		dest.writeInt(mCampaignId);
		dest.writeInt(mOptionId);
		dest.writeString(mUrl);
		dest.writeString(mUrlTitle);
		dest.writeString(mImage);

		dest.writeLong(mStartDate != null ? mStartDate.getTime() : -1);
		dest.writeLong(mEndDate != null ? mEndDate.getTime() : -1);
		dest.writeLong(mLiveDate != null ? mLiveDate.getTime() : -1);
		dest.writeLong(mExpiryDate != null ? mExpiryDate.getTime() : -1);
		dest.writeLong(mUpdateDate != null ? mUpdateDate.getTime() : -1);
		dest.writeLong(mCreateDate != null ? mCreateDate.getTime() : -1);

		dest.writeInt(mLikes);
		dest.writeInt(mCenterId);
		// writeTypedList also accepts null and records it, so the reader gets null back rather
		// than an empty list.
		dest.writeTypedList(mPrices);
		dest.writeByte(mShippable ? (byte) 1 : 0);
        dest.writeSerializable(mShippingCosts);
		dest.writeTypedList(mGiftCardWraps);
		dest.writeByte(mGreetingEnabled ? (byte) 1 : 0);
        dest.writeString(mType);
		dest.writeInt(mAvailability);
		dest.writeInt(mRating);
		dest.writeByte(mBookmarked ? (byte) 1 : 0);
		dest.writeLong(mShoppingItemId);
		dest.writeInt(mSelectedGiftCardId);
        dest.writeByte(((byte) (mCouponRedeemed ? 1 : 0)));
	}
}
