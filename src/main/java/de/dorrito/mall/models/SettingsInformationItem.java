/*
 * Describes one entry by a title id, an int type and, for entries that open a page, a page name
 * key. getCategoryType sorts the type ints into the category values PARKING, SETTINGS, INFORMATION
 * or NONE. Several constants share values: SETTINGS and EASY_TO_PARK are both 1, PARKING and
 * MY_PROFILE are both 2, and USER_CATEGORIES and NONE are both 3, so a returned category can equal
 * a type constant.
 */
package de.dorrito.mall.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SettingsInformationItem {

    public static final int HEADLINE = 0;

    public static final int SETTINGS = 1;
    public static final int EASY_TO_PARK = 1;
    public static final int MY_PROFILE = 2;

    public static final int LEGAL = 1002;
    public static final int LICENSES = 9999;

    private String mPageName;
    private int mTitleResId;
    private int mType;

    /**
     * Has source retention and no members, so it is dropped at compile time and lists no allowed
     * values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CategoryType {
    }

    public static final int INFORMATION = 0;
    public static final int USER_CATEGORIES = 3;
    public static final int NONE = 3;


    public static final int PARKING = 2;

    public static final int PERMISSIONS = 4;

    public static final int CENTER_SWITCH = 5;


    /**
     * Page name keys, passed as pageName to the three-argument constructor and returned by
     * getPageName.
     */
    public static final String PAGE_BUY_TERMS = "click_and_collect_terms";
    public static final String PAGE_BUY_RIGHT_OF_RESCISSION = "click_and_collect_right_of_rescission";
    public static final String PAGE_VOUCHER_TERMS = "voucher_terms";
    public static final String PAGE_VOUCHER_RIGHT_OF_RESCISSION = "voucher_right_of_rescission";
    public static final String PAGE_PRIVACY = "app_privacy";
    public static final String PAGE_TERMS_OF_USE = "app_terms_of_use";
    public static final String PAGE_LICENSES = "app_licenses";
    public static final String PAGE_CONTACT = "contact";
    public static final String PAGE_IMPRINT = "imprint";
    public static final String PAGE_OPENING_TIMES = "opening_times";
    public static final String PAGE_LOCATION = "location";
    public static final String PAGE_LEGAL = "legal";

    public static final int OPENING_HOURS = 1000;
    public static final int CENTER_DIRECTIONS = 1001;
    public static final int CONTACT = 1003;
    public static final int IMPRINT = 1004;
    public static final int PRIVACY = 1005;
    public static final int TERMS_OF_USE = 1006;

    public int getCategoryType(){
        // For example, type 1 gives PARKING (2), type 1002 gives INFORMATION (0), and HEADLINE (0)
        // falls to default and gives NONE, which is 3.
        switch (mType) {
            case EASY_TO_PARK:
                return PARKING;
            case MY_PROFILE:
            case USER_CATEGORIES:
            case PERMISSIONS:
            case CENTER_SWITCH:
                return SETTINGS;
            case OPENING_HOURS:
            case CENTER_DIRECTIONS:
            case LEGAL:
            case CONTACT:
            case IMPRINT:
            case PRIVACY:
            case TERMS_OF_USE:
            case LICENSES:
                return INFORMATION;
            default:
                return NONE;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingsInformationType {
    }

    /**
     * mPageName stays null with this constructor; the three-argument form delegates here first and
     * then sets it.
     */
    public SettingsInformationItem(int titleResId, @SettingsInformationType int type) {
        mTitleResId = titleResId;
        mType = type;
    }

    public SettingsInformationItem(int titleResId,
                                   @SettingsInformationType int type, String pageName) {
        this(titleResId, type);
        mPageName = pageName;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getType() {
        return mType;
    }

    public String getPageName() {
        return mPageName;
    }
}
