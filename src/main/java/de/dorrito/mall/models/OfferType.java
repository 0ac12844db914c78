/*
 * Enumerates offer categories, each with an integer code and a text label that toString returns.
 * fromValue maps a code through an explicit switch rather than the stored codes, so a new constant
 * also needs a new case there. 0 and every unlisted code give UNKNOWN.
 */
package de.dorrito.mall.models;

public enum OfferType {
    UNKNOWN(0, "unknown"),
    TIP(1, "tip"), 
    PERCENT(2, "percent"), 
    SALE(3, "sale"), 
    /**
     * RARE and APP_EXCLUSIVE share the same label, so toString cannot tell them apart.
     */
    RARE(4, "scarse"),
    APP_EXCLUSIVE(5, "scarse"), 
    CARD(6, "card"),
    CLICK_AND_COLLECT (-1, "pay"),
    LIMITED(7, "limited"); 
    
    private int mValue;
    private String mText;
    
    OfferType(int value, String text) {
        this.mValue = value;
        this.mText = text;
    }
    
    public static OfferType fromValue(int value) {
        OfferType res;
        
        switch (value) {
            case 1: res = TIP; break;
            case 2: res = PERCENT; break;
            case 3: res = SALE; break;
            case 4: res = RARE; break;
            case 5: res = APP_EXCLUSIVE; break;
            case 6: res = CARD; break;
            // -1 is the code Offer.getOfferType forces when an offer has at least one price.
            case -1: res = CLICK_AND_COLLECT; break;
            case 7: res = LIMITED; break;
            default: res = UNKNOWN;
        }
        return res;
    }
    
    @Override
    public String toString() {
        return mText;
    }

    public interface IOfferType {
        OfferType getOfferType();
        String getPublicationDate();
        ProductDataType getProductDataType();
    }
}
