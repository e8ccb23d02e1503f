/*
 * Fills every view field that ImageEditActivity's edit screen uses, then clears them again. The
 * constructor looks up each field by resource id through Butter Knife's Finder, and unbind sets
 * the same fields back to null. The target field is both the receiver of those lookups and the
 * marker that bindings are live. unbind must run after construction and only once, because a
 * second call throws.
 */
package com.jalralin.collagemaker.activity;

import android.support.v7.widget.AppCompatImageView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.jalralin.collagemaker.activity.widget.EditLayoutView;
import com.jalralin.collagemaker.activity.widget.EditToolsMenuLayout;
import com.jalralin.collagemaker.photoproc.graphicsitems.BackgroundView;
import com.jalralin.collagemaker.photoproc.graphicsitems.DoodleView;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemView;
import com.jalralin.collagemaker.photoproc.graphicsitems.SwapOverlapView;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * The binder is generic over ImageEditActivity subtypes, so these lookups also fill the fields a
 * subclass inherits.
 */
public final class ImageEditActivityBinder <T extends ImageEditActivity>implements butterknife.Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards means the bindings are cleared.
   */
  protected T target;

  /**
   * source is the root that the Finder searches. Every lookup here is required, so a layout
   * missing any of these ids makes construction throw before all the fields are set.
   */
  public ImageEditActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name only labels the error that a failed lookup raises. The AsType lookups
    // also fail when the view found is not of the given class.
    target.mBtnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field \'mBtnBack\'", LinearLayout.class);
    target.mBtnSave = finder.findRequiredViewAsType(source, R.id.btn_save, "field \'mBtnSave\'", FrameLayout.class);
    target.mEditPage = finder.findRequiredViewAsType(source, R.id.edit_page, "field \'mEditPage\'", TextView.class);
    // Plain findRequiredView returns an uncast View, so the fields bound this way need a type that
    // accepts View, and no widget class is checked.
    target.mSwapLayout = finder.findRequiredView(source, R.id.btn_swap, "field \'mSwapLayout\'");
    target.mCropLayout = finder.findRequiredView(source, R.id.btn_menu_crop, "field \'mCropLayout\'");
    target.mFilterLayout = finder.findRequiredView(source, R.id.btn_menu_filter, "field \'mFilterLayout\'");
    target.mGalleryLayout = finder.findRequiredView(source, R.id.btn_gallery, "field \'mGalleryLayout\'");
    target.mFlipHLayout = finder.findRequiredView(source, R.id.btn_flip_h, "field \'mFlipHLayout\'");
    target.mFlipVLayout = finder.findRequiredView(source, R.id.btn_flip_v, "field \'mFlipVLayout\'");
    target.mRotateLayout = finder.findRequiredView(source, R.id.btn_rotate, "field \'mRotateLayout\'");
    target.mInsideLayout = finder.findRequiredViewAsType(source, R.id.btn_inside, "field \'mInsideLayout\'", LinearLayout.class);
    target.mDeleteLayout = finder.findRequiredView(source, R.id.btn_delete, "field \'mDeleteLayout\'");
    target.mTvRotate = finder.findRequiredViewAsType(source, R.id.tv_rotate, "field \'mTvRotate\'", TextView.class);
    target.mIvRotate = finder.findRequiredViewAsType(source, R.id.iv_rotate, "field \'mIvRotate\'", AppCompatImageView.class);
    target.mTopToolBarLayout = finder.findRequiredViewAsType(source, R.id.top_tool_bar_layout, "field \'mTopToolBarLayout\'", RelativeLayout.class);
    target.mAdLayout = finder.findRequiredViewAsType(source, R.id.ad_layout, "field \'mAdLayout\'", LinearLayout.class);
    // Field and id names differ here: mPreviewLayout is found under the middle_layout id.
    target.mPreviewLayout = finder.findRequiredViewAsType(source, R.id.middle_layout, "field \'mPreviewLayout\'", FrameLayout.class);
    target.mEditToolsMenu = finder.findRequiredViewAsType(source, R.id.edit_tools_menu, "field \'mEditToolsMenu\'", EditToolsMenuLayout.class);
    target.mItemView = finder.findRequiredViewAsType(source, R.id.item_view, "field \'mItemView\'", ItemView.class);
    target.mBackgroundView = finder.findRequiredViewAsType(source, R.id.background_view, "field \'mBackgroundView\'", BackgroundView.class);
    target.mEditLayoutView = finder.findRequiredViewAsType(source, R.id.edit_layout, "field \'mEditLayoutView\'", EditLayoutView.class);
    target.mImgAlignLineV = finder.findRequiredViewAsType(source, R.id.img_alignline_v, "field \'mImgAlignLineV\'", ImageView.class);
    target.mImgAlignLineH = finder.findRequiredViewAsType(source, R.id.img_alignline_h, "field \'mImgAlignLineH\'", ImageView.class);
    // Two separate ids, collage_menu_layout and collage_menu, fill the outer and inner menu
    // containers; both are only checked as ViewGroup.
    target.mCollageMenuLayout = finder.findRequiredViewAsType(source, R.id.collage_menu_layout, "field \'mCollageMenuLayout\'", ViewGroup.class);
    target.mCollageMenu = finder.findRequiredViewAsType(source, R.id.collage_menu, "field \'mCollageMenu\'", ViewGroup.class);
    target.mEditText = finder.findRequiredViewAsType(source, R.id.edittext_input, "field \'mEditText\'", EditText.class);
    target.mEditTextLayout = finder.findRequiredViewAsType(source, R.id.edit_text_layout, "field \'mEditTextLayout\'", ViewGroup.class);
    target.mSwapToastView = finder.findRequiredViewAsType(source, R.id.swap_toast_message, "field \'mSwapToastView\'", TextView.class);
    target.mSwapOverlapView = finder.findRequiredViewAsType(source, R.id.swap_overlap_view, "field \'mSwapOverlapView\'", SwapOverlapView.class);
    target.mDoodleView = finder.findRequiredViewAsType(source, R.id.doodle_view, "field \'mDoodleView\'", DoodleView.class);
    target.mRatioAndBgLayout = finder.findRequiredViewAsType(source, R.id.ratio_and_bg_layout, "field \'mRatioAndBgLayout\'", LinearLayout.class);
    target.mBtnRatio = finder.findRequiredViewAsType(source, R.id.btn_ratio, "field \'mBtnRatio\'", TextView.class);
    target.mBtnBackground = finder.findRequiredViewAsType(source, R.id.btn_background, "field \'mBtnBackground\'", TextView.class);
    // The mask uses the collage_menu_mask id, while the free-layout binder binds its own mask
    // under free_menu_mask.
    target.mMenuMask = finder.findRequiredView(source, R.id.collage_menu_mask, "field \'mMenuMask\'");
    target.mBottomLayout = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field \'mBottomLayout\'", FrameLayout.class);
    target.mNewMarkBgSingle = finder.findRequiredView(source, R.id.new_mark_background_single, "field \'mNewMarkBgSingle\'");
  }

  /**
   * Call this only once, after the constructor has completed.
   */
  @Override
  public final void unbind() {
    T target = this.target;
    // Stops a second unbind from running against an activity that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls exactly the fields the constructor assigned, in the same order, which drops the
    // activity's references to the views. A newly bound field has to be added in both places.
    target.mBtnBack = null;
    target.mBtnSave = null;
    target.mEditPage = null;
    target.mSwapLayout = null;
    target.mCropLayout = null;
    target.mFilterLayout = null;
    target.mGalleryLayout = null;
    target.mFlipHLayout = null;
    target.mFlipVLayout = null;
    target.mRotateLayout = null;
    target.mInsideLayout = null;
    target.mDeleteLayout = null;
    target.mTvRotate = null;
    target.mIvRotate = null;
    target.mTopToolBarLayout = null;
    target.mAdLayout = null;
    target.mPreviewLayout = null;
    target.mEditToolsMenu = null;
    target.mItemView = null;
    target.mBackgroundView = null;
    // ImageEditLayoutRunnable checks this field for null, so a delayed page change that arrives
    // after unbind is skipped.
    target.mEditLayoutView = null;
    target.mImgAlignLineV = null;
    target.mImgAlignLineH = null;
    target.mCollageMenuLayout = null;
    target.mCollageMenu = null;
    target.mEditText = null;
    target.mEditTextLayout = null;
    target.mSwapToastView = null;
    target.mSwapOverlapView = null;
    target.mDoodleView = null;
    target.mRatioAndBgLayout = null;
    target.mBtnRatio = null;
    target.mBtnBackground = null;
    target.mMenuMask = null;
    target.mBottomLayout = null;
    target.mNewMarkBgSingle = null;

    // Cleared last, so any later unbind call hits the guard above.
    this.target = null;
  }
}
