package de.a.a.a.platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Detector for Amazon devices.
 */
public final class AmazonDetector
{
    private static float maxSize = 1024F;
    private static float   threshold  = 61.0F;


    /**
     * Detect if this device is an Amazon device
     *
     * @param context app context
     * @return true if this is an Amazon device. False if not or there is a failure
     */
    public static boolean isAmazonDevice(Context context)
    {
        // The appstore package check runs first; the manufacturer check runs only when that
        // package is absent.
        return hasAmazonAppstore(context) || hasAmazonManufacturer();
    }

    /**
     * Is the device manufacturer reported as Amazon?
     *
     * @return true if this is an Amazon device. False if not or there is a failure
     */
    public static boolean hasAmazonManufacturer() {
        // Calling equalsIgnoreCase on the constant returns false rather than throwing when
        // MANUFACTURER is null.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Is the Amazon platform package "com.amazon.dcp" installed?
     *
     * @param context The app context
     * @return true if this is an Amazon device. False if not or there is a failure
     */
    public static boolean hasAmazonAppstore(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // The returned info is ignored. Only whether the lookup throws matters.
            pm.getPackageInfo("com.amazon.dcp", PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
