/*
 * Describes a shopping center as a teaser item: its id, title, city, country, coordinates, feed
 * URL, images, email, short name and state id. It is filled from JSON by Gson, from a persisted
 * database entity or from a Parcel. As a Teasable it reports a fixed teaser type, refuses liking
 * and bookmarking, and takes its image URL from the image bucket's xxhdpi entry. writeToParcel and
 * the Parcel constructor must stay in step field by field.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.greendao.PersistedCenter;
import de.dorrito.mall.viewmodels.ViewItem;

/**
 * Teaser model for center items.
 */
public class Center extends ViewItem implements Teasable
{
    @SerializedName("id")
    private int mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("city")
    private String mCity;

    @SerializedName("country")
    private String mCountry;

    @SerializedName("latitude")
    private double mLatitude;

    @SerializedName("longitude")
    private double mLongitude;

    @SerializedName("feed_url")
    private String mConfigUrl;

    @SerializedName("images")
    private ImageBucket mImages;

    @SerializedName("email")
    private String mCenterEmail;

    @SerializedName("shortName")
    private String mShortName;

    /**
     * Not a constructor parameter, so it is set only by Gson or by the parcel constructor.
     */
    @SerializedName("state_id")
    private int mStateId;

    public static final int STATE_EMERGENCY = 90;

    /**
     * Copies every field except the state id from the entity, so a center built here has state id
     * 0, not STATE_EMERGENCY. The image bucket is converted first with its own factory.
     */
    public static Center generateCenterFromPersistedCenter(PersistedCenter centerEntity)
    {
        ImageBucket imageBucket = ImageBucket.generateImageBucketFromPersistedImageBucket(centerEntity.getImageBucket());

        return new Center(
                centerEntity.getId(),
                centerEntity.getTitle(),
                centerEntity.getCity(),
                centerEntity.getCountry(),
                centerEntity.getLatitude(),
                centerEntity.getLongitude(),
                centerEntity.getConfigUrl(),
                imageBucket,
                centerEntity.getCenterEmail(),
                centerEntity.getShortName());
    }

    /**
     * Private, so outside code gets instances only through the factory, Gson or CREATOR.
     */
    private Center(int id, String title, String city, String country, double latitude,
                   double longitude, String configUrl, ImageBucket images, String email,
                   String shortName)
    {
        mId = id;
        mTitle = title;
        mCity = city;
        mCountry = country;
        mLatitude = latitude;
        mLongitude = longitude;
        mConfigUrl = configUrl;
        mImages = images;
        mCenterEmail = email;
        mShortName = shortName;
    }

    @Override
    public int getId()
    {
        return mId;
    }

    @Override
    public String getTitle()
    {
        return mTitle;
    }

    public String getCity()
    {
        return mCity;
    }

    public String getCountry()
    {
        return mCountry;
    }

    public double getLatitude()
    {
        return mLatitude;
    }

    public double getLongitude()
    {
        return mLongitude;
    }

    public String getConfigUrl()
    {
        return mConfigUrl;
    }

    public ImageBucket getImages()
    {
        return mImages;
    }

    public String getCenterEmail()
    {
        return mCenterEmail;
    }

    public String getShortName()
    {
        return mShortName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getTeaserType()
    {
        // Every Center returns this same value, and isSameType relies on it to match centers with
        // each other.
        return 8;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLikable()
    {
        // Likes and bookmarks are off for centers, so setBookmarked ignores its argument and
        // isBookmarked always returns false.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isBookmarkable()
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBookmarked(boolean bookmarked)
    {
        //do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isBookmarked()
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getImageUrl()
    {
        // Requires a non-null image bucket; a center whose mImages is null throws
        // NullPointerException here.
        return getImages().getXxhdpi();
    }

    /**
     * Getter for mStateId.
     *
     * @return the state id
     */
    public int getStateId()
    {
        return mStateId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSameType(Teasable teaser)
    {
        // Compares only teaser types, so any two Center instances count as the same type whatever
        // their ids.
        return this.getTeaserType() == teaser.getTeaserType();
    }

    @Override
    public String toString()
    {
        // Leaves out the email, short name and state id.
        return "Center [mId=" + mId
                + ", mTitle=" + mTitle
                + ", mCity=" + mCity
                + ", mCountry=" + mCountry
                + ", mLatitude=" + mLatitude
                + ", mLongitude=" + mLongitude
                + ", mConfigUrl=" + mConfigUrl
                + ", mImages=" + mImages
                + "]";
    }

    @Override public int describeContents()
    {
        return 0;
    }

    /**
     * The write order must match Center(Parcel).
     */
    @Override public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.mId);
        dest.writeString(this.mTitle);
        dest.writeString(this.mCity);
        dest.writeString(this.mCountry);
        dest.writeDouble(this.mLatitude);
        dest.writeDouble(this.mLongitude);
        dest.writeString(this.mConfigUrl);
        // Passes 0 as flags instead of the flags given to writeToParcel.
        dest.writeParcelable(this.mImages, 0);
        dest.writeString(this.mCenterEmail);
        dest.writeString(this.mShortName);
        dest.writeInt(this.mStateId);
    }

    protected Center(Parcel in)
    {
        this.mId = in.readInt();
        this.mTitle = in.readString();
        this.mCity = in.readString();
        this.mCountry = in.readString();
        this.mLatitude = in.readDouble();
        this.mLongitude = in.readDouble();
        this.mConfigUrl = in.readString();
        // The ImageBucket class loader is what readParcelable uses to load the stored class.
        this.mImages = in.readParcelable(ImageBucket.class.getClassLoader());
        this.mCenterEmail = in.readString();
        this.mShortName = in.readString();
        this.mStateId = in.readInt();
    }

    public static final Parcelable.Creator<de.dorrito.mall.models.Center> CREATOR = new Parcelable.Creator<de.dorrito.mall.models.Center>()
    {
        @Override public de.dorrito.mall.models.Center createFromParcel(Parcel in)
        {
            return new de.dorrito.mall.models.Center(in);
        }

        @Override public de.dorrito.mall.models.Center[] newArray(int size)
        {
            return new de.dorrito.mall.models.Center[size];
        }
    };
}
