/*
 * Orders vouchers by creation date, oldest first, through the raw Comparator interface. compare
 * casts both arguments to Voucher, so any other type throws ClassCastException. A voucher without
 * a creation date makes compareByCreateDate throw NullPointerException.
 */
package de.dorrito.mall.helpers;

import de.dorrito.mall.models.Voucher;

import java.util.Comparator;

public class VoucherDateComparator implements Comparator {

    @Override
    public int compare(final Object object1, final Object object2) {
        final Voucher voucher1 = (Voucher) object1;
        final Voucher voucher2 = (Voucher) object2;
        return compareByCreateDate(voucher1, voucher2);
    }

    /**
     * Returns -1 when voucher1 was created strictly before voucher2, 0 for equal dates and 1
     * otherwise.
     */
    public int compareByCreateDate(final Voucher voucher1, final Voucher voucher2) {
        if (voucher1.getCreateDate().before(voucher2.getCreateDate())) {
            return -1;
        } else if (voucher1.getCreateDate().equals(voucher2.getCreateDate())) {
            return 0;
        } else {
            return 1;
        }
    }

}
