/*
 * Gson fills both fields from the JSON keys id and image; the class has no setters.
 */
package de.dorrito.mall.models;

import com.google.gson.annotations.SerializedName;

/**
 * A coupon of a coupon offer.
 */
public class Coupon {
    @SerializedName("id")
    private int mId;

    @SerializedName("image")
    private String mImage;

    public int getId() {
        return mId;
    }

    public String getImage() {
        return mImage;
    }
}
