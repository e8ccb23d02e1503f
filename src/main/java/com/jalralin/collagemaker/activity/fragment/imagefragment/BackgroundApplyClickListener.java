/*
 * Forwards a click on btn_apply to BackgroundFragment.onClick rather than onClickView, passing the
 * clicked view. BackgroundFragmentBinding attaches it when binding and detaches it in unbind, and
 * the debouncing base class drops rapid repeat clicks.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BackgroundApplyClickListener extends DebouncingOnClickListener
{

    final BackgroundFragment fragment;
    final BackgroundFragmentBinding owner;

    @Override
    public final void doClick(View view)
    {
        fragment.onClick(view);
    }

    BackgroundApplyClickListener(BackgroundFragmentBinding backgroundfragmentbinding, BackgroundFragment backgroundfragment)
    {
        super();
        owner = backgroundfragmentbinding;
        fragment = backgroundfragment;
    }
}
