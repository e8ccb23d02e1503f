/*
 * Forwards a click on the background_f1 button to BackgroundFragment.onClickView, passing the
 * clicked view. BackgroundFragmentBinding attaches it when binding and removes it in unbind, and
 * the debouncing base class drops rapid repeats.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class F1ClickListener extends DebouncingOnClickListener
{

    final BackgroundFragment fragment;
    final BackgroundFragmentBinding owner;

    @Override
    public final void doClick(View view)
    {
        fragment.onClickView(view);
    }

    F1ClickListener(BackgroundFragmentBinding backgroundfragmentbinding, BackgroundFragment backgroundfragment)
    {
        super();
        owner = backgroundfragmentbinding;
        fragment = backgroundfragment;
    }
}
