/*
 * ButterKnife binding entry for AllowStorageAccessFragment: passes target, finder and source to a
 * new AllowStorageAccessUnbinder and returns it.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllowStorageAccessFragment_ViewBinder implements ViewBinder<AllowStorageAccessFragment> {
  @Override
  public Unbinder bind(Finder finder, AllowStorageAccessFragment target, Object source) {
      return new AllowStorageAccessUnbinder<>(target, finder, source);
  }
}
