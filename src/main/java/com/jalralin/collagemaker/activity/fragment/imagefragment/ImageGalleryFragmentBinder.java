/*
 * Binder for ImageGalleryFragment. It stores the cancel and apply buttons, the selected-folder
 * text, the more/less sign and the gallery group view in the fragment's fields, and sends cancel,
 * apply and choose-folder clicks to the matching fragment methods. unbind clears those fields,
 * removes the three listeners and drops the target, and may be called only once.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalralin.collagemaker.activity.gallery.ui.GalleryMultiSelectGroupView;
import com.photocollage.collagemaker.photoeditor.R;

public final class ImageGalleryFragmentBinder<T extends ImageGalleryFragment> implements Unbinder {
  protected T target;

  private View cancelButtonView;

  private View applyButtonView;

  private View folderButtonView;

  public ImageGalleryFragmentBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClickBtnCancel'");
    // castView checks that the found view is an AppCompatImageView before assigning it, while the
    // untyped view is kept in the binder for unbind.
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", AppCompatImageView.class);
    cancelButtonView = view;
    view.setOnClickListener(new GalleryCancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'onClickBtnApply'");
    target.mBtnApply = finder.castView(view, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
    applyButtonView = view;
    view.setOnClickListener(new GalleryApplyClickListener(this, target));
    // These three views are only stored on the fragment; no listener is set on them here.
    target.mBtnSelectedFolder = finder.findRequiredViewAsType(source, R.id.photo_folder, "field 'mBtnSelectedFolder'", TextView.class);
    target.mSignMoreLessView = finder.findRequiredViewAsType(source, R.id.sign_more_less_view, "field 'mSignMoreLessView'", AppCompatImageView.class);
    target.mGalleryGroupView = finder.findRequiredViewAsType(source, R.id.gallery_view, "field 'mGalleryGroupView'", GalleryMultiSelectGroupView.class);
    // The choose-folder view is not put in a fragment field; it is kept only in the binder so
    // unbind can remove its listener.
    folderButtonView = view = finder.findRequiredView(source, R.id.btn_choose_folder, "method 'onClickBtnFolder'");
    view.setOnClickListener(new GalleryFolderClickListener(this, target));
  }

  @Override
  public final void unbind() {
    // A local copy is used to clear the fragment's fields, because the field itself is nulled only
    // at the very end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's view fields are nulled so it no longer refers to these views once unbind has
    // run.
    target.mBtnCancel = null;
    target.mBtnApply = null;
    target.mBtnSelectedFolder = null;
    target.mSignMoreLessView = null;
    target.mGalleryGroupView = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    folderButtonView.setOnClickListener(null);
    folderButtonView = null;

    this.target = null;
  }
}
