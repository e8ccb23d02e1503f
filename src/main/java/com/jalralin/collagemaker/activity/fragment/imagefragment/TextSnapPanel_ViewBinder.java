/*
 * Creates the binding for a TextSnapPanel. target must be a TextSnapPanel or the cast throws
 * ClassCastException, and the caller keeps the returned TextSnapPanelBinding as its Unbinder.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TextSnapPanel_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        TextSnapPanel panel = (TextSnapPanel) target;
        return new TextSnapPanelBinding<>(panel, finder, source);
    }
}
