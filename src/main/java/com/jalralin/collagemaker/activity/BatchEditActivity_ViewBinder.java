/*
 * Butter Knife entry point: binding a BatchEditActivity creates a BatchEditActivityBinding for its
 * target, finder and source.
 */
package com.jalralin.collagemaker.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BatchEditActivity_ViewBinder implements ViewBinder<BatchEditActivity> {
  @Override
  public Unbinder bind(Finder finder, BatchEditActivity target, Object source) {
      return new BatchEditActivityBinding<>(target, finder, source);
  }
}
