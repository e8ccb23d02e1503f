/*
 * ButterKnife binding entry for BatchGradientFragment: passes target, finder and source to a new
 * BatchGradientFragmentUnbinder and returns it.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BatchGradientFragment_ViewBinder implements ViewBinder<BatchGradientFragment> {
  @Override
  public Unbinder bind(Finder finder, BatchGradientFragment target, Object source) {
      return new BatchGradientFragmentUnbinder<>(target, finder, source);
  }
}
