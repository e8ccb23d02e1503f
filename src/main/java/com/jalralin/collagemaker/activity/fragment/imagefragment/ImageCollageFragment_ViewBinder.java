/*
 * Gives ButterKnife the ViewBinder for ImageCollageFragment by returning an ImageCollageBinding
 * built from the target, finder and source, which serves as the Unbinder.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageCollageFragment_ViewBinder
    implements ViewBinder<ImageCollageFragment> {

  @Override
  public final Unbinder bind(Finder finder,
      final ImageCollageFragment target, Object source) {
    return new ImageCollageBinding<>(target, finder, source);
  }
}
