/*
 * Debounced listener that ImageTextUnbinder attaches to the background button. Each click forwards
 * the view to ImageTextFragment.onClick, shared by all six button listeners.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TextBackgroundClickListener
  extends DebouncingOnClickListener
{
  final ImageTextUnbinder unbinder;
  final ImageTextFragment fragment;

  TextBackgroundClickListener(ImageTextUnbinder imageTextUnbinder, ImageTextFragment imageTextFragment)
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
