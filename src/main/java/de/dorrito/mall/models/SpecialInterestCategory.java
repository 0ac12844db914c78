/*
 * An interest category that carries an int type taken from the constants below. The type is
 * checked when the category is built by hand and is appended after the parent's fields when it is
 * parcelled.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A {@link InterestCategory} with special status
 */
public class SpecialInterestCategory extends InterestCategory {
    public static final Parcelable.Creator<SpecialInterestCategory> CREATOR = new Parcelable.Creator<SpecialInterestCategory>() {
        @Override
        public SpecialInterestCategory createFromParcel(Parcel in) {
            return new SpecialInterestCategory(in);
        }

        @Override
        public SpecialInterestCategory[] newArray(int size) {
            return new SpecialInterestCategory[size];
        }
    };
    /**
     * The constructor accepts only APP_EXCLUSIVE, LATEST_OFFERS, EXPIRING_OFFERS, CUSTOMER_CARD
     * and LIKED. CATEGORY (0) and any unlisted number, such as 4, are refused.
     */
    public static final int CATEGORY = 0;
    public static final int APP_EXCLUSIVE = 1;
    public static final int LATEST_OFFERS = 2;
    public static final int EXPIRING_OFFERS = 3;
    public static final int CUSTOMER_CARD = 5;
    public static final int LIKED = 7;

    /**
     * Marks int values meant to be one of the type codes. It is source-only and lists no values,
     * so no check comes from it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CategoryType {
    }

    @CategoryType
    private int mType;

    public SpecialInterestCategory(@CategoryType int type, String name) {
        super(name);
        // For example, type 2 passes, while 0 or 6 throws IllegalArgumentException after
        // super(name) has already run.
        if (type != APP_EXCLUSIVE && type != CUSTOMER_CARD && type != EXPIRING_OFFERS && type != LATEST_OFFERS && type != LIKED) {
            throw new IllegalArgumentException("The given type is not allowed here - " +
                    "please use one of the following: LATEST_OFFERS, VOUCHERS, CUSTOMER_CARD, " +
                    "APP_EXCLUSIVE, EXPIRING_OFFERS, LATTEST_OFFERS or LIKED");
        }
        mType = type;
    }

    @CategoryType
    public int getType() {
        return mType;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mType);
    }

    /**
     * Skips the constructor's check: the type comes back as whatever int was written after the
     * parent's fields.
     */
    protected SpecialInterestCategory(Parcel in) {
        super(in);
        mType = in.readInt();
    }
}
