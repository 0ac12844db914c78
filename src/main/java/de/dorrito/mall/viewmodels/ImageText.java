/*
 * A text row with an icon, keeping the icon's drawable resource id beside the text.
 */
package de.dorrito.mall.viewmodels;

import android.os.Parcel;

/**
 * An explanation text with an icon before it.
 */
public class ImageText extends PlainTextModel {
    private final int imageRes;

    public ImageText(String text, int imageRes) {
        super(text);
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first and the icon id after them, so any reader has to read them
        // in this order.
        super.writeToParcel(dest, flags);
        dest.writeInt(imageRes);
    }
}
