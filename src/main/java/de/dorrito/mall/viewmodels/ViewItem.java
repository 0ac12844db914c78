package de.dorrito.mall.viewmodels;

import android.os.Parcelable;

/**
 * Base of every row shown in the app's lists. Each row is Parcelable so that lists can be kept
 * across configuration changes.
 */
public abstract class ViewItem implements Parcelable {
}
