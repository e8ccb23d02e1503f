/*
 * Binder that finds ImageGradientFragment's cancel and apply buttons, title and RecyclerView,
 * type-checks them and stores them in its fields. It sets no click listeners, so unbind only has
 * to clear those fields and the target.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.photocollage.collagemaker.photoeditor.R;

public final class ImageGradientFragmentBinder<T extends ImageGradientFragment> implements Unbinder {
  protected T target;

  public ImageGradientFragmentBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given class, and the string
    // names the field in that error.
    target.mBtnCancel = finder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", AppCompatImageView.class);
    target.mBtnApply = finder.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnCancel = null;
    target.mBtnApply = null;
    target.mTitle = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
