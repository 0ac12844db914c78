/*
 * Marks an offer as the offer of the week. It keeps all of Offer's fields and parcel layout and
 * changes only the reported teaser type (1) and the compatible teaser types. The class is final
 * and has no fields of its own, so Offer's writeToParcel suffices and the parcel constructor just
 * delegates. Its field constructor has no parameters for gift card wraps or shopping item id and
 * fixes them to null and 0.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public final class OfferOfTheWeek extends Offer {

    public OfferOfTheWeek(int id, String title, String teaser, String description, int state, int shopId, String shop, int genderId,
                          int campaignId, int optionId, String url, String urlTitle,
                          String image, Date startDate, Date endDate, Date liveDate, Date expiryDate, Date updateDate, Date createDate,
                          int centerId, int likes, List<Price> prices, boolean isShippable, BigDecimal shippingCosts, int rating, boolean isBookmarked,
                          boolean isGreetingEnabled, int selectedGiftCardId, String type, int availability, boolean couponRedeemed) {
        super(id, title, teaser, description, state, shopId, shop, genderId,
                campaignId, optionId, url, urlTitle, image,
                startDate, endDate, liveDate, expiryDate, updateDate, createDate,
                centerId, likes, prices, null, isShippable, type, shippingCosts,
                rating, isBookmarked, 0, isGreetingEnabled, selectedGiftCardId, availability, couponRedeemed);
    }

    public OfferOfTheWeek(int id) {
        super(id);
    }

    @Override
    public int getTeaserType() {
        // teaser type of the offer of the week
        return 1;
    }

    /**
     * @param teaser item to compare with
     * @return whether the given teaser is compatible with the own type
     */
    @Override
    public boolean isSameType(Teasable teaser) {
        // Accepts the same teaser types as OfferDetail, 0, 1, 2 and 5, and leaves out the 13 that
        // Offer accepts.
        return teaser.getTeaserType() == 5
                || teaser.getTeaserType() == 2
                || teaser.getTeaserType() == 0
                || teaser.getTeaserType() == 1;
    }

    @Override
    public OfferOfTheWeek newInstanceWithRating(int rating) {
        // Returns an OfferOfTheWeek so the copy still reports teaser type 1. Because the
        // constructor has no slots for them, the copy has null gift card wraps and a shopping item
        // id of 0, whatever this instance held.
        return new OfferOfTheWeek(getId(), getTitle(), getTeaser(), getDescription(), getStateId(), getShopId(), getShop(), getGenderId(),
                getCampaignId(), getOptionId(), getUrl(), getUrlTitle(), getImageUrl(),
                getStartDate(), getEndDate(), getLiveDate(), getExpiryDate(), getUpdateDate(), getCreateDate(),
                getCenterId(), getLikes(), getPrices(), isShippable(),
                getShippingCosts(), rating, isBookmarked(), isGreetingEnabled(), getSelectedGiftCardId(), getType(), getAvailability(), isCouponRedeemed());
    }

    /**
     * Needed so that unparcelling yields this subclass; without it the inherited Offer CREATOR
     * would be found and would build a plain Offer.
     */
    public static final Parcelable.Creator<OfferOfTheWeek> CREATOR = new Parcelable.Creator<OfferOfTheWeek>() {
        public OfferOfTheWeek createFromParcel(Parcel in) {
            return new OfferOfTheWeek(in);
        }

        public OfferOfTheWeek[] newArray(int size) {
            return new OfferOfTheWeek[size];
        }
    };

    public OfferOfTheWeek(Parcel in) {
        super(in);
    }
}
