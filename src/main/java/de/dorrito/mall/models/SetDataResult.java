package de.dorrito.mall.models;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a change of the user's data: the user as stored now.
 */
public class SetDataResult {
    @SerializedName("user")
    private User mUser;

    public User getUser() {
        return mUser;
    }
}
