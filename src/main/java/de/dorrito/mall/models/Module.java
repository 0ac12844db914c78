/*
 * Collects the integer ids by which backend data names a module; the private constructor keeps the
 * class from being instantiated, so it only holds constants. The ids fall in two bands: 200
 * through 210, and a scattered set between 106 and 115.
 */
package de.dorrito.mall.models;

/**
 * Module Class for Module Identification depending on Backend data
 */
public final class Module {

    // Prevent Instantiation
    private Module() {
    }

    public static final int OFFER_OF_THE_WEEK = 200;

    public static final int ANNOUNCEMENT = 201;

    public static final int FEATURE_TEASERS = 202;

    @Deprecated
    public static final int CLICK_N_COLLECT_CELLULAR_PAYPAL_ACCOUNT = 203;

    public static final int CUSTOMER_CARD = 204;

    @Deprecated
    public static final int CENTER_VOUCHERS_CELLULAR_PAYPAL_ACCOUNT = 205;

    @Deprecated
    public static final int CLICK_N_COLLECT_ECE_PAYPAL_ACCOUNT = 206;

    @Deprecated
    public static final int CENTER_VOUCHERS_ECE_PAYPAL_ACCOUNT = 207;

    public static final int CENTER_COUPONS = 208;

    public static final int CLICK_N_COLLECT_BRAINTREE = 209;

    public static final int CENTER_VOUCHERS_BRAINTREE = 210;


    /**
     * Deprecated ids keep their numbers, and the values are declared out of numeric order, so
     * match them by value, not by position.
     */
    @Deprecated
    public static final int CLICK_AND_COLLECT = 107;

    @Deprecated
    public static final int CLICK_AND_COLLECT_MY_OFFERS = 109;

    @Deprecated
    public static final int CLICK_AND_COLLECT_PRODUCTS = 108;

    public static final int QUESTIONNAIRE = 106;

    public static final int EASY_TO_PARK = 114;

    public static final int FLOOR_MAPS = 115;
}
