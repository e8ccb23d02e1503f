/*
 * ButterKnife binding entry for FreeBackgroundFragment: passes target, finder and source to a new
 * FreeBackgroundFragmentBinder and returns it.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreeBackgroundFragment_ViewBinder implements ViewBinder<FreeBackgroundFragment> {
  @Override
  public Unbinder bind(Finder finder, FreeBackgroundFragment target, Object source) {
      return new FreeBackgroundFragmentBinder<>(target, finder, source);
  }
}
