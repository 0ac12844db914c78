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
    private int mId;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("collapse_key")
    private String mCollapseKey;

    public PushModel(Bundle bundle) {
        mPushType = bundle.getString("t");
        mMessage = bundle.getString("message");
        mCollapseKey = bundle.getString("collapse_key");
        try {
            mId = Integer.parseInt(bundle.getString("i", "0"));
        } catch (NumberFormatException e) {
            mId = 0;
        }
    }

    public String getPushType() {
        return mPushType;
    }

    public int getId() {
        return mId;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getCollapseKey() {
        return mCollapseKey;
    }
}
