/*
 * Holds seven string values, one for each field of the parking registration form. Gson fills them
 * from the JSON keys named in each SerializedName, or they are restored from a Parcel. getError
 * turns the non-empty ones into one labelled display text. Parceling writes and reads the strings
 * in one fixed order, so the write method and the Parcel constructor must stay in step.
 */
package de.dorrito.mall.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.R;

public class EasyToParkValidation implements Parcelable {
    @SerializedName("firstName")
    private String mFirstName;
    @SerializedName("lastName")
    private String mLastName;
    @SerializedName("street")
    private String mStreet;
    @SerializedName("houseNumber")
    private String mHouseNumber;
    @SerializedName("postCode")
    private String mPostCode;
    @SerializedName("city")
    private String mCity;
    @SerializedName("email")
    private String mEmail;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor exactly. All seven values
        // are strings, so swapping two writes would not fail; it would silently put each value
        // into the other's field.
        dest.writeString(this.mFirstName);
        dest.writeString(this.mLastName);
        dest.writeString(this.mStreet);
        dest.writeString(this.mHouseNumber);
        dest.writeString(this.mPostCode);
        dest.writeString(this.mCity);
        dest.writeString(this.mEmail);
    }

    /**
     * CREATOR calls this constructor. It reads the strings in the same order that writeToParcel
     * wrote them.
     */
    protected EasyToParkValidation(Parcel in) {
        this.mFirstName = in.readString();
        this.mLastName = in.readString();
        this.mStreet = in.readString();
        this.mHouseNumber = in.readString();
        this.mPostCode = in.readString();
        this.mCity = in.readString();
        this.mEmail = in.readString();
    }

    public static final Creator<EasyToParkValidation> CREATOR = new Creator<EasyToParkValidation>() {
        @Override
        public EasyToParkValidation createFromParcel(Parcel source) {
            return new EasyToParkValidation(source);
        }

        @Override
        public EasyToParkValidation[] newArray(int size) {
            return new EasyToParkValidation[size];
        }
    };

    /**
     * Builds one line per non-empty field, made of the localised label, a colon and the value.
     * Null and empty fields are skipped, and if every field is empty the result is an empty
     * string. Example: with only the last name X and the email y set, the result is the surname
     * label and X, a newline, then the email label and y, with no newline after the last line.
     */
    public String getError(Context context) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(mFirstName)) {
            sb.append(context.getString(R.string.easytopark_register_forename));
            sb.append(": ").append(mFirstName).append("\n");
        }
        if (!TextUtils.isEmpty(mLastName)) {
            sb.append(context.getString(R.string.easytopark_register_surname));
            sb.append(": ").append(mLastName).append("\n");
        }
        if (!TextUtils.isEmpty(mStreet)) {
            sb.append(context.getString(R.string.easytopark_register_street));
            sb.append(": ").append(mStreet).append("\n");
        }
        if (!TextUtils.isEmpty(mHouseNumber)) {
            sb.append(context.getString(R.string.easytopark_register_street_number));
            sb.append(": ").append(mHouseNumber).append("\n");
        }

        if (!TextUtils.isEmpty(mPostCode)) {
            sb.append(context.getString(R.string.easytopark_register_postal_code));
            sb.append(": ").append(mPostCode).append("\n");
        }
        if (!TextUtils.isEmpty(mCity)) {
            sb.append(context.getString(R.string.easytopark_register_city));
            sb.append(": ").append(mCity).append("\n");
        }
        if (!TextUtils.isEmpty(mEmail)) {
            sb.append(context.getString(R.string.easytopark_register_email));
            sb.append(": ").append(mEmail).append("\n");
        }

        // drop the trailing line break
        if (sb.length() > 0) {
            // This line runs only when something was appended, so the last character is always the
            // newline added after a value.
            sb.delete(sb.length() - 1, sb.length());
        }

        return sb.toString();
    }
}
