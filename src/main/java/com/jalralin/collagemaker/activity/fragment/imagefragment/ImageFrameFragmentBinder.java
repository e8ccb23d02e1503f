/*
 * Binder for ImageFrameFragment that wires the apply and cancel buttons to onBtnClick through two
 * separate listeners. It keeps each view so unbind can detach the listeners; unbind must not be
 * called twice.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.Unbinder;

import com.photocollage.collagemaker.photoeditor.R;

public final class ImageFrameFragmentBinder<T extends ImageFrameFragment> implements Unbinder {
  protected T target;

  private View cancelButtonView;

  private View applyButtonView;

  public ImageFrameFragmentBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and the description string names the binding in
    // that error.
    applyButtonView = view = finder.findRequiredView(source, R.id.btn_apply, "method 'onBtnClick'");
    view.setOnClickListener(new FrameApplyClickListener(this, target));
    cancelButtonView = view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onBtnClick'");
    view.setOnClickListener(new FrameCancelClickListener(this, target));
  }

  @Override
  public final void unbind() {
    // target is nulled last, so calling unbind a second time throws here instead of touching views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listeners stops the buttons from holding listener objects that refer to the
    // fragment.
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    target = null;
  }
}
