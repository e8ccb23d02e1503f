/*
 * Debounced listener that ImageTextUnbinder attaches to the keyboard button. Each click passes the
 * view to ImageTextFragment.onClick, which all six button listeners call.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TextKeyboardClickListener
  extends DebouncingOnClickListener
{
  final ImageTextUnbinder unbinder;
  final ImageTextFragment fragment;

  TextKeyboardClickListener(ImageTextUnbinder imageTextUnbinder, ImageTextFragment imageTextFragment)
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
