/*
 * Carries a center's start page answer as typed lists, one per JSON section key. Gson fills the
 * lists and plain getters read them. A list stays null when its key is missing from the answer.
 */
package de.dorrito.mall.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The start page of a center: its offer lists and teaser announcements.
 */
public class StartPage {
    @SerializedName("offers_click_and_collect")
    private List<Offer> mOffersClickAndCollect;

    @SerializedName("offers_expire_soon")
    private List<Offer> mOffersExpireSoon;

    @SerializedName("offers_most_liked")
    private List<Offer> mOffersMostLiked;

    /**
     * The most-viewed and offer-of-the-week sections use their own offer classes, so each section
     * is read into the element type its list declares.
     */
    @SerializedName("offers_most_viewed")
    private List<MostViewedOffer> mOffersMostViewed;

    @SerializedName("offers_new")
    private List<Offer> mOffersNew;

    @SerializedName("offers_of_the_week")
    private List<OfferOfTheWeek> mOffersOfTheWeek;

    @SerializedName("offers_coupons")
    private List<Offer> mOffersCoupons;

    /**
     * With RestGson's Gson, each element becomes the Announcement subclass its "type" names, or
     * null for an unknown type, so this list can hold nulls.
     */
    @SerializedName("teaser_announcements")
    private List<Announcement> mTeaserAnnouncements;

    public List<Offer> getOffersClickAndCollect() {
        return mOffersClickAndCollect;
    }

    public List<Offer> getOffersExpireSoon() {
        return mOffersExpireSoon;
    }

    public List<Offer> getOffersMostLiked() {
        return mOffersMostLiked;
    }

    public List<MostViewedOffer> getOffersMostViewed() {
        return mOffersMostViewed;
    }

    public List<Offer> getOffersNew() {
        return mOffersNew;
    }

    public List<OfferOfTheWeek> getOffersOfTheWeek() {
        return mOffersOfTheWeek;
    }

    public List<Offer> getOffersCoupons() {
        return mOffersCoupons;
    }

    public List<Announcement> getTeaserAnnouncements() {
        return mTeaserAnnouncements;
    }
}
