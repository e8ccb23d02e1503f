/*
 * Butter Knife view binder for FreeBgListFragment: bind hands the fragment, the finder and the
 * source to FreeBgListFragmentBinder and returns it as the Unbinder.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreeBgListFragment_ViewBinder implements ViewBinder<FreeBgListFragment> {
    @Override
    public final Unbinder bind(Finder finder, FreeBgListFragment target, Object source) {
        return new FreeBgListFragmentBinder<>(target, finder, source);
    }
}
