/*
 * Binds the free-layout screen's view fields on ImageFreeActivity by resource id through Butter
 * Knife's Finder, and unbind nulls them again. The target field marks whether bindings are live;
 * unbind is valid once, after construction.
 */
package com.jalralin.collagemaker.activity;

import android.support.v7.widget.AppCompatImageView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.jalralin.collagemaker.activity.widget.FreeBottomMenu;
import com.photocollage.collagemaker.photoeditor.R;

public final class ImageFreeActivityBinder <T extends ImageFreeActivity>implements butterknife.Unbinder {
  protected T target;

  public ImageFreeActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Back and save use the free_back and free_save ids. The crop, filter and flip buttons below
    // reuse the same ids that the edit-screen binder looks up.
    target.mBtnBack = finder.findRequiredViewAsType(source, R.id.free_back, "field \'mBtnBack\'", ImageView.class);
    target.mBtnSave = finder.findRequiredViewAsType(source, R.id.free_save, "field \'mBtnSave\'", TextView.class);
    target.mCropLayout = finder.findRequiredView(source, R.id.btn_menu_crop, "field \'mCropLayout\'");
    target.mFilterLayout = finder.findRequiredView(source, R.id.btn_menu_filter, "field \'mFilterLayout\'");
    target.mFlipHLayout = finder.findRequiredView(source, R.id.btn_flip_h, "field \'mFlipHLayout\'");
    target.mFlipVLayout = finder.findRequiredView(source, R.id.btn_flip_v, "field \'mFlipVLayout\'");
    // Every lookup is required, so a missing id or a view of the wrong class throws an exception
    // naming the field.
    target.mFreeMenuLayout = finder.findRequiredViewAsType(source, R.id.free_menu_layout, "field \'mFreeMenuLayout\'", ViewGroup.class);
    // Only checked as ViewGroup here, yet FreeMenuSlideRunnable casts this field to
    // HorizontalScrollView, so the layout's free_menu view must be one.
    target.mFreeMenu = finder.findRequiredViewAsType(source, R.id.free_menu, "field \'mFreeMenu\'", ViewGroup.class);
    target.mMenuMask = finder.findRequiredView(source, R.id.free_menu_mask, "field \'mMenuMask\'");
    target.mBtnShadow = finder.findRequiredViewAsType(source, R.id.free_shadow, "field \'mBtnShadow\'", ImageView.class);
    target.mIvBorder = finder.findRequiredViewAsType(source, R.id.iv_border, "field \'mIvBorder\'", AppCompatImageView.class);
    target.mEditText = finder.findRequiredViewAsType(source, R.id.edittext_input, "field \'mEditText\'", EditText.class);
    target.mBottomMenu = finder.findRequiredViewAsType(source, R.id.bottom_menu, "field \'mBottomMenu\'", FreeBottomMenu.class);
    target.mBtnAd = finder.findRequiredViewAsType(source, R.id.free_ad, "field \'mBtnAd\'", ImageView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same fields the constructor set, in the same order; a new binding needs a matching
    // line here.
    target.mBtnBack = null;
    target.mBtnSave = null;
    target.mCropLayout = null;
    target.mFilterLayout = null;
    target.mFlipHLayout = null;
    target.mFlipVLayout = null;
    target.mFreeMenuLayout = null;
    target.mFreeMenu = null;
    target.mMenuMask = null;
    target.mBtnShadow = null;
    target.mIvBorder = null;
    target.mEditText = null;
    target.mBottomMenu = null;
    target.mBtnAd = null;

    // Cleared last so the guard above catches any repeat call.
    this.target = null;
  }
}
