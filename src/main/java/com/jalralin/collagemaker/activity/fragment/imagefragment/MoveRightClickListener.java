/*
 * Debounced click handler built by ImageRotateFragmentBinding that forwards the clicked view to
 * ImageRotateFragment.onBtnClick, the method the reset and other move listeners share.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoveRightClickListener
  extends DebouncingOnClickListener
{
  final ImageRotateFragmentBinding unbinder;
  final ImageRotateFragment fragment;

  MoveRightClickListener(ImageRotateFragmentBinding imageRotateFragmentUnbinder, ImageRotateFragment imageRotateFragment)
  {
    unbinder = imageRotateFragmentUnbinder;
    fragment = imageRotateFragment;
  }
  
  @Override
  public final void doClick(View view)
  {
    // A double tap within one frame reaches this only once, because of the debouncing base class.
    fragment.onBtnClick(view);
  }
}
