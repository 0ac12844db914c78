package de.dorrito.mall.helpers;

import de.dorrito.mall.models.Voucher;

import java.util.Comparator;

public class VoucherLevelComparator implements Comparator {

    @Override
    public int compare(final Object object1, final Object object2) {
        final Voucher voucher1 = (Voucher) object1;
        final Voucher voucher2 = (Voucher) object2;
        return compareByLevelAndPoints(voucher1, voucher2);
    }

    /**
     * Vouchers are ordered by level first and then by points, both ascending. Only a lower level,
     * or the same level with fewer points, returns -1. Full ties return 0 and every other case
     * returns 1.
     */
    public int compareByLevelAndPoints(final Voucher voucher1, final Voucher voucher2) {
        //Level is smaller than voucher2
        if (voucher1.getLevel() < voucher2.getLevel()) {
            return -1;
        }

        //Same level, fewer points than voucher2
        if (voucher1.getLevel() == voucher2.getLevel()
                && voucher1.getPoints() < voucher2.getPoints()) {
            return -1;
        }

        //Same level and points as voucher2
        if (voucher1.getLevel() == voucher2.getLevel()
                && voucher1.getPoints() == voucher2.getPoints()) {
            return 0;
        }

        return 1;
    }
}
