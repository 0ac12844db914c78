package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.a.c_2;

import org.a.a.f_2;
import org.a.a.h;
import org.a.a.r;

public class Time implements Parcelable {
    /**
     * The date fields hold seconds and are scaled to milliseconds. For example, 1,500,000 s
     * becomes 1,500,000,000 ms. The timestamp field is long, so the product is computed in long
     * and does not wrap.
     */
    public static final int MILLIS_PER_SECOND = 1000;

    @c_2(a = "info")
    private String mInfo;

    @c_2(a = "open")
    private boolean mOpen;

    @c_2(a = "date_start")
    private long mDateStartUnixTimestamp;

    @c_2(a = "date_end")
    private long mDateEndUnixTimestamp;

    private h mDateStart;
    private h mDateEnd;

    public String getInfo() {
        return mInfo;
    }

    public boolean isOpen() {
        return mOpen;
    }

    /**
     * Built on the first call and then cached in mDateStart. Later calls return the same instance.
     */
    public h getDateStart() {
        if (mDateStart == null) {
            mDateStart = h.a(
                    f_2.b(mDateStartUnixTimestamp * MILLIS_PER_SECOND),
                    r.a());
        }
        return mDateStart;
    }

    /**
     * Same lazy caching as getDateStart, using the end timestamp.
     */
    public h getDateEnd() {
        if (mDateEnd == null) {
            mDateEnd = h.a(
                    f_2.b(mDateEndUnixTimestamp * MILLIS_PER_SECOND),
                    r.a());
        }
        return mDateEnd;
    }

    public Time() {
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mInfo);
        dest.writeByte(mOpen ? (byte) 1 : (byte) 0);
        dest.writeLong(mDateStartUnixTimestamp);
        dest.writeLong(mDateEndUnixTimestamp);
        // The cached values are parceled as well. They may still be null, which reads back as null
        // and is rebuilt on the next getter call.
        dest.writeSerializable(mDateStart);
        dest.writeSerializable(mDateEnd);
    }

    protected Time(Parcel in) {
        mInfo = in.readString();
        mOpen = in.readByte() != 0;
        mDateStartUnixTimestamp = in.readLong();
        mDateEndUnixTimestamp = in.readLong();
        mDateStart = (h) in.readSerializable();
        mDateEnd = (h) in.readSerializable();
    }

    public static final Parcelable.Creator<Time> CREATOR = new Parcelable.Creator<Time>() {
        @Override
        public Time createFromParcel(Parcel in) {
            return new Time(in);
        }

        @Override
        public Time[] newArray(int size) {
            return new Time[size];
        }
    };
}
