/*
 * Casts the target to StickerFragment and returns a StickerFragmentUnbinder built from the finder
 * and source; any other target type fails the cast.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Binds the views of StickerFragment */
public final class StickerFragment_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object targetObject,
      Object source) {
    StickerFragment target = (StickerFragment) targetObject;
    return new StickerFragmentUnbinder<>(target, finder, source);
  }
}
