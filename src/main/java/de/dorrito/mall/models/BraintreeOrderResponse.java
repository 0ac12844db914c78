package de.dorrito.mall.models;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a placed order.
 */
public class BraintreeOrderResponse {
    @SerializedName("transaction_id")
    private String mTransactionId;

    public String getTransactionId() {
        return mTransactionId;
    }
}
