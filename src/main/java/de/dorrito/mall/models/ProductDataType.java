/*
 * Gives each content type a numeric id and a string key and looks types up by that key without
 * regard to case; toString returns the key, not the constant name.
 */
package de.dorrito.mall.models;

public enum ProductDataType {

    OFFER(1, "offer"), NEWS(2, "news"), EVENT(3, "event"), CNCPRODUCT(4,
            "product"), APP(5, "app"), VOUCHER(6, "voucher"),
    CLICK_AND_COLLECT_VOUCHER(7, "offerShippable"), CLICK_AND_COLLECT(8, "offerClickAndCollect"),
    COUPON(9, "offerCoupon");

    private int mId;
    private String mTypeKey;

    ProductDataType(int id, String typeName) {
        mId = id;
        mTypeKey = typeName;
    }

    /**
     * Returns null when no key matches, including for a null value; for example "OFFERCOUPON"
     * yields COUPON.
     */
    public static ProductDataType fromString(String value) {
        for (ProductDataType type : ProductDataType.values()) {
            if (type.getKey().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Compares a constant's name with the keys, so a name NEWS finds the key "news"; type must be
     * non-null.
     */
    public static ProductDataType fromType(final NewsEventDetail.NewsEventType type) {
        for (ProductDataType dataType : ProductDataType.values()) {
            if (dataType.getKey().equalsIgnoreCase(type.name())) {
                return dataType;
            }
        }

        return null;
    }

    public int getId() {
        return mId;
    }

    public String getKey() {
        return mTypeKey;
    }

    @Override
    public String toString() {
        return mTypeKey;
    }

    public int toInt() {
        return mId;
    }

    /**
     * Overloads rather than overrides Object.equals, so it is chosen only when the argument is
     * statically a ProductDataType; other must be non-null.
     */
    public boolean equals(ProductDataType other) {
        return (mId == other.getId()) && (mTypeKey.compareTo(other.getKey()) == 0);
    }
}
