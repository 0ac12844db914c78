/*
 * Wraps a list of one announcement kind so that the list can travel as a Parcel. It writes the
 * element count, then the class of the first element, then the list itself; the reader uses that
 * class's loader to rebuild every element.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dorrito.mall.viewmodels.ViewItem;

import java.util.ArrayList;
import java.util.List;

public class Announcements<T extends Announcement> extends ViewItem {

    private List<T> mAnnouncements;

    public Announcements(List<T> announcements) {
        mAnnouncements = announcements;
    }

    public List<T> getAnnouncements() {
        return mAnnouncements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list and an empty list are both written as a single 0, and the Parcel constructor
        // turns 0 into a null list, so an empty list reads back as null.
        if (mAnnouncements == null || mAnnouncements.size() == 0) {
            dest.writeInt(0);
        } else {
            dest.writeInt(mAnnouncements.size());
            dest.writeSerializable(mAnnouncements.get(0).getClass());
            dest.writeList(mAnnouncements);
        }
    }

    protected Announcements(Parcel in) {
        int size = in.readInt();
        if (size == 0) {
            mAnnouncements = null;
            return;
        }
        // The class read here supplies the loader for the whole list, so every element is expected
        // to load through the first element's loader.
        Class type = (Class) in.readSerializable();
        mAnnouncements = new ArrayList<>(size);
        in.readList(mAnnouncements, type.getClassLoader());
    }

    public static final Parcelable.Creator<Announcements> CREATOR = new Parcelable
        .Creator<Announcements>() {

        @Override
        public Announcements createFromParcel(Parcel source) {
            return new Announcements(source);
        }

        @Override
        public Announcements[] newArray(int size) {
            return new Announcements[size];
        }
    };
}
