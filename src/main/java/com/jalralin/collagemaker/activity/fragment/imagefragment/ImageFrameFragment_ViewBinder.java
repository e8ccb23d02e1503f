/*
 * Butter Knife view binder: casts the target to ImageFrameFragment and returns an
 * ImageFrameFragmentBinder built from the finder and source.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageFrameFragment_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    return new ImageFrameFragmentBinder<>((ImageFrameFragment) target, finder, source);
  }
}
