package de.dorrito.mall.models;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

/**
 * A push message: its type, the id of what it points to, its text and its collapse key. Comes
 * from a push bundle or from the backend's geofence offer.
 */
public class PushModel {
    @SerializedName("t")
    private String mPushType;

    @SerializedName("i")
    private String mId;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("collapse_key")
    private String mCollapseKey;

    public PushModel(Bundle bundle) {
        mPushType = bundle.getString("t");
        mMessage = bundle.getString("message");
        mCollapseKey = bundle.getString("collapse_key");
        mId = bundle.getString("i");
    }

    public String getPushType() {
        return mPushType;
    }

    /**
     * The id as the push gives it; the deep link it opens judges it.
     */
    public String getId() {
        return mId;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getCollapseKey() {
        return mCollapseKey;
    }
}
