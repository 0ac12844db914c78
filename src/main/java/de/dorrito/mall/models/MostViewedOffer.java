package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Class representing a Most Viewd Offer. Extends the Offer class where all attributes were inherited from ({@link
 * de.dorrito.mall.models.Offer}).<p/>
 */
public final class MostViewedOffer extends Offer {

    private static final int HASHCODE_IMPL_MULTIPLICATOR = 31;

    /**
     * Implementation of Parcelable Interface Creator
     */
    public static final Parcelable.Creator<MostViewedOffer> CREATOR = new Parcelable.Creator<MostViewedOffer>() {
        @Override
        public MostViewedOffer createFromParcel(Parcel in) {
            return new MostViewedOffer(in);
        }

        @Override
        public MostViewedOffer[] newArray(int size) {
            return new MostViewedOffer[size];
        }
    };
    private int mPosition;
    private boolean mFirst;

    /**
     * Reads the Offer fields through super first, then the position int and the first flag as one
     * byte. This order must stay the same as in writeToParcel.
     */
    private MostViewedOffer(final Parcel in) {
        super(in);
        this.mPosition = in.readInt();
        this.mFirst = in.readByte() != 0;
    }

    /**
     * @param id the id of the offer
     */
    public MostViewedOffer(final int id) {
        super(id);
    }

    private MostViewedOffer(final int id, final String title, final String teaser, final String description, final int offerStateId, final
    int shopId, final String shopName, final int genderId, final int eceOfferId, final int optionId, final String shopUrl, final String cta, final
    String imageUrl, final Date displayStartDate, final Date displayEndDate, final Date displayIncomeDate, final Date couponStartDate,
                               final Date offerUpdated, final Date offerCreated, final int centerId, final int likes, final List<Price>
                                       prices, final boolean isShippingPossible, final BigDecimal shippingAmount, final int rating, final int
                                       position,
                               final boolean first, final boolean isBookmarked,
                               final boolean isGreetingEnabled, final int selectedGifId, final String offerProcessingType, final int availability,
                               final boolean couponCode) {
        // Two Offer arguments are fixed here: null after prices and 0L after isBookmarked.
        // Instances built through this constructor therefore never copy those two values from the
        // source offer.
        super(id, title, teaser, description, offerStateId, shopId, shopName, genderId, eceOfferId, optionId, shopUrl, cta, imageUrl,
                displayStartDate, displayEndDate, displayIncomeDate, couponStartDate, offerUpdated, offerCreated,
                centerId, likes, prices, null, isShippingPossible, offerProcessingType, shippingAmount, rating,
                isBookmarked, 0L, isGreetingEnabled, selectedGifId, availability, couponCode);
        this.mPosition = position;
        this.mFirst = first;
    }

    @Override
    public int getTeaserType() {
        // Teaser type 5. isSameType below refers to this number, so both must change together.
        return 5;
    }

    @Override
    public boolean isSameType(final Teasable teasable) {
        // Groups this teaser with types 0, 1 and 2 as well as its own type 5. News, with type 3,
        // is not included.
        return (teasable.getTeaserType() == 5
                || teasable.getTeaserType() == 2
                || teasable.getTeaserType() == 0
                || teasable.getTeaserType() == 1);
    }

    @Override
    public MostViewedOffer newInstanceWithRating(final int rating) {
        // Copies every field except the rating, including the position and the first flag.
        return new MostViewedOffer(getId(), getTitle(), getTeaser(), getDescription(), getStateId(), getShopId(), getShop(), getGenderId(),
                getCampaignId(),
                getOptionId(), getUrl(), getUrlTitle(), getImageUrl(), getStartDate(), getEndDate(), getLiveDate(), getExpiryDate(), getUpdateDate(),
                getCreateDate(), getCenterId(), getLikes(), getPrices(), isShippable(), getShippingCosts(),
                rating, getPosition(), isFirst(), isBookmarked(), isGreetingEnabled(), getSelectedGiftCardId(), getType(), getAvailability(), isCouponRedeemed());
    }

    /**
     * Create a new Object with position and first according to the parameters
     *
     * @param position the position of the {@link de.dorrito.mall.models.Offer} withing the list
     * @param first    <code>true</code> if the Offer is the first item with more than one offer in the group, <code>false</code> otherwise
     * @return the new Object with the changed Position
     */
    public MostViewedOffer newInstanceWithRankingPosition(final int position, final boolean first) {
        // Copies every field, keeps the current rating and replaces only the ranking position and
        // the first flag.
        return new MostViewedOffer(getId(), getTitle(), getTeaser(), getDescription(), getStateId(), getShopId(), getShop(), getGenderId(),
                getCampaignId(),
                getOptionId(), getUrl(), getUrlTitle(), getImageUrl(), getStartDate(), getEndDate(), getLiveDate(), getExpiryDate(), getUpdateDate(),
                getCreateDate(), getCenterId(), getLikes(), getPrices(), isShippable(), getShippingCosts(),
                getOfferRating(), position, first, isBookmarked(), isGreetingEnabled(), getSelectedGiftCardId(), getType(), getAvailability(), isCouponRedeemed());
    }

    /**
     * Getter for the position attribute of the Ranking
     *
     * @return the ranking attribute <code>position</code>
     */
    public int getPosition() {
        return this.mPosition;
    }

    /**
     * Getter for the first attribute of the Ranking
     *
     * @return <code>true</code> if this Object is the first item with more than one offer in the group, <code>false</code> otherwise
     */
    public boolean isFirst() {
        return this.mFirst;
    }

    @Override
    public boolean equals(final Object obj) {
        // Equality depends only on position and first. Two different offers with the same ranking
        // slot compare equal.
        return this == obj || (obj instanceof MostViewedOffer && this.mPosition == ((MostViewedOffer) obj).mPosition && this.mFirst == ((MostViewedOffer)
                obj).mFirst);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. For example, position 3 with first true gives 31 * 3
        // + 1 = 94.
        int result = HASHCODE_IMPL_MULTIPLICATOR * this.mPosition;
        result = result + (this.mFirst ? 1 : 0);
        return result;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The Offer fields come first, then position, then first as one byte. The Parcel
        // constructor reads them back in this order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mPosition);
        dest.writeByte((byte) (this.mFirst ? 1 : 0));
    }
}
