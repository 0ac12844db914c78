/*
 * Abstract view item for a labelled button whose ButtonType marks its kind; it is parcelled as the
 * label plus the type's ordinal.
 */
package de.dorrito.mall.models;

import android.os.Parcel;

import de.dorrito.mall.viewmodels.ViewItem;

public abstract class ButtonViewItem extends ViewItem
{
    private String mLabel;
    private ButtonType mButtonType;

    public ButtonViewItem(String label, ButtonType buttonType)
    {
        mLabel = label;
        mButtonType = buttonType;
    }

    public String getLabel()
    {
        return mLabel;
    }

    public ButtonType getButtonType()
    {
        return mButtonType;
    }

    @Override public int describeContents()
    {
        return 0;
    }

    /**
     * The label and the button type's ordinal, or -1 for no type, are parcelled.
     */
    @Override public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.mLabel);
        dest.writeInt(this.mButtonType != null ? this.mButtonType.ordinal() : -1);
    }

    protected ButtonViewItem(Parcel in)
    {
        this.mLabel = in.readString();
        final int buttonType = in.readInt();
        // Maps the ordinal back through ButtonType.values(), so reordering or removing enum
        // constants changes what an already parcelled item reads as.
        this.mButtonType = buttonType != -1 ? ButtonType.values()[buttonType] : null;
    }

    public enum ButtonType
    {
        OFFER_CATEGORY, NEWS_EVENTS, MOST_VIEWED_OFFERS, SHOP_OFFERS, MORE_TRANSACTIONS, CLICK_AND_COLLECT_OVERVIEW
    }

}
