/*
 * Butter Knife view binder for FreeBgRatioBorderFragment: bind returns a BgRatioBorderBinder built
 * from the fragment, finder and source as the Unbinder.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreeBgRatioBorderFragment_ViewBinder implements ViewBinder<FreeBgRatioBorderFragment> {
    @Override
    public final Unbinder bind(Finder finder, FreeBgRatioBorderFragment target, Object source) {
        return new BgRatioBorderBinder<>(target, finder, source);
    }
}
