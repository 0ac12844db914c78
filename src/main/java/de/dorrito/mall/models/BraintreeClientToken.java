package de.dorrito.mall.models;

import com.google.gson.annotations.SerializedName;

/**
 * The token with which a payment is started.
 */
public class BraintreeClientToken {
    @SerializedName("client_token")
    private String mClientToken;

    public String getClientToken() {
        return mClientToken;
    }
}
