package de.dorrito.mall.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The detail page of an offer: the offer, its shop and related offers.
 */
public class OfferDetailPage implements OfferRelatable {
    @SerializedName("offer")
    private OfferDetail mOfferDetail;

    @SerializedName("shop")
    private Shop mShop;

    @SerializedName("relatable_offers")
    private List<Offer> mRelatableOffers;

    public OfferDetail getOfferDetail() {
        return mOfferDetail;
    }

    public Shop getShop() {
        return mShop;
    }

    @Override
    public List<Offer> getRelatableOffers() {
        return mRelatableOffers;
    }
}
