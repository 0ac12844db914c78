/*
 * Extends Offer for the detail view and reuses its JSON fields and parcel layout unchanged, since
 * it adds no fields and does not override writeToParcel. It differs from Offer in the teaser type
 * it reports, which depends on prices and shippability, and in the set of teaser types it accepts
 * as compatible. Its copy methods override Offer's to return OfferDetail, so a rating or coupon
 * update keeps the detail behaviour. Both field-taking constructors are private.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class OfferDetail extends Offer implements DetailTeasable {

    /**
     * Takes the type after the gift card id and always passes 0 as the shopping item id.
     */
    private OfferDetail(int id, String title, String teaser, String description, int state, int shopId, String shop, int genderId,
                        int campaignId, int optionId, String url, String urlTitle, String image,
                        Date startDate, Date endDate, Date liveDate, Date expiryDate, Date updateDate, Date createDate,
                        int centerId, int likes, List<Price> prices, List<GiftCardWrap> giftCardWraps, boolean isShippable, BigDecimal shippingCosts,
                        int rating, boolean isBookmarked, boolean isGreetingEnabled, int selectedGiftCardId,
                        String type, int availability, boolean couponRedeemed) {
        super(id, title, teaser, description, state, shopId, shop, genderId,
                campaignId, optionId, url, urlTitle, image,
                startDate, endDate, liveDate, expiryDate, updateDate, createDate,
                centerId, likes, prices, giftCardWraps, isShippable, type, shippingCosts,
                rating, isBookmarked, 0, isGreetingEnabled, selectedGiftCardId, availability, couponRedeemed);
    }

    /**
     * Mirrors Offer's full constructor parameter for parameter, so the copy methods pass the same
     * argument list Offer would get, including the shopping item id.
     */
    private OfferDetail(int id, String title, String teaser, String description, int state, int shopId, String shop, int genderId,
                        int campaignId, int optionId, String url, String urlTitle, String image,
                        Date startDate, Date endDate, Date liveDate, Date expiryDate, Date updateDate, Date createDate,
                        int centerId, int likes, List<Price> prices, List<GiftCardWrap> giftCardWraps, boolean isShippable, String type, BigDecimal shippingCosts,
                        int rating, boolean isBookmarked, long shoppingItemId, boolean isGreetingEnabled, int selectedGiftCardId, int availability,
                        boolean couponRedeemed) {
        super(id, title, teaser, description, state, shopId, shop, genderId,
                campaignId, optionId, url, urlTitle, image,
                startDate, endDate, liveDate, expiryDate, updateDate, createDate,
                centerId, likes, prices, giftCardWraps, isShippable, type, shippingCosts,
                rating, isBookmarked, shoppingItemId, isGreetingEnabled, selectedGiftCardId, availability, couponRedeemed);
    }

    @Override
    public OfferDetail newInstanceWithRating(int rating) {
        // Returning OfferDetail rather than Offer keeps the detail's getTeaserType and isSameType
        // for the re-rated copy; prices and gift card wraps are shared with this instance by
        // reference.
        return new OfferDetail(getId(), getTitle(), getTeaser(), getDescription(), getStateId(), getShopId(), getShop(), getGenderId(),
                getCampaignId(), getOptionId(), getUrl(), getUrlTitle(), getImageUrl(),
                getStartDate(), getEndDate(), getLiveDate(), getExpiryDate(), getUpdateDate(), getCreateDate(),
                getCenterId(), getLikes(), getPrices(), getGiftCardWraps(), isShippable(), getType(),
                getShippingCosts(), rating, isBookmarked(), getShoppingItemId(),
                isGreetingEnabled(), getSelectedGiftCardId(), getAvailability(), isCouponRedeemed());
    }

    @Override
    public OfferDetail newInstanceWithRatingAndCouponState(int rating, boolean couponRedeemed) {
        // Same as newInstanceWithRating, except the coupon flag comes from the argument instead of
        // isCouponRedeemed().
        return new OfferDetail(getId(), getTitle(), getTeaser(), getDescription(), getStateId(), getShopId(), getShop(), getGenderId(),
                getCampaignId(), getOptionId(), getUrl(), getUrlTitle(), getImageUrl(),
                getStartDate(), getEndDate(), getLiveDate(), getExpiryDate(), getUpdateDate(), getCreateDate(),
                getCenterId(), getLikes(), getPrices(), getGiftCardWraps(), isShippable(), getType(),
                getShippingCosts(), rating, isBookmarked(), getShoppingItemId(),
                isGreetingEnabled(), getSelectedGiftCardId(), getAvailability(), couponRedeemed);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    public static final Parcelable.Creator<OfferDetail> CREATOR = new Parcelable.Creator<OfferDetail>() {
        @Override
        public OfferDetail createFromParcel(Parcel in) {
            return new OfferDetail(in);
        }

        @Override
        public OfferDetail[] newArray(int size) {
            return new OfferDetail[size];
        }
    };

    /**
     * Has nothing of its own to read because nothing beyond Offer.writeToParcel is written. A new
     * field here needs both a read in this constructor and a writeToParcel override, in the same
     * order.
     */
    protected OfferDetail(Parcel in) {
        super(in);
    }

    /**
     * For example, two prices and shippable gives 14, two prices and not shippable gives 10, and a
     * null or empty price list gives 2 regardless of the shippable flag.
     */
    @Override
    public int getTeaserType() {
        // offers with prices: shippable or click & collect detail; otherwise the plain detail
        if (getPrices() != null && getPrices().size() > 0) {
            return isShippable() ? 14 : 10;
        } else {
            return 2;
        }
    }

    /**
     * @param teaser item to compare with
     * @return whether the given teaser is compatible with the own type
     */
    @Override
    public boolean isSameType(Teasable teaser) {
        // Accepts 0, 1, 2 and 5, which is Offer's list without 13; a null teaser throws
        // NullPointerException.
        return teaser.getTeaserType() == 5
                || teaser.getTeaserType() == 2
                || teaser.getTeaserType() == 0
                || teaser.getTeaserType() == 1;
    }

}
