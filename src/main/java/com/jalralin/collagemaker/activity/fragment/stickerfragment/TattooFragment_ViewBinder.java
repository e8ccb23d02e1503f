package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Binds the views of TattooFragment */
public final class TattooFragment_ViewBinder implements ViewBinder {
  /**
   * The first argument must be a TattooFragment, or the cast throws ClassCastException.
   */
  @Override
  public final Unbinder bind(Finder paramFinder, Object paramObject1,
      Object paramObject2) {
    TattooFragment target = (TattooFragment) paramObject1;
    return new TattooFragmentUnbinder<>(target, paramFinder, paramObject2);
  }
}
