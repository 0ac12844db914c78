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
     * Only the label is parcelled. The Parcel constructor leaves mButtonType null, so
     * getButtonType() returns null after the item is restored.
     */
    @Override public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.mLabel);
    }

    protected ButtonViewItem(Parcel in)
    {
        this.mLabel = in.readString();
    }

    public enum ButtonType
    {
        OFFER_CATEGORY, NEWS_EVENTS, MOST_VIEWED_OFFERS, SHOP_OFFERS, MORE_TRANSACTIONS, CLICK_AND_COLLECT_OVERVIEW
    }

}
