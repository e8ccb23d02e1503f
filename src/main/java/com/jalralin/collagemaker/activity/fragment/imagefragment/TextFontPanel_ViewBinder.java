/*
 * Binds a TextFontPanel by returning a FontPanelBinding built from the target, finder and source,
 * which later releases the binding.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TextFontPanel_ViewBinder implements ViewBinder<TextFontPanel> {
    @Override
    public final Unbinder bind(Finder finder, TextFontPanel target, Object source) {
        return new FontPanelBinding<>(target, finder, source);
    }
}
