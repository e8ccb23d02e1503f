/*
 * Forwards a click on the background_a1 button to BackgroundFragment.onClickView, passing the
 * clicked view. BackgroundFragmentBinding attaches it in its constructor and removes it in unbind,
 * and the debouncing base class drops rapid repeat clicks.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class A1ClickListener extends DebouncingOnClickListener
{

    final BackgroundFragment fragment;
    final BackgroundFragmentBinding owner;

    @Override
    public final void doClick(View view)
    {
        fragment.onClickView(view);
    }

    A1ClickListener(BackgroundFragmentBinding backgroundfragmentbinding, BackgroundFragment backgroundfragment)
    {
        super();
        owner = backgroundfragmentbinding;
        fragment = backgroundfragment;
    }
}
