/*
 * Orders StringPair elements by their first string, ignoring case.
 */
package com.jalralin.collagemaker.activity.widget;

import com.jalralin.collagemaker.appdata.StringPair;

import java.util.Comparator;

/**
 * 一个名称比较器
 */
final class FolderNameComparator implements Comparator {
    final FolderSelector selector;

    FolderNameComparator(FolderSelector selector) {
        this.selector = selector;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        // Elements must be StringPair or the casts throw ClassCastException; a null first in pair1
        // throws NullPointerException.
        StringPair pair1 = (StringPair) object1;
        StringPair pair2 = (StringPair) object2;
        return pair1.first.compareToIgnoreCase(pair2.first);
    }
}
