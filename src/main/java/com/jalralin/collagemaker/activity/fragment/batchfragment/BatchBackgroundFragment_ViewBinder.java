/*
 * ButterKnife binding entry for BatchBackgroundFragment: hands target, finder and source to a new
 * BatchBackgroundFragmentUnbinder and returns it as the Unbinder.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BatchBackgroundFragment_ViewBinder implements ViewBinder<BatchBackgroundFragment> {
  @Override
  public Unbinder bind(Finder finder, BatchBackgroundFragment target, Object source) {
      return new BatchBackgroundFragmentUnbinder<>(target, finder, source);
  }
}
