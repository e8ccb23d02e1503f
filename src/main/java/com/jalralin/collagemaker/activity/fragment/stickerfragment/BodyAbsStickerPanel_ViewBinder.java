/*
 * ButterKnife binder for BodyAbsStickerPanel: bind returns a StickerPanelUnbinder made from the
 * panel, finder and source, which stands for this binding.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BodyAbsStickerPanel_ViewBinder implements ViewBinder<BodyAbsStickerPanel> {
  @Override
  public Unbinder bind(Finder finder, BodyAbsStickerPanel target, Object source) {
      return new StickerPanelUnbinder<>(target, finder, source);
  }
}
