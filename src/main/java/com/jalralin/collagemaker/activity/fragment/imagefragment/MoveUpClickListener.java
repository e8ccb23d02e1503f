/*
 * Debounced click handler built by ImageRotateFragmentBinding that passes the clicked view to
 * ImageRotateFragment.onBtnClick, which the reset and the other move listeners also call.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoveUpClickListener
  extends DebouncingOnClickListener
{
  final ImageRotateFragmentBinding unbinder;
  final ImageRotateFragment fragment;

  MoveUpClickListener(ImageRotateFragmentBinding imageRotateFragmentUnbinder, ImageRotateFragment imageRotateFragment)
  {
    unbinder = imageRotateFragmentUnbinder;
    fragment = imageRotateFragment;
  }
  
  @Override
  public final void doClick(View view)
  {
    // The view is handed over unchanged to onBtnClick.
    fragment.onBtnClick(view);
  }
}
