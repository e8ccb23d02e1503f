/*
 * Debounced listener for the border tab button, installed by BgRatioBorderBinder. Each accepted
 * click goes to FreeBgRatioBorderFragment.onClickView, the same method the background and ratio
 * buttons use.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BtnBorderClickListener extends DebouncingOnClickListener {
    final BgRatioBorderBinder binder;
    final FreeBgRatioBorderFragment fragment;

    BtnBorderClickListener(BgRatioBorderBinder binder, FreeBgRatioBorderFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClickView(view);
    }
}
