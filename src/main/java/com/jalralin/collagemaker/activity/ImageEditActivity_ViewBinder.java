/*
 * Lets ButterKnife bind ImageEditActivity by creating an ImageEditActivityBinder, which is
 * returned as the Unbinder.
 */
package com.jalralin.collagemaker.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageEditActivity_ViewBinder implements ViewBinder<ImageEditActivity> {
  @Override
  public Unbinder bind(Finder finder, ImageEditActivity target, Object source) {
      return new ImageEditActivityBinder<>(target, finder, source);
  }
}
