/*
 * An error row that keeps the string resource id of its message; writing it to a parcel stores
 * only that id.
 */
package de.dorrito.mall.viewmodels;

import android.os.Parcel;

/**
 * An error row with a message and a retry.
 */
public class ErrorViewModel extends ViewItem {
    private final int messageId;

    public ErrorViewModel(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageId);
    }
}
