package de.dorrito.mall.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Configuration for one center, filled by Gson from JSON. Keys missing from the JSON leave object
 * fields null and numeric fields 0. Java serialization writes every field, so the field types must
 * themselves be Serializable or writing fails with NotSerializableException.
 */
public class CenterConfig implements Serializable {

    /**
     * Must stay fixed. Changing it makes data serialized under the old value fail to read with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5513567077596741681L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("name_short")
    private String mNameShort;

    @SerializedName("logo")
    private AndroidImageBucket mLogoBucket;

    /**
     * The JSON key differs from the field name. Renaming the field is harmless, but the key must
     * match what the server sends.
     */
    @SerializedName("rfid_user_profile_url")
    private String mEasyToParkUserProfileUrl;

    @SerializedName("twitter_consumer_key")
    private String mTwitterConsumerKey;

    @SerializedName("twitter_consumer_secret")
    private String mTwitterConsumerSecret;

    @SerializedName("facebook_place_id")
    private String mFacebookPlaceId;

    @SerializedName("facebook_id")
    private String mFacebookId;

    @SerializedName("feedback_email")
    private String mFeedbackEmail;

    /**
     * These coordinates are float, whereas Center uses double. A float keeps about seven
     * significant digits, so a latitude such as 53.551086 is already near the limit, at roughly a
     * metre.
     */
    @SerializedName("coord_latitude")
    private float mLatitude;

    @SerializedName("coord_longitude")
    private float mLongitude;

    /**
     * This radius is in kilometres, while the check-in radius below is in metres.
     */
    @SerializedName("fence_radius_km")
    private int mFenceRadiusKm;

    @SerializedName("checkin_radius_meters")
    private int mCheckinRadiusMeters;

    @SerializedName("push")
    private PushSettings mPushSettings;

    /**
     * Gson converts the JSON object's string keys to Integer. A key that is not a number makes
     * parsing fail.
     */
    @SerializedName("personalization_age_list")
    private Map<Integer,String> mPersonalizationAges;

    /**
     * Null when the key is missing from the JSON, so callers must check for null before looking up
     * a module.
     */
    @SerializedName("supported_modules")
    private List<Integer> mSupportedModules;

    @SerializedName("centerContact_entries")
    private List<Integer> mCenterEntries;
    
    @SerializedName("ga_center_ua_id")
    private String mGACenterUAId;

    @SerializedName("easy_to_park_token")
    private String mEasyToParkToken;

    /**
     * Stays null when the config contains no alert.
     */
    @SerializedName("center_emergency_alert")
    private CenterEmergencyAlert mCenterEmergencyAlert;

    @SerializedName("customer_card_tag")
    private String mCustomerCardTag;

    /**
     * Logo and splash buckets are both AndroidImageBucket and are parsed the same way. Either may
     * be null when its key is absent.
     */
    @SerializedName("splash")
    private AndroidImageBucket mSplashBucket;

    @SerializedName("cnc_overview_image_teaser_url")
    private String mClickNCollectOverviewImageTeaserUrl;

    @SerializedName("cnc_email_address")
    private String mCnCEmailAddress;

    /**
     * Getter for mCustomerCardTag.
     *
     * @return the customer card tag
     */
    public String getCustomerCardTag()
    {
        return mCustomerCardTag;
    }

    /**
     * Getter for mSplashBucket.
     *
     * @return the splash bucket
     */
    public AndroidImageBucket getSplashBucket()
    {
        return mSplashBucket;
    }

    /**
     * Getter for mFeedbackEmail.
     *
     * @return the feedback email
     */
    public String getFeedbackEmail()
    {
        return mFeedbackEmail;
    }

    /**
     * Getter for mFacebookPlaceId.
     *
     * @return the facebook place id
     */
    public String getFacebookPlaceId()
    {
        return mFacebookPlaceId;
    }

    /**
     * Getter for mFacebookId.
     *
     * @return the facebook id
     */
    public String getFacebookId()
    {
        return mFacebookId;
    }

    /**
     * Getter for mTwitterConsumerKey.
     *
     * @return the twitter consumer key
     */
    public String getTwitterConsumerKey()
    {
        return mTwitterConsumerKey;
    }

    /**
     * Getter for mTwitterConsumerSecret.
     *
     * @return the twitter consumer secret
     */
    public String getTwitterConsumerSecret()
    {
        return mTwitterConsumerSecret;
    }

    /**
     * Getter for mId.
     *
     * @return the center id
     */
    public int getId()
    {
        return mId;
    }

    /**
     * Returns the name of the center.
     *
     * @return the name
     */
    public String getName()
    {
        return mName;
    }

    /**
     * Returns the short name of the center.
     *
     * @return shot name of the center
     */
    public String getNameShort()
    {
        return mNameShort;
    }

    /**
     * Return the the corresponding logo bucket for the center.
     *
     * @return the logo bucket
     */
    public AndroidImageBucket getLogoBucket()
    {
        return mLogoBucket;
    }

    /**
     * Getter for mLatitude.
     *
     * @return the latitude
     */
    public float getLatitude()
    {
        return mLatitude;
    }

    /**
     * Getter for mLongitude.
     *
     * @return the longitude
     */
    public float getLongitude()
    {
        return mLongitude;
    }

    /**
     * Getter for mFenceRadiusKm.
     *
     * @return the fence radius in kilometer
     */
    public int getFenceRadiusKm()
    {
        return mFenceRadiusKm;
    }

    /**
     * Getter for mCheckinRadiusMeters.
     *
     * @return the checkin radius in meters
     */
    public int getCheckinRadiusMeters()
    {
        return mCheckinRadiusMeters;
    }

    /**
     * Getter for mPushSettings.
     *
     * @return the push settings
     */
    public PushSettings getPushSettings()
    {
        return mPushSettings;
    }

    /**
     * Getter for mPersonalizationAges.
     *
     * @return the map of personalization ages
     */
    public Map<Integer,String> getPersonalizationAges()
    {
        return mPersonalizationAges;
    }

    /**
     * Getter for mSupportedModules.
     *
     * @return the list of module tags the center can support
     */
    public List<Integer> getSupportedModules()
    {
        return mSupportedModules;
    }

    /**
     * Getter for mCenterEntries.
     *
     * @return the list of configured contact entries for center
     */
    public List<Integer> getCenterEntries()
    {
        return mCenterEntries;
    }

    /**
     * Getter for mGACenterUAId.
     *
     * @return UA id for google tracking
     */
    public String getGACenterUAId()
    {
        return mGACenterUAId;
    }

    /**
     * Return the easy to park token for a center.
     *
     * @return the easy to park token
     */
    public String getEasyToParkToken()
    {
        return mEasyToParkToken;
    }

    /**
     * Getter for mEasyToParkUserProfileUrl.
     *
     * @return the easy to park user profile url
     */
    public String getEasyToParkUserProfileUrl()
    {
        return mEasyToParkUserProfileUrl;
    }

    /**
     * Getter for mClickNCollectOverviewImageTeaserUrl.
     *
     * @return the click & collect overview image teaser url
     */
    public String getClickNCollectOverviewImageTeaserUrl()
    {
        return mClickNCollectOverviewImageTeaserUrl;
    }

    /**
     * Getter for mCnCEmailAddress.
     *
     * @return the click & collect email address
     */
    public String getCnCEmailAddress()
    {
        return mCnCEmailAddress;
    }

    /**
     * Return the center emergency alert, may be null.
     *
     * @return current center emergency alert
     */
    public CenterEmergencyAlert getCenterEmergencyAlert()
    {
        return mCenterEmergencyAlert;
    }

}
