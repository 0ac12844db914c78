package de.dorrito.mall.models;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseItem
        implements OfferType.IOfferType
{
    private static final String TAG = BaseItem.class.getSimpleName();

    protected boolean mFavorite = false;

    /**
     * A value of -1 means the expiry date has not been computed yet; isOld() fills it in from
     * getExpiryDate() on first use.
     */
    protected long expiryDate = -1;

    @SerializedName("id")
    protected int mId = -1;

    public void setExpiryDate(long expiryDate)
    {
        this.expiryDate = expiryDate;
    }

    /**
     * Setter for the id value.
     *
     * @param id the id value
     */
    public void setId(int id)
    {
        mId = id;
    }

    /**
     * Getter for mId.
     *
     * @return the id
     */
    public int getId()
    {
        return mId;
    }

    /**
     * Checks if this item is old, mean the current date is above the expiryDate.
     * @return boolean that describes if this item is old of not
     */
    public boolean isOld()
    {
        // Caches the subclass value, so later calls skip getExpiryDate(). If getExpiryDate()
        // itself returns -1, the lookup is simply repeated on every call.
        if (expiryDate == -1)
        {
            expiryDate = getExpiryDate();
        }

        // Both values are epoch milliseconds, so getExpiryDate() implementations must return
        // milliseconds rather than seconds.
        return System.currentTimeMillis() > expiryDate;
    }

    /**
     * Returns the date in the format dd.MM.yy.
     * Example: 31.12.15
     *
     * @param date the date in the format dd.MM.yyyy
     * @return the short date, or null if the date could not be parsed
     */
    protected String toShortDate(String date)
    {
        // Stays null when parsing fails, so callers get null rather than an exception.
        String shortDate = null;

        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            Date newDate = sdf.parse(date);
            // The same day is reformatted with a two-digit year, for example "31.12.2015" becomes
            // "31.12.15".
            sdf = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());

            shortDate = sdf.format(newDate);
        }
        catch (ParseException e)
        {
            Log.e(TAG, "could not parse date " + date);
        }

        return shortDate;
    }

    /**
     * Test if the given String is valid.
     *
     * @param string that should be tested
     * @return boolean that descirbes if string is valid
     */
    protected boolean isValid(String string)
    {
        if (string == null || string.length() == 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Abstract method to get the expiry date, should return a milliseconds value
     *
     * @return the expiry date
     */
    public abstract long getExpiryDate();

    /**
     * Return the item's image url.
     *
     * @return the image url
     */
    public abstract String getImage();

    /**
     * Return the product data type.
     *
     * @return the product data type
     */
    @Override
    public abstract ProductDataType getProductDataType();

    /**
     * Return the item's title.
     *
     * @return the title
     */
    public abstract String getTitle();

    /**
     * Derived only from mId so that it agrees with equals(); for example, an id of 5 gives 36.
     */
    @Override public int hashCode()
    {
        return 31 + mId;
    }

    @Override public boolean equals(final Object obj)
    {
        boolean isEqual = false;

        if (obj instanceof BaseItem)
        {
            BaseItem otherItem = (BaseItem) obj;

            // Equality depends on the id alone and ignores the subclass. Two items that both still
            // hold the default id of -1 therefore count as equal.
            isEqual = mId == otherItem.mId;
        }

        return isEqual;
    }
}
