/*
 * Binds a TextBackgroundPanel by returning a TextBackgroundPanelUnbinder built from the target,
 * finder and source, which later releases the binding.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TextBackgroundPanel_ViewBinder implements ViewBinder<TextBackgroundPanel> {
    @Override
    public final Unbinder bind(Finder finder, TextBackgroundPanel target, Object source) {
        return new TextBackgroundPanelUnbinder<>(target, finder, source);
    }
}
