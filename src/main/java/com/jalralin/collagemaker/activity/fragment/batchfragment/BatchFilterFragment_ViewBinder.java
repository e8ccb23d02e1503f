/*
 * ButterKnife binding entry for BatchFilterFragment: passes target, finder and source to a new
 * BatchFilterFragmentUnbinder and returns it.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BatchFilterFragment_ViewBinder implements ViewBinder<BatchFilterFragment> {
  @Override
  public Unbinder bind(Finder finder, BatchFilterFragment target, Object source) {
      return new BatchFilterFragmentUnbinder<>(target, finder, source);
  }
}
