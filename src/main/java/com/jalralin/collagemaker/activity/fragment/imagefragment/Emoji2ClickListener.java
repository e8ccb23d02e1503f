/*
 * Forwards clicks on the background_emoji2 button to BackgroundFragment.onClickView with the
 * clicked view. BackgroundFragmentBinding attaches it in its constructor and detaches it in
 * unbind, and the debouncing base class drops rapid repeat clicks.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class Emoji2ClickListener extends DebouncingOnClickListener
{

    final BackgroundFragment fragment;
    final BackgroundFragmentBinding owner;

    @Override
    public final void doClick(View view)
    {
        fragment.onClickView(view);
    }

    Emoji2ClickListener(BackgroundFragmentBinding backgroundfragmentbinding, BackgroundFragment backgroundfragment)
    {
        super();
        owner = backgroundfragmentbinding;
        fragment = backgroundfragment;
    }
}
