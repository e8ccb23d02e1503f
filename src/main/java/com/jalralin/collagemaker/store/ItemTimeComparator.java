/*
 * Orders store items ascending by localOrder. StoreStateNotifier sorts the local list with it
 * after each finished download.
 */
package com.jalralin.collagemaker.store;

import com.jalralin.collagemaker.store.model.StoreItem;

import java.util.Comparator;

final class ItemTimeComparator implements Comparator {

    final StoreStateNotifier notifier;

    ItemTimeComparator(StoreStateNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        StoreItem item1 = (StoreItem) object1;
        StoreItem item2 = (StoreItem) object2;
        // An item with localOrder 2 sorts before one with 7. Equal values return 0, so a stable
        // sort keeps such items in their existing order.
        return item1.localOrder > item2.localOrder ? 1 : (item1.localOrder == item2.localOrder ? 0 : -1);
    }
}
