/*
 * Holds one opening-time entry from JSON: an info text, an open flag, and start and end instants
 * given in whole seconds since the epoch. On first call, the getters turn those seconds into
 * LocalDateTime values in the device's default zone and cache them. The cached values are
 * parcelled along with the raw seconds.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

public class Time implements Parcelable {
    /**
     * Converts the JSON seconds into the milliseconds that Instant.ofEpochMilli expects.
     */
    public static final int MILLIS_PER_SECOND = 1000;

    @SerializedName("info")
    private String mInfo;

    @SerializedName("open")
    private boolean mOpen;

    @SerializedName("date_start")
    private long mDateStartUnixTimestamp;

    @SerializedName("date_end")
    private long mDateEndUnixTimestamp;

    private LocalDateTime mDateStart;
    private LocalDateTime mDateEnd;

    public String getInfo() {
        return mInfo;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public LocalDateTime getDateStart() {
        // Computed once. For example, a start of 60 seconds becomes 60000 ms, one minute after the
        // epoch, then shifted into the zone in effect at this first call. Later calls return the
        // cached value even if the zone has changed.
        if (mDateStart == null) {
            mDateStart = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(mDateStartUnixTimestamp * MILLIS_PER_SECOND),
                    ZoneId.systemDefault());
        }
        return mDateStart;
    }

    public LocalDateTime getDateEnd() {
        if (mDateEnd == null) {
            mDateEnd = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(mDateEndUnixTimestamp * MILLIS_PER_SECOND),
                    ZoneId.systemDefault());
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
        // The cached LocalDateTime values travel as serialized objects. If a getter had not run
        // yet, the value is null and is computed after unparcelling.
        dest.writeSerializable(mDateStart);
        dest.writeSerializable(mDateEnd);
    }

    /**
     * Reads in writeToParcel's order; the open flag comes back true for any non-zero byte.
     */
    protected Time(Parcel in) {
        mInfo = in.readString();
        mOpen = in.readByte() != 0;
        mDateStartUnixTimestamp = in.readLong();
        mDateEndUnixTimestamp = in.readLong();
        mDateStart = (LocalDateTime) in.readSerializable();
        mDateEnd = (LocalDateTime) in.readSerializable();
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
