/*
 * Binds a FreeResultActivity's annotated views and clicks by casting the target and handing the
 * work to FreeResultActivityBinding, which serves as the returned Unbinder.
 */
package com.jalralin.collagemaker.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreeResultActivity_ViewBinder
    implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target,
                             Object source) {
    return new FreeResultActivityBinding<>((FreeResultActivity) target,
        finder, source);
  }
}
