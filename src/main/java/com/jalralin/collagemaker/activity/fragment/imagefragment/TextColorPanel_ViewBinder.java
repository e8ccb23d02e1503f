/*
 * Binds a TextColorPanel by returning a TextColorPanelUnbinder built from the target, finder and
 * source, which later releases the binding.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TextColorPanel_ViewBinder implements ViewBinder<TextColorPanel> {
    @Override
    public final Unbinder bind(Finder finder, TextColorPanel target, Object source) {
        return new TextColorPanelUnbinder<>(target, finder, source);
    }
}
