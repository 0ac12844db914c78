package de.dorrito.mall.models;

import java.util.Date;

/**
 * A teaser that is valid until an expiry date.
 */
public interface LimitedTeasable extends Teasable {
    Date getExpiryDate();
}
