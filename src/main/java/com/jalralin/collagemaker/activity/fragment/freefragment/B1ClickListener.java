/*
 * ButterKnife debouncing click listener that sends each click it lets through to
 * FreeBgListFragment.onClickView; the stored binder is kept but not read here.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

final class B1ClickListener extends butterknife.internal.DebouncingOnClickListener {
    final FreeBgListFragmentBinder host;
    final FreeBgListFragment fragment;
    B1ClickListener(FreeBgListFragmentBinder host, FreeBgListFragment fragment)
    {
        super();
        this.host = host;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view)
    {
        this.fragment.onClickView(view);
    }
}
