/*
 * Turns an offer detail into a coupon view by copying every field of an OfferDetail into the Offer
 * base and adding a coupon state drawn from the four int constants. newInstanceWithRating produces
 * a copy that differs only in rating and keeps the state. The parcel form is Offer's layout plus
 * one trailing int. It also reports a fixed teaser type and treats teasers of three types as
 * matching it.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class CouponDetail extends Offer implements DetailTeasable {

    public static final int AVAILABLE = 0;

    public static final int NOT_AVAILABLE = 1;

    public static final int ALREADY_REDEEMED = 2;

    public static final int COUPON_EXPIRED = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface CouponState {

    }

    private int mCouponState;

    /**
     * The single path into the Offer base; both the public constructor and newInstanceWithRating
     * feed it. This constructor does not take the coupon state, so each caller sets it afterwards.
     */
    private CouponDetail(int id, String title, String teaser, String description, int stateId,
            int shopId, String shop, int genderId, int campaignId, int optionId, String url, String urlTitle,
            String imageUrl, Date startDate, Date endDate, Date liveDate, Date expiryDate, Date updateDate,
            Date createDate,
            int centerId, int likes, List<Price> prices, List<GiftCardWrap> giftCardWraps, boolean shippable,
            BigDecimal shippingCosts, int rating, boolean bookmarked, boolean greetingEnabled, int selectedGiftCardId,
            String type, int availability, boolean couponRedeemed) {
        super(id, title, teaser, description, stateId, shopId, shop, genderId, campaignId, optionId, url, urlTitle,
                imageUrl, startDate, endDate, liveDate, expiryDate, updateDate, createDate, centerId, likes, prices,
                giftCardWraps, shippable, type, shippingCosts, rating, bookmarked, 0L, greetingEnabled,
                selectedGiftCardId, availability, couponRedeemed);
    }

    /**
     * Rating comes from the argument rather than from offerDetail; every other value is read from
     * the offer detail through its getters.
     */
    public CouponDetail(OfferDetail offerDetail, int rating, int couponState) {
        this(offerDetail.getId(), offerDetail.getTitle(), offerDetail.getTeaser(), offerDetail.getDescription(),
                offerDetail.getStateId(), offerDetail.getShopId(), offerDetail.getShop(), offerDetail.getGenderId(),
                offerDetail.getCampaignId(), offerDetail.getOptionId(), offerDetail.getUrl(),
                offerDetail.getUrlTitle(), offerDetail.getImageUrl(), offerDetail.getStartDate(),
                offerDetail.getEndDate(), offerDetail.getLiveDate(), offerDetail.getExpiryDate(),
                offerDetail.getUpdateDate(),
                offerDetail.getCreateDate(), offerDetail.getCenterId(), offerDetail.getLikes(),
                offerDetail.getPrices(), offerDetail.getGiftCardWraps(), offerDetail.isShippable(),
                offerDetail.getShippingCosts(), rating, offerDetail.isBookmarked(),
                offerDetail.isGreetingEnabled(),
                offerDetail.getSelectedGiftCardId(), offerDetail.getType(), offerDetail.getAvailability(),
                offerDetail.isCouponRedeemed());
        mCouponState = couponState;
    }

    @Override
    public CouponDetail newInstanceWithRating(int rating) {
        // Rebuilds from this object's own getters with the new rating. The coupon state is not a
        // constructor argument, so it is copied onto the result by hand below; without that line
        // the copy would report 0, the value of AVAILABLE.
        final CouponDetail copy = new CouponDetail(getId(), getTitle(), getTeaser(), getDescription(), getStateId(),
                getShopId(), getShop(), getGenderId(), getCampaignId(), getOptionId(), getUrl(), getUrlTitle(),
                getImageUrl(), getStartDate(), getEndDate(), getLiveDate(), getExpiryDate(), getUpdateDate(),
                getCreateDate(), getCenterId(), getLikes(), getPrices(), getGiftCardWraps(), isShippable(),
                getShippingCosts(), rating, isBookmarked(), isGreetingEnabled(), getSelectedGiftCardId(), getType(),
                getAvailability(),
                isCouponRedeemed());
        copy.mCouponState = mCouponState;
        return copy;
    }

    public @CouponState int getCouponState() {
        return mCouponState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Offer's fields come first, in Offer's order, and the coupon state after them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mCouponState);
    }

    protected CouponDetail(Parcel in) {
        // The Offer part must be read first so that the parcel position reaches the trailing
        // coupon state int.
        super(in);
        mCouponState = in.readInt();
    }

    public static final Parcelable.Creator<CouponDetail> CREATOR = new Parcelable.Creator<CouponDetail>() {
        public CouponDetail createFromParcel(Parcel source) {
            return new CouponDetail(source);
        }

        public CouponDetail[] newArray(int size) {
            return new CouponDetail[size];
        }
    };

    @Override
    public int getTeaserType() {
        // A fixed teaser type, which isSameType also checks for.
        return 13;
    }

    @Override
    public boolean isSameType(Teasable teasable) {
        // Matches this class's own type 13 plus types 12 and 0; getTeaserType is called once per
        // comparison until one of them matches.
        return teasable.getTeaserType() == 13 ||
                teasable.getTeaserType() == 12 ||
                teasable.getTeaserType() == 0;
    }

}
