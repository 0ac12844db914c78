package de.dorrito.mall.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's rating of each offer the user rated, by offer id.
 */
public class OfferRatings {
    @SerializedName("ratings")
    private Map<Integer, Integer> mRatings;

    public Map<Integer, Integer> getRatings() {
        return mRatings != null ? mRatings : new HashMap<Integer, Integer>();
    }
}
