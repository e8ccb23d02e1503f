/*
 * Debounced click listener for the unlock-sticker watch view. It forwards the click to the
 * fragment's onClick, which tells the views apart by the view passed in.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class UnLockStickerWatchClickListener
    extends DebouncingOnClickListener {
  final UnLockStickerViewBinder binding;

  final UnLockStickerFragment fragment;

  UnLockStickerWatchClickListener(UnLockStickerViewBinder binding, UnLockStickerFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    this.fragment.onClick(view);
  }
}
