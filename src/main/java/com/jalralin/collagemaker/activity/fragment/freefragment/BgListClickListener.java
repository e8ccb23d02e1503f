/*
 * Debounced click handler built with a FreeBgListFragmentBinder. Each click that passes the
 * debounce is forwarded, with its view, to FreeBgListFragment.onClickView.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BgListClickListener extends DebouncingOnClickListener {
    final FreeBgListFragmentBinder holder;
    final FreeBgListFragment fragment;

    BgListClickListener(FreeBgListFragmentBinder holder, FreeBgListFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClickView(view);
    }
}
