/*
 * Handles clicks on the floating menu of a free-layout image, switching on the clicked view's id
 * to flip, crop, filter, delete or close. Each action goes through the owning FreeEditPresenter's
 * view or activity. Every branch except delete also sends an analytics event, and unknown ids do
 * nothing.
 */
package com.jalralin.collagemaker.presenter;

import android.view.View;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.fragment.freefragment.FreeFilterFragment;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.mvp.filterview.FreeEditView;
import com.jalralin.collagemaker.photoproc.freeitem.BitmapFreeItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

final class FreeMenuClickListener implements View.OnClickListener {
    /**
     * Gives access to the presenter's view and activity, which are reachable because both classes
     * share a package.
     */
    final FreeEditPresenter presenter;

    FreeMenuClickListener(FreeEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_flip_h: {
                // With no selected free item nothing flips, but the log and event are still sent.
                BitmapFreeItem item = ItemUtils.getSelectedFreeItem();
                if (item != null) {
                    item.setFlippedHorizontally(!item.isFlippedHorizontally());
                    ((FreeEditView) this.presenter.view).invalidateView();
                }
                LogUtils.log("TesterLog-Collage", "点击拼图菜单<交换、镜像、旋转、删除>的镜像按钮");
                SecondaryTracker.sendEventAfterClear(CollageMakerApplication.getAppContext(), "ImageEdit", "FreeMenu", "Flip");
                return;
            }
            case R.id.btn_flip_v: {
                BitmapFreeItem item = ItemUtils.getSelectedFreeItem();
                if (item != null) {
                    item.setFlippedVertically(!item.isFlippedVertically());
                    ((FreeEditView) this.presenter.view).invalidateView();
                }
                LogUtils.log("TesterLog-Collage", "点击拼图菜单<交换、镜像、旋转、删除>的镜像按钮");
                // The vertical flip reports through AnalyticsTracker.sendFlowEvent rather than
                // SecondaryTracker.
                AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "ImageEdit", "FreeMenu", "FlipV");
                return;
            }
            // Clears the current fragment with switchFragment(null) before opening the crop page.
            case R.id.btn_menu_crop: {
                ((FreeEditView) this.presenter.view).switchFragment(null);
                ((FreeEditView) this.presenter.view).openCropPage();
                SecondaryTracker.sendEventAfterClear(CollageMakerApplication.getAppContext(), "ImageEdit", "FreeMenu", "Crop");
                return;
            }
            // The menu is hidden and the current fragment cleared before FreeFilterFragment is
            // shown.
            case R.id.btn_menu_filter: {
                ((FreeEditView) this.presenter.view).hideFreeMenu(false);
                ((FreeEditView) this.presenter.view).switchFragment(null);
                ((FreeEditView) this.presenter.view).showFragment(FreeFilterFragment.class, null, false, true);
                SecondaryTracker.sendEventAfterClear(CollageMakerApplication.getAppContext(), "ImageEdit", "FreeMenu", "Filter");
                return;
            }
            case R.id.btn_menu_delete: {
                // The selected free item may be null here; the activity's onDeleteItem receives it
                // as is.
                this.presenter.activity.onDeleteItem(ItemUtils.getSelectedFreeItem());
                return;
            }
            // Closes the menu with hideFreeMenu(true), the same call used after an image is
            // removed, and records a CloseFreeMenu event.
            case R.id.free_menu_mask: {
                ((FreeEditView) this.presenter.view).hideFreeMenu(true);
                LogUtils.log("TesterLog-Collage", "点击拼图父布局关闭拼图菜单");
                SecondaryTracker.sendEventAfterClear(CollageMakerApplication.getAppContext(), "ImageEdit", "FreeLayout", "CloseFreeMenu");
                return;
            }
            default:
                return;
        }
    }
}
