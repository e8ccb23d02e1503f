/*
 * Debounced click handler built by ImageRotateFragmentBinding for the apply action. Unlike the
 * move and reset listeners, it calls ImageRotateFragment.onClickBtnApply with the clicked view.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RotateApplyClickListener
  extends DebouncingOnClickListener
{
  final ImageRotateFragmentBinding unbinder;
  final ImageRotateFragment fragment;

  RotateApplyClickListener(ImageRotateFragmentBinding imageRotateFragmentUnbinder, ImageRotateFragment imageRotateFragment)
  {
    unbinder = imageRotateFragmentUnbinder;
    fragment = imageRotateFragment;
  }
  
  @Override
  public final void doClick(View paramView)
  {
    // Repeat clicks are dropped by the debouncing base class until it is re-enabled.
    fragment.onClickBtnApply(paramView);
  }
}
