/*
 * Pairs the stored user with their points. getUserLevel reads the level from the points and gives
 * 0 when the answer had no points block.
 */
package de.dorrito.mall.models;

import com.google.gson.annotations.SerializedName;

/**
 * The user's data as the backend holds it.
 */
public class UserData {
    @SerializedName("user")
    private User mUser;

    @SerializedName("points")
    private Points mPoints;

    public User getUser() {
        return mUser;
    }

    public Points getPoints() {
        return mPoints;
    }

    public int getUserLevel() {
        return mPoints != null ? mPoints.getLevel() : 0;
    }
}
