/*
 * Models an app user filled by Gson: ids, device and profile data, consent and notification flags
 * stored as ints, and favourite center ids. A flag counts as set when it is above zero. Parcelling
 * writes every field, with the birthday as epoch milliseconds and -1 for none, and the Parcel
 * constructor reads them back in the same order. equals and hashCode cover the same sixteen fields
 * and leave out the three notification flags and the favourite center ids.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class User implements Parcelable, Serializable {
    private static final long serialVersionUID = 8924277378269754770L;

    /**
     * Codes returned by getPushDeviceType. The annotation below is source-only and defines no
     * allowed values, so nothing checks that the stored int is 1 or 2.
     */
    public static final int I_OS = 1;

    public static final int ANDROID = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PushDeviceType {
    }

    /**
     * Codes for getGenderId, with the same source-only annotation and no value check.
     */
    public static final int FEMALE = 1;

    public static final int MALE = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Gender {
    }

    @SerializedName("id")
    private int mId;

    @SerializedName("center_id")
    private int mCenterId;

    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("create_date")
    private String mCreateDate;

    @SerializedName("update_date")
    private String mUpdateDate;

    @SerializedName("questionresult")
    private String mQuestionResult;

    @SerializedName("age_group_id")
    private int mAgeGroupId;

    @SerializedName("facebook_id")
    private String mFacebookId;

    @SerializedName("first_name")
    private String mFirstName;

    @SerializedName("last_name")
    private String mLastName;

    @SerializedName("birthday")
    private Date mBirthday;

    @SerializedName("postal_code")
    private String mPostalCode;

    @SerializedName("privacy")
    private int mPrivacy;

    @SerializedName("terms_of_use")
    private int mTermsOfUse;

    @SerializedName("push_shop")
    private int mShopNotifications;

    @SerializedName("push_event")
    private int mEventNotifications;

    @SerializedName("push_offer")
    private int mHighlightNotifications;

    @SerializedName("push_device_type")
    private int mPushDeviceType = I_OS;

    @SerializedName("gender_id")
    private int mGenderId = FEMALE;

    @SerializedName("favorite_center_ids")
    private List<Integer> mFavoriteCenterIds;

    /**
     * Sets all profile fields. The notification flags stay 0, so their is...Enabled methods return
     * false. mFavoriteCenterIds stays null, so getFavoriteCenterIds returns an empty list.
     */
    User(int id, int centerId, String deviceId, String createDate, int pushDeviceType,
            String updateDate, String questionResults, int ageGroupId, String facebookId,
            String firstName, String lastName, Date birthday, String postalCode, int genderId,
            int privacy, int termsOfUse) {
        mId = id;
        mCenterId = centerId;
        mDeviceId = deviceId;
        mCreateDate = createDate;
        mPushDeviceType = pushDeviceType;
        mUpdateDate = updateDate;
        mQuestionResult = questionResults;
        mAgeGroupId = ageGroupId;
        mFacebookId = facebookId;
        mFirstName = firstName;
        mLastName = lastName;
        mBirthday = birthday;
        mPostalCode = postalCode;
        mGenderId = genderId;
        mPrivacy = privacy;
        mTermsOfUse = termsOfUse;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getCenterId() {
        return mCenterId;
    }

    public void setCenterId(int centerId) {
        mCenterId = centerId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getCreateDate() {
        return mCreateDate;
    }

    @PushDeviceType
    public int getPushDeviceType() {
        return mPushDeviceType;
    }

    public String getUpdateDate() {
        return mUpdateDate;
    }

    public String getQuestionResult() {
        return mQuestionResult;
    }

    public int getAgeGroupId() {
        return mAgeGroupId;
    }

    public String getFacebookId() {
        return mFacebookId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    /**
     * Returns the stored Date object itself, so changing it through the returned reference changes
     * this user's equals and hashCode results.
     */
    public Date getBirthday() {
        return mBirthday;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    @Gender
    public int getGenderId() {
        return mGenderId;
    }

    /**
     * Any positive value counts as accepted: 1 gives true, while 0 or a negative number gives
     * false. The three notification checks below use the same rule.
     */
    public boolean isPrivacyAccepted() {
        return mPrivacy > 0;
    }

    public boolean isTermsOfUseAccepted() {
        return mTermsOfUse > 0;
    }

    public boolean isShopNotificationsEnabled() {
        return mShopNotifications > 0;
    }

    public boolean isEventNotificationsEnabled() {
        return mEventNotifications > 0;
    }

    public boolean isHighlightNotificationsEnabled() {
        return mHighlightNotifications > 0;
    }

    /**
     * Joins the non-empty name parts with one space. First A and last B give "A B"; a null or
     * empty first name with last B gives "B"; both empty give an empty string, never null.
     */
    public String getName() {
        StringBuilder name = new StringBuilder();

        if (!TextUtils.isEmpty(mFirstName)) {
            name.append(mFirstName);
        }

        if (!TextUtils.isEmpty(mLastName)) {
            // The space is added only when a first name is already present, so the result never
            // begins with a space.
            if (name.length() > 0) {
                name.append(" ");
            }

            name.append(mLastName);
        }

        return name.toString();
    }

    /**
     * Because of the getClass comparison, a subclass instance never equals a User. The
     * notification flags and favourite center ids are not compared, so users that differ only
     * there count as equal.
     */
    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        User user = (User) other;

        if (mId != user.mId) return false;
        if (mCenterId != user.mCenterId) return false;
        if (mPushDeviceType != user.mPushDeviceType) return false;
        if (mAgeGroupId != user.mAgeGroupId) return false;
        if (mGenderId != user.mGenderId) return false;
        if (mPrivacy != user.mPrivacy) return false;
        if (mTermsOfUse != user.mTermsOfUse) return false;
        // Each object field is compared null-tolerantly: two nulls are equal, while one null and
        // one value are not.
        if (mDeviceId != null ? !mDeviceId.equals(user.mDeviceId) : user.mDeviceId != null)
            return false;
        if (mCreateDate != null ?
                !mCreateDate.equals(user.mCreateDate) :
                user.mCreateDate != null) {
            return false;
        }
        if (mUpdateDate != null ?
                !mUpdateDate.equals(user.mUpdateDate) :
                user.mUpdateDate != null) {
            return false;
        }
        if (mQuestionResult != null ?
                !mQuestionResult.equals(user.mQuestionResult) :
                user.mQuestionResult != null) {
            return false;
        }
        if (mFacebookId != null ?
                !mFacebookId.equals(user.mFacebookId) :
                user.mFacebookId != null) {
            return false;
        }
        if (mFirstName != null ?
                !mFirstName.equals(user.mFirstName) :
                user.mFirstName != null) {
            return false;
        }
        if (mLastName != null ? !mLastName.equals(user.mLastName) : user.mLastName != null) {
            return false;
        }
        if (mBirthday != null ? !mBirthday.equals(user.mBirthday) : user.mBirthday != null) {
            return false;
        }
        return mPostalCode != null ?
                mPostalCode.equals(user.mPostalCode) :
                user.mPostalCode == null;

    }

    /**
     * Folds the same sixteen fields as equals, each step computing result = 31*result + part, with
     * 0 for a null field. For example, id 1 and center 2 give 31*1+2 = 33 before the next field;
     * int overflow simply wraps.
     */
    @Override public int hashCode() {
        int result = mId;
        result = 31 * result + mCenterId;
        result = 31 * result + (mDeviceId != null ? mDeviceId.hashCode() : 0);
        result = 31 * result + (mCreateDate != null ? mCreateDate.hashCode() : 0);
        result = 31 * result + mPushDeviceType;
        result = 31 * result + (mUpdateDate != null ? mUpdateDate.hashCode() : 0);
        result = 31 * result + (mQuestionResult != null ? mQuestionResult.hashCode() : 0);
        result = 31 * result + mAgeGroupId;
        result = 31 * result + (mFacebookId != null ? mFacebookId.hashCode() : 0);
        result = 31 * result + (mFirstName != null ? mFirstName.hashCode() : 0);
        result = 31 * result + (mLastName != null ? mLastName.hashCode() : 0);
        result = 31 * result + (mBirthday != null ? mBirthday.hashCode() : 0);
        result = 31 * result + (mPostalCode != null ? mPostalCode.hashCode() : 0);
        result = 31 * result + mGenderId;
        result = 31 * result + mPrivacy;
        result = 31 * result + mTermsOfUse;
        return result;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mCenterId);
        dest.writeString(mDeviceId);
        dest.writeString(mCreateDate);
        dest.writeInt(mPushDeviceType);
        dest.writeString(mUpdateDate);
        dest.writeString(mQuestionResult);
        dest.writeInt(mAgeGroupId);
        dest.writeString(mFacebookId);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        // The birthday is written as its epoch milliseconds, with -1 standing for none; the
        // constructor maps -1 back to null.
        dest.writeLong(mBirthday != null ? mBirthday.getTime() : -1L);
        dest.writeString(mPostalCode);
        dest.writeInt(mGenderId);
        dest.writeInt(mPrivacy);
        dest.writeInt(mTermsOfUse);
        dest.writeInt(mShopNotifications);
        dest.writeInt(mEventNotifications);
        dest.writeInt(mHighlightNotifications);
        // writeList records each element's type, which readArrayList below needs, together with a
        // class loader, to rebuild the Integers.
        dest.writeList(mFavoriteCenterIds);
    }

    /**
     * Must read every value in the order writeToParcel writes it, including the three notification
     * ints and the favourite list at the end. An extra or missing read shifts every later field.
     */
    protected User(Parcel in) {
        mId = in.readInt();
        mCenterId = in.readInt();
        mDeviceId = in.readString();
        mCreateDate = in.readString();
        mPushDeviceType = in.readInt();
        mUpdateDate = in.readString();
        mQuestionResult = in.readString();
        mAgeGroupId = in.readInt();
        mFacebookId = in.readString();
        mFirstName = in.readString();
        mLastName = in.readString();

        // -1 becomes null; any other value becomes a Date that many milliseconds after the epoch.
        long mDateTimestamp = in.readLong();
        mBirthday = (mDateTimestamp == -1L) ? null : new Date(mDateTimestamp);

        mPostalCode = in.readString();
        mGenderId = in.readInt();
        mPrivacy = in.readInt();
        mTermsOfUse = in.readInt();
        mShopNotifications = in.readInt();
        mEventNotifications = in.readInt();
        mHighlightNotifications = in.readInt();
        mFavoriteCenterIds = in.readArrayList(Integer.class.getClassLoader());
    }

    /**
     * The ids of the user's favourite centers, empty when the user has none.
     */
    public List<Integer> getFavoriteCenterIds() {
        // The fallback list is new on each call and never stored, so items added to it are lost
        // and cannot be used to build up the favourites.
        return mFavoriteCenterIds != null ? mFavoriteCenterIds : new ArrayList<Integer>();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
