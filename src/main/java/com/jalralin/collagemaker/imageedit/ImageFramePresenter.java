/*
 * Runs the frame-editing screen. The constructor snapshots the edit item's layout, background and
 * frame settings and the saved template ratio, and cancelFrameEdit writes that snapshot back.
 * applyFrameLayout puts the item into frame mode inside a square display rect, and
 * changeImageFrameStatus and changeZoom then adjust the shape, mask scale and zoom. applyFrameRect
 * restores the pre-frame background and sizes the display area to the snapshot ratio. saveState
 * and restoreState carry most of the snapshot across recreation, and FrameMaskHelper is fed the
 * selected photo's size and base scale so that getFrameRatio can answer.
 */
package com.jalralin.collagemaker.imageedit;

import android.graphics.Rect;
import android.os.Bundle;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageFrameFragment;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.mvp.presenter.BaseImagePresenter;
import com.jalralin.collagemaker.mvp.view.FrameEditView;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.rotation.FrameMaskHelper;

public final class ImageFramePresenter extends BaseImagePresenter<FrameEditView> {
    /**
     * These fields are filled by the constructor and read back by cancelFrameEdit. saveState keeps
     * all of them except previousItemValue, previousX and previousY, so those three are lost on
     * recreation.
     */
    private int positionMode;
    private int blurLevel;
    private int backgroundMode;
    private int previousItemValue;
    private int frameShape;
    private float ratio;
    private int previousX;
    private int previousY;
    /**
     * Receives the selected photo's width-to-height value and base scale in the constructor and
     * again in applyFrameLayout; getFrameRatio reads from it.
     */
    private FrameMaskHelper frameMaskHelper = new FrameMaskHelper();
    private float maskScale;

    /**
     * The snapshot is taken only when isItemAvailable() holds. Otherwise every field keeps its
     * Java default of 0, so ratio and maskScale are 0f, and only a log line is written.
     */
    public ImageFramePresenter() {
        if (isItemAvailable()) {
            // The edit state is saved before any values are read, which makes this the baseline
            // for later edits.
            editItem.saveEditState();
            positionMode = ItemUtils.getCollageMode();
            blurLevel = ItemUtils.getPhotoIndex();
            backgroundMode = ItemUtils.getMaxBorderSize();
            previousItemValue = editItem.getBackgroundColor();
            frameShape = ItemUtils.getFrameIndex();
            maskScale = ItemUtils.getFrameScale();
            // The ratio is read with the same mask-editing flag that cancelFrameEdit and
            // applyFrameRect pass when they save it back.
            ratio = ItemUtils.getTemplateRatio(context, ItemUtils.isMaskEditing());
            // These hold the background mode and colour recorded before a frame was applied;
            // cancelFrameEdit writes them back when shadow is enabled.
            previousX = ItemUtils.getSavedBackgroundMode(context);
            previousY = ItemUtils.getSavedBackgroundColor(context);

            final GraphicsItem selectedItem = ItemUtils.getSelectedPhotoItem();
            if (ItemUtils.isPhotoItem(selectedItem)) {
                frameMaskHelper.setImageInfo((float) (selectedItem.getWidth() / selectedItem.getHeight()), selectedItem.getBaseScale());
            }
        } else {
            LogUtils.log(getLogTag(), "get containerItem failed!");
        }
    }

    @Override
    public final void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putFloat("mPreviousRatio", ratio);
        outState.putInt("mPreviousBlurLevel", blurLevel);
        outState.putInt("mPreviousBackgroundMode", backgroundMode);
        outState.putInt("mPreviousPositionMode", positionMode);
        outState.putInt("mPreviousFrameShape", frameShape);
        outState.putFloat("mPreviousMaskScale", maskScale);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Missing keys fall back to ratio 1, blurLevel 2, backgroundMode 32, positionMode 1,
        // frameShape -1 and maskScale 1.
        ratio = savedInstanceState.getFloat("mPreviousRatio", 1f);
        blurLevel = savedInstanceState.getInt("mPreviousBlurLevel", 2);
        backgroundMode = savedInstanceState.getInt("mPreviousBackgroundMode", 32);
        positionMode = savedInstanceState.getInt("mPreviousPositionMode", 1);
        frameShape = savedInstanceState.getInt("mPreviousFrameShape", -1);
        maskScale = savedInstanceState.getFloat("mPreviousMaskScale", 1f);
    }

    @Override
    public final String getLogTag() {
        return "ImageFramePresenter";
    }

    @Override
    public final boolean canProceed() {
        return super.canProceed();
    }

    /**
     * The value depends on the last setImageInfo call, so it follows whichever photo was selected
     * then.
     */
    public final float getFrameRatio(int frameIndex) {
        return frameMaskHelper.getRatio(frameIndex);
    }


    @Override
    public final void applyRatioForMode(final Rect areaRect, final int mode) {
        // applyLayoutMode runs before the null checks, so a null rect or displayHelper still
        // changes the layout mode.
        applyLayoutMode(mode);
        // Mode 7 fits the drawing area to the aspect ratio of the selected photo
        if (mode == 7) {
            if (displayHelper == null || areaRect == null) {
                return;
            }
            GraphicsItem selectedItem = ItemUtils.getSelectedPhotoItem();
            if (ItemUtils.isPhotoItem(selectedItem)) {
                // For example, a 4000x3000 image gives 1.333, and getRatioRect fits that ratio
                // inside areaRect with the 30 dp offset converted to pixels for the screen's
                // density.
                float photoRatio = (float) selectedItem.getImageWidth() / selectedItem.getImageHeight();
                final int offset = ScreenUtils.dp2px(context, 30.0f);
                final Rect rect = ViewUtils.getRatioRect(areaRect, photoRatio, offset);
                displayHelper.adjustToDisplayRect(rect);
            }
        }
    }

    @Override
    public final void applyFrameLayout(final Rect areaRect, final int frameShape, final float maskScale) {
        if (areaRect == null || displayHelper == null) {
            return;
        }
        // Reset the saved ratio to 1:1
        ItemUtils.saveTemplateRatio(context, 1.0f, ItemUtils.isMaskEditing());
        // 绘制区域
        final int offset = ScreenUtils.dp2px(context, 30.0f);
        final Rect rect = ViewUtils.getRatioRect(areaRect, 1.0f, offset);
        // Position mode 7 sizes the area to the photo's ratio, which disagrees with the square
        // rect just computed. The mode is therefore reset to 1 in both the preferences and the
        // item, and the image item is laid out again.
        if (editItem.getPositionMode() == 7) {
            AppPreferences.setImagePositionMode(context, 1);
            editItem.setPositionMode(1);
            editItem.getImageItem().refreshLayout();
        }
        // Only the first switch into frame mode records the earlier background. Repeated calls
        // while already framed would otherwise overwrite it with the frame's own colour -1 and
        // mode 32 set just below.
        if (!editItem.isFrameMode()) {
            ItemUtils.saveBackgroundBeforeFrame(context, editItem.getBackgroundMode(), editItem.getBackgroundColor());
        }
        editItem.setFrameMode(true);
        editItem.setBackgroundColor(-1);
        editItem.setBackgroundMode(32);
        // The display rect is applied before changeImageFrameStatus, which then sets the shape and
        // scale and refreshes the view.
        displayHelper.adjustToDisplayRect(rect);
        changeImageFrameStatus(frameShape, maskScale);

        final GraphicsItem selectedItem = ItemUtils.getSelectedPhotoItem();
        if (ItemUtils.isPhotoItem(selectedItem)) {
            float photoRatio = (float) (selectedItem.getWidth() / selectedItem.getHeight());
            frameMaskHelper.setImageInfo(photoRatio, selectedItem.getBaseScale());
        }
        view.setEditLayoutProgress(3);
    }

    @Override
    public final void changeImageFrameStatus(final int frameShape, final float maskScale) {
        if (!isItemAvailable()) {
            LogUtils.log(getLogTag(), "changeImageFrameStatus failed!");
            return;
        }
        // Mode 2 is forced only for a positive shape, and only when the mode isn't already 2 or
        // the scale has drifted more than 1e-5 from frameScale*baseScale. For example, frameScale
        // 1, baseScale 0.5 and scale 0.5 in mode 2 leave the mode alone. A shape of 0 or less
        // never changes the mode.
        if (frameShape > 0 && (editItem.getPositionMode() != 2 || Math.abs(editItem.getFrameScale() * editItem.getBaseScale() - editItem.getScale()) > 0.00001)) {
            editItem.setPositionMode(2);
        }
        editItem.setFrameShape(frameShape);
        editItem.setMaskScale(maskScale);
        editItem.setBackgroundColor(editItem.getBackgroundColor());
        // The transform is reset before setScale, so maskScale is applied after the reset.
        editItem.resetTransform();
        editItem.setScale(maskScale);
        editItem.setFrameMode(true);
        // While a frame is shown the mask background is off and the background view shows.
        view.setMaskBackground(false);
        view.showBackground();
        view.refreshEditLayout();
    }

    /**
     * Mode 7 is turned into 1 and the image item is laid out again before scaling. In mode 2 the
     * requested scale is divided by the base scale, so 1.2 with a base scale of 0.6 becomes 2.0;
     * other modes use the scale as given.
     */
    public final void changeZoom(final float scale) {
        if (!isItemAvailable()) {
            LogUtils.log(getLogTag(), "changeImageZoomIn failed!");
            return;
        }
        GraphicsItem selectedItem = editItem.getImageItem();
        // Without an image item, neither the item nor the view is refreshed.
        if (selectedItem != null) {
            if (7 == selectedItem.getPositionMode()) {
                selectedItem.setPositionMode(1);
            }
            selectedItem.refreshLayout();
            if (selectedItem.getPositionMode() == 2) {
                selectedItem.setScale(scale / selectedItem.getBaseScale() / 1.0f);
            } else {
                selectedItem.setScale(scale / 1.0f);
            }
            editItem.refreshLayout();
            view.refreshEditLayout();
        }
    }

    /**
     * Saves the edit state and then removes ImageFrameFragment from the view. Returns false, and
     * does nothing, when there is no item or no view.
     */
    public final boolean openFrameFragment() {
        if (isItemAvailable() && view != null) {
            editItem.saveEditState();
            view.removeFragment(ImageFrameFragment.class);
            return true;
        }
        return false;
    }

    public final void applyFrameRect(Rect gridRect) {
        if (isItemAvailable()) {
            // Unless the snapshot mode is 7, the positionMode field itself becomes 1, so a later
            // cancelFrameEdit restores 1. A saved background mode of -1 means nothing was saved,
            // and the colour is applied only together with a saved mode.
            if (positionMode != 7) {
                positionMode = 1;
                int backgroundMode = ItemUtils.getSavedBackgroundMode(context);
                int backgroundColor = ItemUtils.getSavedBackgroundColor(context);
                if (backgroundMode != -1) {
                    editItem.setBackgroundMode(backgroundMode);
                    if (backgroundColor != -1) {
                        editItem.setBackgroundColor(backgroundColor);
                    }
                }
            }
            applyLayoutMode(positionMode);
            AppPreferences.setImagePositionMode(context, positionMode);
            float ratio;
            // In mode 7 the ratio is inverted when the rotation is not a multiple of 180. For
            // example, 4000x3000 rotated 90 degrees gives 0.75. A selection that is not a photo
            // falls back to 1.
            if (positionMode == 7) {
                GraphicsItem selectedItem = ItemUtils.getSelectedPhotoItem();
                if (ItemUtils.isPhotoItem(selectedItem)) {
                    ratio = (float) selectedItem.getImageWidth() / selectedItem.getImageHeight();
                    if (selectedItem.getRotation() % 180.0f != 0.0f) {
                        ratio = 1.0f / ratio;
                    }
                } else {
                    ratio = 1.0f;
                }
            } else {
                // Other modes use the constructor's ratio and save it again as the template ratio.
                ratio = this.ratio;
                ItemUtils.saveTemplateRatio(context, this.ratio, ItemUtils.isMaskEditing());
            }
            final Rect rect = ViewUtils.getRatioRect(gridRect, ratio, ScreenUtils.dp2px(context, 30.0f));
            displayHelper.adjustToDisplayRect(rect);

            view.refreshEditLayout();
        }
    }


    public final boolean cancelFrameEdit() {
        if (isItemAvailable() && view != null) {

            ItemUtils.setSelectedIndex(positionMode);

            // Writes back the ratio captured at construction.
            ItemUtils.saveTemplateRatio(context, ratio, ItemUtils.isMaskEditing());
            if (ItemUtils.isOriginalMode()) {
                view.hideBackground();
            } else {
                view.showBackground();
            }

            // If the value from getMaxBorderSize changed since construction, the border width and
            // collage style are restored together. Otherwise only a changed background colour is
            // put back. A collage refresh happens only when one of these actually changed.
            if (backgroundMode != ItemUtils.getMaxBorderSize()) {
                ItemUtils.setBorderWidth(backgroundMode);
                ItemUtils.setCollageStyle(blurLevel);
                ItemUtils.refreshCollage();
            } else if (previousItemValue != editItem.getBackgroundColor()) {
                editItem.setBackgroundColor(previousItemValue);
                ItemUtils.refreshCollage();
            }

            // The frame is re-applied only when the shape or the scale differs from the snapshot,
            // which avoids resetting the item's transform when nothing changed.
            if ((frameShape != ItemUtils.getFrameIndex() || maskScale != ItemUtils.getFrameScale())) {
                changeImageFrameStatus(frameShape, maskScale);
            }

            // With shadow disabled, the recorded pre-frame background is cleared to -1/-1;
            // otherwise the values captured in the constructor are restored.
            if (!ItemUtils.isShadowEnabled()) {
                ItemUtils.saveBackgroundBeforeFrame(context, -1, -1);
            } else {
                ItemUtils.saveBackgroundBeforeFrame(context, previousX, previousY);
            }

            // Mode 7 needs its area recomputed from the current edit rect, because the photo's
            // ratio decides the area's size.
            if (positionMode == 7) {
                final Rect gridRect = ViewUtils.getEditRect(context);
                applyRatioForMode(gridRect, positionMode);
            }
            // The fragment is removed last and the method returns true. It returns false when
            // there is no item or no view.
            view.removeFragment(ImageFrameFragment.class);
            view.refreshEditLayout();
            return true;
        }
        return false;
    }
}
