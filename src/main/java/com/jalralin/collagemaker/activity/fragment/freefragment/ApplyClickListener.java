/*
 * Debounced click handler for the filter panel's apply button. FreeFilterFragmentBinder attaches
 * it, and each click that passes the debounce goes unchanged to
 * FreeFilterFragment.onClickBtnApply.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ApplyClickListener extends DebouncingOnClickListener {
    final FreeFilterFragmentBinder binder;
    final FreeFilterFragment fragment;

    ApplyClickListener(FreeFilterFragmentBinder binder, FreeFilterFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClickBtnApply(view);
    }
}
