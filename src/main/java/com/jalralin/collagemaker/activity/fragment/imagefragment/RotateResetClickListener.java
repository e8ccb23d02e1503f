/*
 * Debounced click handler built by ImageRotateFragmentBinding that routes the clicked view to
 * ImageRotateFragment.onBtnClick, the same method the four move listeners call.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RotateResetClickListener
  extends DebouncingOnClickListener
{
  final ImageRotateFragmentBinding unbinder;
  final ImageRotateFragment fragment;

  RotateResetClickListener(ImageRotateFragmentBinding imageRotateFragmentUnbinder, ImageRotateFragment imageRotateFragment)
  {
    unbinder = imageRotateFragmentUnbinder;
    fragment = imageRotateFragment;
  }
  
  @Override
  public final void doClick(View view)
  {
    // The shared handler receives the view unchanged.
    fragment.onBtnClick(view);
  }
}
