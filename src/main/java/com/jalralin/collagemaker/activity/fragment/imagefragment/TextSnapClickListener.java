package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced forward to the fragment's shared onClick. The unbinder reference is stored but not
 * read here.
 */
final class TextSnapClickListener
  extends DebouncingOnClickListener
{
  final ImageTextUnbinder unbinder;
  final ImageTextFragment fragment;

  TextSnapClickListener(ImageTextUnbinder paramImageTextUnbinder, ImageTextFragment paramImageTextFragment)
  {
    unbinder = paramImageTextUnbinder;
    fragment = paramImageTextFragment;
  }
  
  @Override
  public final void doClick(View paramView)
  {
    fragment.onClick(paramView);
  }
}
