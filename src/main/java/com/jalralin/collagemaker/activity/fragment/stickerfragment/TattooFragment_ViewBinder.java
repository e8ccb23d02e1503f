/*
 * Casts the target to TattooFragment and returns a TattooFragmentUnbinder built from the finder
 * and source; any other target type fails the cast.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Binds the views of TattooFragment */
public final class TattooFragment_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object targetObject,
      Object source) {
    TattooFragment target = (TattooFragment) targetObject;
    return new TattooFragmentUnbinder<>(target, finder, source);
  }
}
