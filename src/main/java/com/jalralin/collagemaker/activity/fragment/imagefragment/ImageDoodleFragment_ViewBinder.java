/*
 * Gives ButterKnife the ViewBinder for ImageDoodleFragment by returning an ImageDoodleBinding
 * built from the target, finder and source, which serves as the Unbinder.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageDoodleFragment_ViewBinder
    implements ViewBinder<ImageDoodleFragment> {

  @Override
  public final Unbinder bind(Finder finder,
      final ImageDoodleFragment target, Object source) {
    return new ImageDoodleBinding<>(target, finder, source);
  }
}
