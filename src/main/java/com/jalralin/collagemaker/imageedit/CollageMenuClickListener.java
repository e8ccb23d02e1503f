/*
 * Routes each click on the collage edit menu, by view id, either to the image edit presenter or to
 * its ImageEditView, then records a tester log line and an analytics event for that action. Each
 * case returns as soon as its work is done, and ids with no case are ignored. Actions that open
 * another screen (gallery, filter, and rotate outside mask-original mode) first unlock the
 * activity and remove the current fragment, then start the new fragment. The listener keeps only
 * the presenter it was built with and reaches the view through the presenter's view field.
 */
package com.jalralin.collagemaker.imageedit;

import android.os.Bundle;
import android.view.View;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageCollageFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageFilterFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageGalleryFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageRotateFragment;
import com.jalralin.collagemaker.mvp.view.ImageEditView;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

final class CollageMenuClickListener implements View.OnClickListener {
    /**
     * Every action goes through this presenter, either by calling it directly or through its view
     * cast to ImageEditView.
     */
    final ImageEditPresenter presenter;

    CollageMenuClickListener(ImageEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                ImageEditPresenter imageEditPresenter = this.presenter;
                // The layout is deleted before the view refreshes its collage fragments, so the
                // refresh sees the layout after the delete.
                imageEditPresenter.deleteAdjustLayout();
                ((ImageEditView) imageEditPresenter.view).refreshCollageLayoutFragments();
                LogUtils.log("TesterLog-Collage", "点击拼图菜单<交换、镜像、旋转、删除>的删除按钮");
                SecondaryTracker.sendEventAfterClear(CollageMakerApplication.getAppContext(), "ImageEdit", "CollageMenu", "DeleteImage");
                return;
            case R.id.btn_gallery:
                Bundle args = new BundleBuilder().putInt("Key.Gallery.Mode", 8).build();
                // This static flag is set before the gallery fragment starts, so it is already set
                // by the time that fragment is created.
                AppState.galleryFromCollage = true;
                ((ImageEditView) this.presenter.view).setActivityLocked(false);
                ((ImageEditView) this.presenter.view).removeFragment(null);
                ((ImageEditView) this.presenter.view).startFragmentWithArgs(ImageGalleryFragment.class, args, false, true);
                LogUtils.log("TesterLog-Collage", "点击拼图菜单<交换、镜像、旋转、删除>的选图按钮");
                SecondaryTracker.sendEventAfterClear(CollageMakerApplication.getAppContext(), "ImageEdit", "CollageMenu", "Gallery");
                return;
            case R.id.btn_inside:
                // toggleInside is a static presenter method that takes the presenter as an
                // argument instead of being called on it.
                ImageEditPresenter.toggleInside(this.presenter);
                // Unlike most other cases, this one writes no tester log and reports through
                // AnalyticsTracker.sendFlowEvent instead of SecondaryTracker.
                AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "ImageEdit", "CollageMenu", "Inside");
                return;
            case R.id.btn_flip_h:
                this.presenter.flipHorizontal();
                // Both flip buttons log the same "ImageEdit:Flip" event; only the tracker event
                // label ("FlipH" here, "Flip" for vertical) tells them apart.
                AnalyticsUtils.logEvent("ImageEdit:Flip");
                LogUtils.log("TesterLog-Collage", "点击拼图菜单<交换、镜像、旋转、删除>的镜像按钮");
                AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "ImageEdit", "CollageMenu", "FlipH");
                return;
            case R.id.btn_menu_filter:
                ((ImageEditView) this.presenter.view).setActivityLocked(false);
                ((ImageEditView) this.presenter.view).removeFragment(null);
                ((ImageEditView) this.presenter.view).startFragmentWithArgs(ImageFilterFragment.class, null, false, true);
                SecondaryTracker.sendEventAfterClear(CollageMakerApplication.getAppContext(), "ImageEdit", "CollageMenu", "Filter");
                return;
            // The collage fragment is removed before the crop screen is requested.
            case R.id.btn_menu_crop:
                ((ImageEditView) this.presenter.view).removeFragment(ImageCollageFragment.class);
                ((ImageEditView) this.presenter.view).onCropRequested();
                SecondaryTracker.sendEventAfterClear(CollageMakerApplication.getAppContext(), "ImageEdit", "CollageMenu", "Crop");
                return;
            case R.id.btn_rotate:
                // The rotation happens in place, by exactly 90 degrees, only when mask editing and
                // original mode are both on. In every other state the rotate fragment opens
                // instead. The "Rotate90" events below are logged in both branches.
                if (ItemUtils.isMaskEditing() && ItemUtils.isOriginalMode()) {
                    this.presenter.rotate(90.0f);
                } else {
                    ((ImageEditView) this.presenter.view).setActivityLocked(false);
                    ((ImageEditView) this.presenter.view).removeFragment(null);
                    ((ImageEditView) this.presenter.view).startFragmentWithArgs(ImageRotateFragment.class, null, false, true);
                }
                AnalyticsUtils.logEvent("ImageEdit:Rotate90");
                LogUtils.log("TesterLog-Collage", "点击拼图菜单<交换、镜像、旋转、删除>的90度旋转按钮");
                SecondaryTracker.sendEventAfterClear(CollageMakerApplication.getAppContext(), "ImageEdit", "CollageMenu", "Rotate90");
                return;
            case R.id.btn_swap:
                // Swapping just opens the edit fragment through the presenter; the actual swap
                // happens there.
                this.presenter.showEditFragment();
                LogUtils.log("TesterLog-Collage", "点击拼图菜单<交换、镜像、旋转、删除>的交换按钮");
                SecondaryTracker.sendEventAfterClear(CollageMakerApplication.getAppContext(), "ImageEdit", "CollageMenu", "Swap");
                return;
            case R.id.btn_flip_v:
                this.presenter.flipVertical();
                AnalyticsUtils.logEvent("ImageEdit:Flip");
                LogUtils.log("TesterLog-Collage", "点击拼图菜单<交换、镜像、旋转、删除>的镜像按钮");
                SecondaryTracker.sendEventAfterClear(CollageMakerApplication.getAppContext(), "ImageEdit", "CollageMenu", "Flip");
                return;
            case R.id.collage_menu_mask:
                ((ImageEditView) this.presenter.view).setActivityLocked(true);
                LogUtils.log("TesterLog-Collage", "点击拼图父布局关闭拼图菜单");
                SecondaryTracker.sendEventAfterClear(CollageMakerApplication.getAppContext(), "ImageEdit", "CollageLayout", "CloseCollageMenu");
                return;
            // Clicks from views with other ids are ignored, and nothing is logged for them.
            default:
                return;
        }
    }
}
