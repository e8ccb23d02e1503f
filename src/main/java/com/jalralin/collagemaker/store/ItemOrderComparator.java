/*
 * Orders store items ascending by their order field. StoreMessageHandler sorts the store list with
 * it after data loads.
 */
package com.jalralin.collagemaker.store;

import com.jalralin.collagemaker.store.model.StoreItem;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {

    final StoreMessageHandler handler;

    ItemOrderComparator(StoreMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        StoreItem item1 = (StoreItem) object1;
        StoreItem item2 = (StoreItem) object2;
        // Comparing instead of subtracting means large or negative order values cannot overflow.
        // Order 3 against order 5 gives -1.
        return item1.order > item2.order ? 1 : (item1.order == item2.order ? 0 : -1);
    }
}
