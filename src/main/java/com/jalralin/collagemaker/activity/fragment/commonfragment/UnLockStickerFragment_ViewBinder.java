package com.jalralin.collagemaker.activity.fragment.commonfragment;

import butterknife.Unbinder;

/**
 * Creates the unbinder that fills UnLockStickerFragment's bound views.
 */
public final class UnLockStickerFragment_ViewBinder implements butterknife.a.g {
    @Override
    public final Unbinder a(butterknife.a.c_2 finder, Object target, Object source) {
        return new UnLockStickerViewBinder<>((UnLockStickerFragment) target, finder, source);
    }
}
