/*
 * Binds an UnLockStickerFragment by casting the target and passing it, the finder and the source
 * to a new UnLockStickerViewBinder, which is returned as the Unbinder.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import butterknife.Unbinder;

public final class UnLockStickerFragment_ViewBinder implements butterknife.internal.ViewBinder<Object> {
    @Override
    public final Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
        return new UnLockStickerViewBinder<>((UnLockStickerFragment) target, finder, source);
    }
}
