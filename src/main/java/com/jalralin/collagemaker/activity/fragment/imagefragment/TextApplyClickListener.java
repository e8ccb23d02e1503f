/*
 * Debounced listener that ImageTextUnbinder attaches to the apply button. Each click passes the
 * view to ImageTextFragment.onClick, the method all six of its button listeners call.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TextApplyClickListener
  extends DebouncingOnClickListener
{
  final ImageTextUnbinder unbinder;
  final ImageTextFragment fragment;

  TextApplyClickListener(ImageTextUnbinder imageTextUnbinder, ImageTextFragment imageTextFragment)
  {
    unbinder = imageTextUnbinder;
    fragment = imageTextFragment;
  }
  
  @Override
  public final void doClick(View paramView)
  {
    fragment.onClick(paramView);
  }
}
