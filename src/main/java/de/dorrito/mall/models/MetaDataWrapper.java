package de.dorrito.mall.models;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every backend answer: a status, a code and the data.
 */
public class MetaDataWrapper<T> {
    @SerializedName("status")
    private String mStatus;

    @SerializedName("code")
    private int mCode;

    @SerializedName("data")
    private T mData;

    public String getStatus() {
        return mStatus;
    }

    public int getCode() {
        return mCode;
    }

    public T getData() {
        return mData;
    }
}
