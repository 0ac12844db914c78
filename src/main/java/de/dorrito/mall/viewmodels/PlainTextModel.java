/*
 * A text row that holds either a literal text or a string resource id. It is written to a parcel
 * as the text followed by the resource id, and CREATOR reads it back in that order through the
 * protected Parcel constructor.
 */
package de.dorrito.mall.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A row of explanation text, given as text or as a string resource.
 */
public class PlainTextModel extends ViewItem {
    /**
     * Exactly one of these two is given: the text constructor leaves textRes at 0, and the
     * resource constructor leaves text null.
     */
    private final CharSequence text;
    private final int textRes;

    public PlainTextModel(int textRes) {
        this.text = null;
        this.textRes = textRes;
    }

    public PlainTextModel(CharSequence text) {
        this.text = text;
        this.textRes = 0;
    }

    public CharSequence getText() {
        return text;
    }

    public int getTextRes() {
        return textRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // TextUtils.writeToParcel keeps a Spanned text's styling and also handles a null text; the
        // Parcel constructor must read the fields in this same order.
        TextUtils.writeToParcel(text, dest, flags);
        dest.writeInt(textRes);
    }

    protected PlainTextModel(Parcel in) {
        text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        textRes = in.readInt();
    }

    public static final Parcelable.Creator<PlainTextModel> CREATOR = new Parcelable.Creator<PlainTextModel>() {
        @Override
        public PlainTextModel createFromParcel(Parcel source) {
            return new PlainTextModel(source);
        }

        @Override
        public PlainTextModel[] newArray(int size) {
            return new PlainTextModel[size];
        }
    };
}
