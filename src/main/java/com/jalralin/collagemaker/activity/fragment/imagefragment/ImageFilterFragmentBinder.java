/*
 * Binder for ImageFilterFragment. The constructor finds the required apply button in source and
 * routes its clicks to onClickBtnApply; unbind removes that listener and drops the references.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.Unbinder;

import com.photocollage.collagemaker.photoeditor.R;

public final class ImageFilterFragmentBinder<T extends ImageFilterFragment> implements Unbinder {
  protected T target;

  private View applyButtonView;

  public ImageFilterFragmentBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source, and its description string names
    // the binding in that error.
    applyButtonView = view = finder.findRequiredView(source, R.id.btn_apply, "method 'onClickBtnApply'");
    view.setOnClickListener(new ApplyButtonClickListener(this, target));
  }

  @Override
  public final void unbind() {
    // Unbind can run once only: target is nulled at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    applyButtonView.setOnClickListener(null);
    applyButtonView = null;

    target = null;
  }
}
