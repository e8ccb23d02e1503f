/*
 * Binds ImageTextFragment views by returning an ImageTextUnbinder built from the cast fragment,
 * the finder and the unbinder object.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageTextFragment_ViewBinder implements ViewBinder {
    @Override public final Unbinder bind(Finder finder, Object source, Object unbinder) {
        return new ImageTextUnbinder<>((ImageTextFragment) source, finder, unbinder);
    }
}
