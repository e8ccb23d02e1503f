package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Binds the views of StickerFragment */
public final class StickerFragment_ViewBinder implements ViewBinder {
  /**
   * The first argument must be a StickerFragment, or the cast throws ClassCastException.
   */
  @Override
  public final Unbinder bind(Finder paramFinder, Object paramObject1,
      Object paramObject2) {
    StickerFragment target = (StickerFragment) paramObject1;
    return new StickerFragmentUnbinder<>(target, paramFinder, paramObject2);
  }
}
