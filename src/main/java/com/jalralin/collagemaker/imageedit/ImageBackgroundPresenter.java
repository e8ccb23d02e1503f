/*
 * Presenter for the background screen: it sets the edited item's background by preset index, blur
 * from a tapped collage cell, solid colour, chosen image or a cleared state, and refreshes the
 * view after each change. enterBackgroundEdit saves the item's edit state and copies its current
 * background into the saved fields. exitBackgroundEdit(true) writes that copy back and stores it
 * in AppPreferences. So enterBackgroundEdit must succeed before a cancel, or the restore uses
 * whatever the fields last held. The mask/original-mode switch made on entry is undone on every
 * successful exit.
 */
package com.jalralin.collagemaker.imageedit;

import android.net.Uri;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.mvp.view.BackgroundView;
import com.jalralin.collagemaker.mvp.presenter.BaseImagePresenter;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

public final class ImageBackgroundPresenter extends BaseImagePresenter<BackgroundView> {
    /**
     * Image item taken when the screen opens; on cancel the background is applied again only if
     * editItem is no longer the same item as this.
     */
    private GraphicsItem filterItem;
    /** The background when the screen opened, put back by a cancel. */
    private int savedMode;
    /**
     * Filled together with savedMode by enterBackgroundEdit; until that call succeeds these hold
     * Java defaults (0 and null), and a restore would write those back.
     */
    private int savedColor;
    /**
     * Read with getBlurLevel and written back through setBackgroundIndex on restore.
     */
    private int savedLevel;
    private Uri savedImageUri;
    private Uri savedPatternUri;

    @Override
    public final String getLogTag() {
        return "ImageBackgroundPresenter";
    }

    public final void selectBackgroundIndex(int index) {
        // Accepts the six indices -1 to 4 inclusive; any other index, or a missing item, is
        // ignored without refreshing the view.
        if (index >= -1 && index <= 4 && this.isItemAvailable()) {

            this.editItem.setBackgroundIndex(index);
            this.editItem.applyBackground();
            this.view.refreshEditLayout();
        }
    }

    public final void applyBlurBackground(GraphicItem item) {
        // Only a collage view whose photo swap succeeds gets here; the cast runs only after
        // isCollageView passed, because && short-circuits.
        if (ItemUtils.isCollageView(item) && ItemUtils.trySwapPhoto((GridContainerItem) item)) {
            GridContainerItem containerItem = (GridContainerItem) item;
            LogUtils.log("TesterLog-Blur BG", "在模糊背景界面上，点击格子切换图片做自定义背景");
            GraphicsItem selectedItem = containerItem.getImageItem();
            // With no image item or no URI the thumbnail is not updated, but the layout below is
            // still refreshed.
            if (selectedItem != null) {
                Uri thumbnailUri = selectedItem.getImageUri();
                if (thumbnailUri != null) {
                    LogUtils.log("TesterLog-Blur BG", "选图做自定义背景更新自定义背景缩略图");
                    this.view.onCustomImageChosen(thumbnailUri);
                }
            }
            this.view.refreshEditLayout();
        }
    }

    public final void selectBackgroundColor(int color) {
        LogUtils.log("TesterLog-Background", "选取背景色");
        if (this.isItemAvailable()) {
            // Position mode 7 is dropped to 1 and the image item laid out again before the colour
            // goes on; clearBackground does the same.
            if (this.editItem.getPositionMode() == 7) {
                this.editItem.setPositionMode(1);
                this.editItem.getImageItem().refreshLayout();
            }
            this.editItem.setChanged(true);
            this.editItem.setBackgroundColor(color);
            // Mode 1 goes with a solid colour, and the colour is also stored so it persists in
            // AppPreferences.
            this.editItem.setBackgroundMode(1);
            AppPreferences.setImageBgColor(this.context, color);
            this.view.refreshEditLayout();
        }
    }

    public final void selectBackgroundImage(int type, Uri uri) {
        // No isItemAvailable guard here, so editItem must already be present; the mode is set
        // before the URI so applyBackground sees both, and the view then gets progress flag 2.
        this.editItem.setBackgroundMode(type);
        this.editItem.setBackgroundUri(uri);
        this.editItem.applyBackground();
        this.editItem.setChanged(true);
        this.view.setEditLayoutProgress(2);
    }

    /**
     * Makes a custom image, copied to a local file, the blurred background. Called on the copying
     * thread, so the view is left to the caller.
     */
    public final void addImageUri(Uri uri) {
        if (this.isItemAvailable()) {
            // Mode 2 goes with setImageUri here, while selectBackgroundImage uses
            // setBackgroundUri.
            this.editItem.setBackgroundMode(2);
            this.editItem.setImageUri(uri);
            this.editItem.applyBackground();
            this.editItem.setChanged(true);
        }
    }

    public final void clearBackground() {
        // Expects editItem to be present, as no isItemAvailable check guards this method.
        if (this.editItem.getPositionMode() == 7) {
            this.editItem.setPositionMode(1);
            this.editItem.getImageItem().refreshLayout();
        }
        this.editItem.setChanged(true);
        // Colour -1 together with mode 32, and the same -1 stored in preferences, so the item and
        // stored colour agree.
        this.editItem.setBackgroundColor(-1);
        this.editItem.setBackgroundMode(32);
        AppPreferences.setImageBgColor(this.context, -1);
        this.view.refreshEditLayout();
    }

    public final boolean enterBackgroundEdit() {
        if (this.isItemAvailable() && this.view != null) {
            // The item's edit state is saved before the background values are copied, so both
            // reflect the same moment.
            this.editItem.saveEditState();
            this.filterItem = this.editItem.getImageItem();
            savedMode = editItem.getBackgroundMode();
            savedColor = editItem.getBackgroundColor();
            savedLevel = editItem.getBlurLevel();
            savedImageUri = editItem.getBackgroundUri();
            savedPatternUri = editItem.getPatternUri();
            // In mask editing with original mode, the screen forces position mode 1 and background
            // mode 2 and shows the background; exitBackgroundEdit reverses the view part and
            // stores position mode 7.
            if (ItemUtils.isMaskEditing() && ItemUtils.isOriginalMode()) {
                AppPreferences.setImagePositionMode(this.context, 1);
                this.editItem.setPositionMode(1);
                this.editItem.setBackgroundMode(2);
                this.view.showBackground();
                this.view.setMaskBackground(false);
            }
            return true;
        }
        // On failure nothing is copied, so the saved fields keep their earlier values.
        return false;
    }

    public final boolean exitBackgroundEdit(boolean restore) {
        if (this.isItemAvailable() && this.view != null) {
            // a cancel: the background of the moment the screen opened comes back
            if (restore) {
                editItem.setBackgroundMode(savedMode);
                editItem.setBackgroundColor(savedColor);
                editItem.setBackgroundIndex(savedLevel);
                editItem.setImageUri(savedImageUri);
                editItem.setBackgroundUri(savedPatternUri);
                // Changes are applied and the order refreshed before the same-item check, which
                // decides whether the background must be applied once more.
                this.editItem.applyChanges();
                ItemUtils.refreshOrder();
                if (!this.editItem.isSameItem(this.filterItem)) {
                    this.editItem.applyBackground();
                }
                // The restored mode, colour and blur flag are stored so the preferences match the
                // item again.
                AppPreferences.setBackgroundMode(this.context, this.editItem.getBackgroundMode(), this.editItem.isSingleMode());
                AppPreferences.setImageBgColor(this.context, this.editItem.getBackgroundColor());
                AppPreferences.setLogCollection(this.context, this.editItem.isBackgroundBlurred());
            }
            // Runs on confirm as well as on cancel.
            if (ItemUtils.isMaskEditing() && ItemUtils.isOriginalMode()) {
                this.view.hideBackground();
                this.view.setMaskBackground(true);
                AppPreferences.setImagePositionMode(this.context, 7);
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean canProceed() {
        return super.canProceed();
    }
}
