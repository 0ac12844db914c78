package de.dorrito.mall.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The customer card of a center: its headline, its advantages text and image, and the shops that
 * give card holders an advantage.
 */
public class CustomerCardConfig {
    @SerializedName("headline")
    private String mHeadline;

    @SerializedName("advantage_text")
    private String mAdvantageText;

    @SerializedName("image")
    private String mImageUrl;

    @SerializedName("shop_advantages")
    private List<CustomerCardShopAdvantage> mShopAdvantages;

    public String getHeadline() {
        return mHeadline;
    }

    public String getAdvantageText() {
        return mAdvantageText;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public List<CustomerCardShopAdvantage> getShopAdvantages() {
        return mShopAdvantages;
    }
}
