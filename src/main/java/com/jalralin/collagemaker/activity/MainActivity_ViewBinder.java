/*
 * Binds MainActivity's views by returning a new MainActivityBinding made from the target, finder
 * and source it receives.
 */
package com.jalralin.collagemaker.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
    @Override
    public final Unbinder bind(Finder finder, MainActivity target, Object source) {
        return new MainActivityBinding<>(target, finder, source);
    }
}
