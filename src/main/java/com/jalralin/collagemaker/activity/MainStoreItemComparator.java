/*
 * Orders StoreItem objects by ascending order value; any other element type throws
 * ClassCastException at the casts.
 */
package com.jalralin.collagemaker.activity;

import java.util.Comparator;

import com.jalralin.collagemaker.store.model.StoreItem;

final class MainStoreItemComparator implements Comparator {
    final MainActivity activity;

    MainStoreItemComparator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        StoreItem item1 = (StoreItem) o1;
        StoreItem item2 = (StoreItem) o2;
        // Orders 3 and 5 compare as -1, so 3 comes first, and equal orders compare as 0.
        if (item1.order > item2.order) {
            return 1;
        } else if (item1.order == item2.order) {
            return 0;
        } else {
            return -1;
        }
    }
}
