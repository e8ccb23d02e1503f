/*
 * Sends clicks on the sticker apply button to StickerFragment.onClickBtnApply. The Butterknife
 * debouncing base drops rapid repeat clicks before doClick runs.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class StickerApplyClickListener extends DebouncingOnClickListener {
    final StickerFragmentUnbinder binder;
    final StickerFragment fragment;

    StickerApplyClickListener(StickerFragmentUnbinder binder1, StickerFragment fragment1) {
        binder = binder1;
        fragment = fragment1;
    }

    @Override
    public final void doClick(View p) {
        fragment.onClickBtnApply(p);
    }
}
