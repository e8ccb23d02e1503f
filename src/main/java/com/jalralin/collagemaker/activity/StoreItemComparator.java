/*
 * Sorts StoreItem objects by order, ascending. Example: orders 2 and 5 give -1, so 2 comes first,
 * and equal orders give 0. Any other object type fails at the cast.
 */
package com.jalralin.collagemaker.activity;

import java.util.Comparator;

import com.jalralin.collagemaker.store.model.StoreItem;

final class StoreItemComparator implements Comparator {

    final MainActivity activity;
    StoreItemComparator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        StoreItem item1 = (StoreItem) o1;
        StoreItem item2 = (StoreItem) o2;
        if (item1.order > item2.order) {
            return 1;
        }
        if (item1.order == item2.order) {
            return 0;
        }
        return -1;
    }
}
