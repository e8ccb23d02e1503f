/*
 * Butter Knife view binder: casts the target to ImageFilterFragment and returns an
 * ImageFilterFragmentBinder built from the finder and source.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageFilterFragment_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    return new ImageFilterFragmentBinder<>((ImageFilterFragment) target, finder, source);
  }
}
