/*
 * Debounced click handler built by ImageRotateFragmentBinding; each click passes the view to
 * ImageRotateFragment.onBtnClick, shared with the reset and other move listeners.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoveLeftClickListener
  extends DebouncingOnClickListener
{
  final ImageRotateFragmentBinding unbinder;
  final ImageRotateFragment fragment;

  MoveLeftClickListener(ImageRotateFragmentBinding imageRotateFragmentUnbinder, ImageRotateFragment imageRotateFragment)
  {
    unbinder = imageRotateFragmentUnbinder;
    fragment = imageRotateFragment;
  }
  
  @Override
  public final void doClick(View view)
  {
    // DebouncingOnClickListener drops repeat clicks until its posted re-enable runs on the main
    // thread.
    fragment.onBtnClick(view);
  }
}
