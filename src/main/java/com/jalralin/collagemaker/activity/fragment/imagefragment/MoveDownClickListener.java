/*
 * Debounced click handler built by ImageRotateFragmentBinding that hands the clicked view to
 * ImageRotateFragment.onBtnClick, the same method the reset and other move listeners call.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoveDownClickListener
  extends DebouncingOnClickListener
{
  final ImageRotateFragmentBinding unbinder;
  final ImageRotateFragment fragment;

  MoveDownClickListener(ImageRotateFragmentBinding imageRotateFragmentUnbinder, ImageRotateFragment imageRotateFragment)
  {
    unbinder = imageRotateFragmentUnbinder;
    fragment = imageRotateFragment;
  }
  
  @Override
  public final void doClick(View view)
  {
    // The view is passed as is, so onBtnClick receives it unchanged.
    fragment.onBtnClick(view);
  }
}
