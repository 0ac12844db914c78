/*
 * Home screen item that bundles the center's logo URL, a list of opening times, and the member's
 * name, points, level and remembered count. The opening-time queries read the list by position:
 * the first entry is checked against today and the second against tomorrow, using the current
 * clock in the device's default zone. Fields are set through setters after the no-arg constructor,
 * or restored from a Parcel in the order writeToParcel uses.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.dorrito.mall.helpers.DateRangeHelper;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

public class HomeInfo extends ViewItem {
    private String mLogoUrl;

    /**
     * Position matters here: index 0 is compared with today and index 1 with tomorrow. A null or
     * empty list makes every opening query return false.
     */
    private List<Time> mTimes;
    private String mFirstName;
    private String mLastName;
    private int mVoucherPoints;
    private int mCenterPoints;
    private int mLevel;
    private int mRemembered;

    public List<Time> getTimes() {
        return mTimes;
    }

    public void setTimes(List<Time> times) {
        mTimes = times;
    }

    public boolean hasOpeningTimes() {
        return mTimes != null && mTimes.size() > 0;
    }

    /**
     * True only if the first entry is flagged open and the current time lies strictly between its
     * start and its end. Being exactly at the start or the end gives false.
     */
    public boolean isOpenNow() {
        boolean openNow = false;
        if (mTimes != null && mTimes.size() > 0) {
            Time time = mTimes.get(0);
            LocalDateTime now = LocalDateTime.ofInstant(Instant.now(), ZoneId.systemDefault());
            openNow = mTimes.get(0).isOpen() && time.getDateStart().isBefore(now) && time.getDateEnd().isAfter(now);
        }
        return openNow;
    }

    /**
     * True if the first entry's start falls on the current day, as judged by DateRangeHelper, and
     * the entry is flagged open. The time of day is not compared.
     */
    public boolean isOpenToday() {
        boolean openToday = false;
        if (mTimes != null && mTimes.size() > 0) {
            Time time = mTimes.get(0);
            Instant today = Instant.now();
            openToday = DateRangeHelper.isSameDay(time.getDateStart(), today) && mTimes.get(0).isOpen();
        }
        return openToday;
    }

    /**
     * Example: if today's entry is open until 20:00, then at 21:00 this returns true while
     * isOpenNow returns false. Before opening time, this returns false.
     */
    public boolean isAlreadyClosed() {
        boolean alreadyClosed = false;
        if (mTimes != null && mTimes.size() > 0) {
            Time time = mTimes.get(0);
            LocalDateTime now = LocalDateTime.ofInstant(Instant.now(), ZoneId.systemDefault());
            alreadyClosed = isOpenToday() && time.getDateEnd().isBefore(now);
        }
        return alreadyClosed;
    }

    /**
     * Needs at least two entries. It compares the second entry's start with the instant 24 hours
     * from now.
     */
    public boolean isOpenTomorrow() {
        boolean openTomorrow = false;
        if (mTimes != null && mTimes.size() > 1) {
            Instant today = Instant.now();
            Instant tomorrow = today.plus(Duration.ofDays(1L));
            openTomorrow = DateRangeHelper.isSameDay(mTimes.get(1).getDateStart(), tomorrow) && mTimes.get(1).isOpen();
        }
        return openTomorrow;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    /**
     * Each name part that is present gets a space in front of it. First name A and last name B
     * give " A B" with a leading space, and two empty parts give an empty string.
     */
    public String getFullName() {
        String name = "";
        if (!TextUtils.isEmpty(mFirstName)) {
            name += " " + mFirstName;
        }
        if (!TextUtils.isEmpty(mLastName)) {
            name += " " + mLastName;
        }
        return name;
    }

    public int getVoucherPoints() {
        return mVoucherPoints;
    }

    public void setVoucherPoints(int voucherPoints) {
        mVoucherPoints = voucherPoints;
    }

    public int getCenterPoints() {
        return mCenterPoints;
    }

    public void setCenterPoints(int centerPoints) {
        mCenterPoints = centerPoints;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public int getRemembered() {
        return mRemembered;
    }

    public void setRemembered(int remembered) {
        mRemembered = remembered;
    }

    public HomeInfo() {

    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        mLogoUrl = logoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a null list as a marker, so createTypedArrayList gives back null
        // rather than an empty list.
        dest.writeTypedList(this.mTimes);
        dest.writeString(this.mFirstName);
        dest.writeString(this.mLastName);
        dest.writeInt(this.mVoucherPoints);
        dest.writeInt(this.mCenterPoints);
        dest.writeInt(this.mLevel);
        dest.writeInt(this.mRemembered);
        dest.writeString(this.mLogoUrl);
    }

    protected HomeInfo(Parcel in) {
        this.mTimes = in.createTypedArrayList(Time.CREATOR);
        this.mFirstName = in.readString();
        this.mLastName = in.readString();
        this.mVoucherPoints = in.readInt();
        this.mCenterPoints = in.readInt();
        this.mLevel = in.readInt();
        this.mRemembered = in.readInt();
        this.mLogoUrl = in.readString();
    }

    public static final Parcelable.Creator<HomeInfo> CREATOR = new Parcelable.Creator<HomeInfo>() {
        @Override
        public HomeInfo createFromParcel(Parcel source) {
            return new HomeInfo(source);
        }

        @Override
        public HomeInfo[] newArray(int size) {
            return new HomeInfo[size];
        }
    };
}
