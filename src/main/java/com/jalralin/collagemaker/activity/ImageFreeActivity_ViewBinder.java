/*
 * ButterKnife's entry for ImageFreeActivity: it builds an ImageFreeActivityBinder and hands it
 * back as the Unbinder.
 */
package com.jalralin.collagemaker.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageFreeActivity_ViewBinder implements ViewBinder<ImageFreeActivity> {
  @Override
  public Unbinder bind(Finder finder, ImageFreeActivity target, Object source) {
      return new ImageFreeActivityBinder<>(target, finder, source);
  }
}
