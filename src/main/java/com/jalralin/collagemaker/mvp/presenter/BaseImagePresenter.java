/*
 * Abstract presenter for the image editing screen that acts on one shared grid container item
 * taken from ItemManager: flips, rotations, deleting a photo, switching position modes, applying
 * frames and loading images into the grid. Most edit actions first check isItemAvailable, lock the
 * collage, change the item, mark it modified and ask the view to refresh its edit layout. Display
 * geometry is computed as a ratio rect with a 30dp margin by ViewUtils.getRatioRect and passed to
 * DisplayRectAdjuster.adjustToDisplayRect, which reports the resulting size back through
 * onSizeChanged. As the PhotoGridManager load listener, it hides and disables views in
 * onPhotoCount, forwards progress and restores the views in onLoadComplete. Position modes 7 and 1
 * are the only ones kept for a single image; any other stored mode falls back to 1.
 */
package com.jalralin.collagemaker.mvp.presenter;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import com.jalralin.baseutils.data.ImageSize;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.BorderPresets;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.analytics.SelectedPathEvents;
import com.jalralin.collagemaker.mvp.view.BaseImageView;
import com.jalralin.collagemaker.photoproc.adjustdrag.DisplayRectAdjuster;
import com.jalralin.collagemaker.photoproc.adjustdrag.GridRatioHelper;
import com.jalralin.collagemaker.photoproc.adjustdrag.ItemAdjustDragHelper;
import com.jalralin.collagemaker.photoproc.adjustdrag.SingleImageRatioHelper;
import com.jalralin.collagemaker.photoproc.filter.ISCropFilter;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoGridManager;

import java.util.List;

public abstract class BaseImagePresenter<V extends BaseImageView> extends BasePresenter<V> implements DisplayRectAdjuster.SizeCallback, PhotoGridManager.LoadListener {
    /**
     * Read once when the presenter is constructed; it may be null at that point and is fetched
     * again by isItemAvailable.
     */
    protected GridContainerItem editItem = (GridContainerItem) ItemManager.getInstance().containerItem;
    /**
     * Superclass field initializers run first, so context is already set here; passing this makes
     * onSizeChanged receive the sizes the adjuster settles on.
     */
    protected DisplayRectAdjuster displayHelper = DisplayRectAdjuster.create(this.context, this);

    /**
     * Re-reads the shared container if the field is still null, then lets ItemUtils.isCollageView
     * decide; edit actions do nothing when this is false.
     */
    protected final boolean isItemAvailable() {
        if (this.editItem == null) {
            this.editItem = (GridContainerItem) ItemManager.getInstance().containerItem;
        }
        return ItemUtils.isCollageView(this.editItem);
    }

    @Override
    public final void onSizeChanged(int i, int i2) {
        // Forwards the adjusted width and height to the view as its preview size.
        LogUtils.log(getLogTag(), "processChangedDisplaySize-[width, height]=[" + i + "," + i2 + "]");
        ((BaseImageView) this.view).setPreviewSize(i, i2);
    }

    @Override
    public boolean canProceed() {
        // Overrides the base default of true, so image screens report that they cannot proceed.
        return false;
    }

    @Override
    public final void onRectChanged(Rect rect, float f) {
        // The base implementation is an empty hook; a null rect leaves the display and layout
        // unchanged.
        super.onRectChanged(rect, f);
        if (rect != null) {
            this.displayHelper.adjustToDisplayRect(rect);
            ((BaseImageView) this.view).refreshEditLayout();
        }
    }

    @Override
    public final void onScaleChanged(float f) {
        super.onScaleChanged(f);
        // Builds a rect of ratio f inside the edit area with a 30dp margin; the same rect goes to
        // both the display adjuster and the drag helper so their bounds match.
        Rect rect = ViewUtils.getRatioRect(ViewUtils.getEditRect(this.context), f, ScreenUtils.dp2px(this.context, 30.0f));
        this.displayHelper.adjustToDisplayRect(rect);
        ItemAdjustDragHelper.getInstance(this.context).setDisplayRect(rect);
        ((BaseImageView) this.view).refreshEditLayout();
    }

    public final void applyCropRect(Rect rect) {
        // While mask editing in original mode, applying a crop first switches to position mode 1
        // and persists that choice.
        if (ItemUtils.isMaskEditing() && ItemUtils.isOriginalMode()) {
            applyLayoutMode(1);
            AppPreferences.setImagePositionMode(this.context, 1);
        }
        this.displayHelper.adjustToDisplayRect(rect);
        ((BaseImageView) this.view).setEditLayoutProgress(3);
    }

    public final void flipHorizontal() {
        if (isItemAvailable()) {
            ItemUtils.setCollageLocked(true);
            // a turned item (90 or 270 degrees) is flipped along its other axis
            if (this.editItem.getImageItem().getRotation() / 90.0f % 2.0f == 0.0f) {
                // Toggles the flip flag on the image item; the actual mirroring is applied to the
                // geometry below.
                this.editItem.getImageItem().setFlipHorizontal(!this.editItem.getImageItem().isFlipHorizontal());
            } else {
                this.editItem.getImageItem().setFlipVertical(!this.editItem.getImageItem().isFlipVertical());
            }
            // Bounds are read before the container flip so the image mirrors about this centre;
            // for left 100 and width 200 the pivot x is 200, so x = 120 maps to 280.
            RectF itemRect = this.editItem.getImageItem().getBounds();
            // Mirrors the container along x, then the image item is mirrored about its own centre
            // so it stays in place.
            this.editItem.flip(-1.0f, 1.0f);
            GraphicsItem item = this.editItem.getImageItem();
            float centerX = itemRect.left + itemRect.width() / 2.0f;
            float top = itemRect.top;
            item.postScale(-1.0f, 1.0f, centerX, itemRect.height() / 2.0f + top);
            this.editItem.setModified(true);
            // The container layout is refreshed before the view redraws the edit layout.
            this.editItem.refreshLayout();
            ((BaseImageView) this.view).refreshEditLayout();
        }
    }

    public final void flipVertical() {
        if (isItemAvailable()) {
            ItemUtils.setCollageLocked(true);
            // a turned item (90 or 270 degrees) is flipped along its other axis
            if (this.editItem.getImageItem().getRotation() / 90.0f % 2.0f == 0.0f) {
                // Toggles the flip flag; mirroring along y follows on the container and the image
                // item, using the centre of the bounds read next.
                this.editItem.getImageItem().setFlipVertical(!this.editItem.getImageItem().isFlipVertical());
            } else {
                this.editItem.getImageItem().setFlipHorizontal(!this.editItem.getImageItem().isFlipHorizontal());
            }
            RectF itemRect = this.editItem.getImageItem().getBounds();
            this.editItem.flip(1.0f, -1.0f);
            GraphicsItem item = this.editItem.getImageItem();
            float centerX = itemRect.left + itemRect.width() / 2.0f;
            float top = itemRect.top;
            // The pivot is the same bounds centre as in flipHorizontal; only the scale sign moves
            // to y.
            item.postScale(1.0f, -1.0f, centerX, itemRect.height() / 2.0f + top);
            this.editItem.setModified(true);
            this.editItem.refreshLayout();
            ((BaseImageView) this.view).refreshEditLayout();
        }
    }

    public final void rotate(float f) {
        if (isItemAvailable()) {
            ItemUtils.setCollageLocked(true);
            GraphicsItem item = this.editItem.getImageItem();
            // addRotation accumulates the angle on the item before the transform for the step is
            // applied.
            item.addRotation(f);
            // A 90 degree step sets the base rotation and goes through
            // GridContainerItem.rotateItem; any other angle is applied with postRotate about the
            // x/y pair stored at mappedPoints indices 8 and 9.
            if (f == 90.0f) {
                item.setBaseRotation(f);
                GridContainerItem.rotateItem(item, f);
            } else {
                item.postRotate(f, item.mappedPoints[8], item.mappedPoints[9]);
            }
            // Only mask editing in original mode also turns the container, reapplies the current
            // collage mode and resizes the display to the rotated image.
            if (ItemUtils.isMaskEditing() && ItemUtils.isOriginalMode()) {
                // Receives the step angle f rather than the item's accumulated rotation.
                this.editItem.setContainerRotation(f);
                applyLayoutMode(ItemUtils.getCollageMode());
                // Width and height swap when the total rotation is not a multiple of 180: a
                // 4000x3000 image gives 0.75 at 90 or 270 degrees and about 1.333 at 0 or 180.
                float ratio = item.getRotation() % 180.0f != 0.0f ? ((float) item.getImageHeight()) / ((float) item.getImageWidth()) : ((float) item.getImageWidth()) / ((float) item.getImageHeight());
                boolean isTattooShowing = ((BaseImageView) this.view).isFragmentShown(ImageTattooFragment.class);
                // The ratio rect is fitted to the tattoo display area while that fragment is
                // shown, otherwise to the normal edit area, with the same 30dp margin.
                Rect rect = ViewUtils.getRatioRect(isTattooShowing ? ViewUtils.getTattooDisplayRect(this.context) : ViewUtils.getEditRect(this.context), ratio, ScreenUtils.dp2px(this.context, 30.0f));
                this.displayHelper.adjustToDisplayRect(rect);
                if (isTattooShowing) {
                    // the current scale is stored as the target zoom, and the mask background
                    // is switched off while the tattoo fragment shows
                    AppPreferences.setTargetZoomScale(this.context, (float) item.getCurrentScale());
                    ((BaseImageView) this.view).setMaskBackground(false);
                }
            }
            // Refreshed for both rotation paths, after any display change above.
            this.editItem.refreshLayout();
            this.editItem.setModified(true);
            ((BaseImageView) this.view).refreshEditLayout();
        }
    }

    public final void deleteAdjustLayout() {
        // Only the selected item can be deleted, and it must be a photo item.
        GraphicsItem selectedPhotoItem = ItemUtils.getSelectedPhotoItem();
        if (!ItemUtils.isPhotoItem(selectedPhotoItem)) {
            LogUtils.log(getLogTag(), "processDeleteAdjustLayout failed: selectedItem is not ImageItem");
            return;
        }
        // The deleted image's path is dropped from the selected-path set before the item itself is
        // removed.
        SelectedPathEvents.removeSelectedPath(UriUtils.getPath(selectedPhotoItem.getImageUri()));
        ItemUtils.setCollageLocked(true);
        // Removal comes before refreshOrder so the remaining items are renumbered without it.
        ItemUtils.removeItem(selectedPhotoItem);
        ItemUtils.refreshOrder();
        ItemUtils.isPhotoSwappedItem(selectedPhotoItem);
        // Selection moves to the first remaining item.
        this.editItem.setSelectedIndex(0);
        // Counted after removal, so the default template and its points match the photos that
        // remain.
        int photoCount = ItemUtils.getPhotoCount();
        int templateId = BorderPresets.getDefaultTemplateId(photoCount);
        AppPreferences.setTemplateDrawableId(this.context, photoCount, templateId);
        PointF[][] points = BorderPresets.getTemplatePoints(photoCount);
        GridRatioHelper.create(this.context).adjustGridItems(points);
        // With one photo or none left, the stored single-image mode is kept only if it is 7 or 1;
        // a stored mode 2, for example, becomes 1.
        if (photoCount <= 1) {
            int imagePositionMode = AppPreferences.getImagePositionMode(this.context, true);
            if (!(imagePositionMode == 7 || imagePositionMode == 1)) {
                imagePositionMode = 1;
            }
            applyLayoutMode(imagePositionMode);
            SingleImageRatioHelper.create(this.context, this).adjustSingleImage();
        }
        if (ItemUtils.isOriginalMode()) {
            ((BaseImageView) this.view).hideBackground();
        } else {
            ((BaseImageView) this.view).showBackground();
        }
        ((BaseImageView) this.view).updateRatioLayout();
        ((BaseImageView) this.view).setSingleImageMode(photoCount <= 1);
        ((BaseImageView) this.view).setMaskBackground(ItemUtils.isOriginalMode());
        this.editItem.setModified(true);
        ((BaseImageView) this.view).setAddPhotoEnabled(photoCount < 18);
        ((BaseImageView) this.view).setEditLayoutProgress(1);
    }

    /**
     * does nothing without an image item; frame, border size 0 and border ratio 0.75 are reset on
     * every mode change, and only mode 7 draws the mask background instead of the background view
     */
    public final void applyLayoutMode(int i) {
        if (this.editItem.getImageItem() != null) {
            // Frame mode off and frame shape 0 are applied before the new position mode so no
            // frame carries over into it.
            this.editItem.setFrameMode(false);
            this.editItem.setFrameShape(0);
            this.editItem.setMaskScale(0.75f);
            this.editItem.getImageItem().setPositionMode(i);
            // The image item is refreshed with its new mode before the container layout and border
            // are recomputed from it.
            this.editItem.getImageItem().refreshLayout();
            this.editItem.refreshLayout();
            this.editItem.setModified(true);
            this.editItem.updateBorder();
            boolean z = 7 == i;
            ((BaseImageView) this.view).setMaskBackground(z);
            if (z) {
                ((BaseImageView) this.view).hideBackground();
            } else {
                ((BaseImageView) this.view).showBackground();
            }
            ((BaseImageView) this.view).refreshEditLayout();
        }
    }

    public void applyRatioForMode(Rect rect, int i) {
        if (isItemAvailable()) {
            // Mode 1 first restores a saved background: -1 from either getter means nothing saved,
            // and a saved colour is applied only together with a saved background mode.
            if (i == 1) {
                int savedBackgroundMode = ItemUtils.getSavedBackgroundMode(this.context);
                int savedBackgroundColor = ItemUtils.getSavedBackgroundColor(this.context);
                if (savedBackgroundMode != -1) {
                    this.editItem.setBackgroundMode(savedBackgroundMode);
                    if (savedBackgroundColor != -1) {
                        this.editItem.setBackgroundColor(savedBackgroundColor);
                    }
                }
            }
            applyLayoutMode(i);
            AppPreferences.setImagePositionMode(this.context, i);
            // Modes other than 7 and 1 keep a ratio of 1 for the display rect.
            float f = 1.0f;
            // Mode 7 clears the selected photo's base rotation and flips and offsets it by the
            // negative of the container image's rotation, then sizes the display to the photo's
            // own width/height.
            if (i == 7) {
                GraphicsItem selectedPhotoItem = ItemUtils.getSelectedPhotoItem();
                if (ItemUtils.isPhotoItem(selectedPhotoItem)) {
                    selectedPhotoItem.setBaseRotation(0.0f);
                    selectedPhotoItem.setRotationOffset(-this.editItem.getImageItem().getRotation());
                    selectedPhotoItem.setFlipHorizontal(false);
                    selectedPhotoItem.setFlipVertical(false);
                    selectedPhotoItem.refreshLayout();
                    this.editItem.setModified(true);
                    // For a 1200x800 photo this gives 1.5, which is saved as "SingleRatio".
                    f = ((float) selectedPhotoItem.getImageWidth()) / ((float) selectedPhotoItem.getImageHeight());
                    LogUtils.log("BaseImagePresenter", "ratio = " + f);
                    // A zero width gives 0 and 0/0 gives NaN; in both cases the last saved
                    // "SingleRatio" is used instead, or 1 if none was saved.
                    if (f == 0.0f || Float.isNaN(f)) {
                        f = AppPreferences.getPreferences(this.context).getFloat("SingleRatio", 1.0f);
                    } else {
                        AppPreferences.getPreferences(this.context).edit().putFloat("SingleRatio", f).apply();
                    }
                }
            } else if (i == 1) {
                // Mode 1 clears container rotation and sizes the display to the template ratio for
                // the current editing state.
                this.editItem.setContainerRotation(0.0f);
                f = ItemUtils.getTemplateRatio(this.context, ItemUtils.isMaskEditing());
            }
            // The chosen ratio becomes a display rect inside the given rect with a 30dp margin.
            this.displayHelper.adjustToDisplayRect(ViewUtils.getRatioRect(rect, f, ScreenUtils.dp2px(this.context, 30.0f)));
        }
    }

    @Override
    public final void onPhotoCount(int i) {
        ((BaseImageView) this.view).hideEditLayoutView();
        ((BaseImageView) this.view).hideItemView();
        ((BaseImageView) this.view).hideBackground();
        // Runs before the grid loads: views are hidden, every item is deselected and edit tools
        // are disabled until onLoadComplete.
        ItemUtils.deselectAll();
        ((BaseImageView) this.view).setEditToolsMenuEnabled(false);
        ((BaseImageView) this.view).setSingleImageMode(i == 1);
        ((BaseImageView) this.view).setAddPhotoEnabled(i < 18);
    }

    @Override
    public final void onSingleMode(boolean z) {
        // The view may already be gone; the mode is still resolved and applied below.
        if (this.view != null) {
            ((BaseImageView) this.view).setSingleImageMode(z);
        }
        // For a single image the stored mode is kept only if it is 7 or 1, otherwise 1; with
        // several images the stored mode is passed through unchanged.
        int imagePositionMode = AppPreferences.getImagePositionMode(this.context, z);
        if (z && !(imagePositionMode == 7 || imagePositionMode == 1)) {
            imagePositionMode = 1;
        }
        LogUtils.log(getLogTag(), "onPreExecuteLoadPhotoGrid mode = " + imagePositionMode);
        // The resolved position mode is what gets passed as the selected index.
        ItemUtils.setSelectedIndex(imagePositionMode);
    }

    @Override
    public final void onProgress(int i) {
        ((BaseImageView) this.view).runOnEditLayout(i);
    }

    @Override
    public final void onLoadComplete() {
        if (this.view != null) {
            // in original mode the mask background is on unless the tattoo fragment shows, and the
            // background view stays shown while shadow is enabled
            if (ItemUtils.isOriginalMode()) {
                ((BaseImageView) this.view).setMaskBackground(!((BaseImageView) this.view).isFragmentShown(ImageTattooFragment.class));
                if (ItemUtils.isShadowEnabled()) {
                    ((BaseImageView) this.view).showBackground();
                } else {
                    ((BaseImageView) this.view).hideBackground();
                }
            } else {
                ((BaseImageView) this.view).setMaskBackground(false);
                ((BaseImageView) this.view).showBackground();
            }
            // Items are paused before the edit layout is reset and tools, save buttons and item
            // views are turned back on.
            ItemUtils.pauseAllItems();
            ((BaseImageView) this.view).resetEditLayout();
            ((BaseImageView) this.view).setEditToolsMenuEnabled(true);
            ((BaseImageView) this.view).setSaveButtonsClickable(true);
            ((BaseImageView) this.view).showStickerFromStore();
            ((BaseImageView) this.view).showItemView();
            ((BaseImageView) this.view).updateRatioLayout();
            ((BaseImageView) this.view).refreshEditLayout();
        }
    }

    public final void loadImagesIntoGrid(List<String> list, Rect rect, PointF[][] pointFArr, ISCropFilter iSCropFilter) {
        PhotoGridManager instance = PhotoGridManager.getInstance(this.context);
        // The template ratio looked up depends on whether exactly one path is given, and is kept
        // unless the single-image mode 7 case below replaces it.
        float templateRatio = ItemUtils.getTemplateRatio(this.context, list != null && list.size() == 1);
        // Only a single path in position mode 7 derives the ratio from the image; all other loads
        // use the template ratio.
        if (list != null && list.size() == 1 && AppPreferences.getImagePositionMode(this.context, true) == 7) {
            // An empty first entry is not parsed as a Uri.
            String path = TextUtils.isEmpty(list.get(0)) ? "" : UriUtils.getPath(Uri.parse(list.get(0)));
            ImageSize imageSize = BitmapUtils.getImageSize(path);
            GraphicsItem graphicsItem = ItemUtils.getSelectedPhotoItem();
            LogUtils.log("BaseImagePresenter", "item=" + graphicsItem + ", path=" + path + ", filter=" + iSCropFilter + ", size=" + imageSize);
            // A crop filter with an existing photo item uses the crop's ratio, for example when
            // coming back from the crop screen.
            if (iSCropFilter != null && ItemUtils.isPhotoItem(graphicsItem)) {
                templateRatio = iSCropFilter.getCropRatio();
                LogUtils.log(getLogTag(), "对原图Crop，比例就是Crop之后的宽高比\ncase-从编辑到Crop界面，打勾或者打叉回到编辑页做一些处理, ratio=" + templateRatio);
            } else if (iSCropFilter == null && !ItemUtils.isPhotoItem(graphicsItem)) {
                templateRatio = BitmapUtils.getAspectRatio(imageSize);
                LogUtils.log(getLogTag(), "获取原始图片的宽高比\ncase-从首页选了一张图做原图模式, ratio=" + templateRatio);
            } else if (iSCropFilter == null && ItemUtils.isPhotoItem(graphicsItem)) {
                // With no crop filter and an existing photo item, the item's own width/height is
                // used; a 0/0 result (NaN) falls back to the file's ratio. A crop filter with no
                // photo item keeps the template ratio.
                templateRatio = ((float) graphicsItem.getImageWidth()) / ((float) graphicsItem.getImageHeight());
                if (Float.isNaN(templateRatio)) {
                    templateRatio = BitmapUtils.getAspectRatio(imageSize);
                }
                LogUtils.log(getLogTag(), "获取Item本身的宽高比\ncase-从结果页返回编辑页, ratio=" + templateRatio);
            }
            // Without a crop filter, a photo item turned by 90 or 270 degrees inverts the ratio:
            // 1.5 becomes about 0.667.
            if (ItemUtils.isPhotoItem(graphicsItem) && graphicsItem.getRotation() % 180.0f != 0.0f && iSCropFilter == null) {
                templateRatio = 1.0f / templateRatio;
                LogUtils.log(getLogTag(), "1.0F / ratio = " + templateRatio);
            }
        }
        // The same display rect sets the drag helper's bounds, the preview size and the grid size,
        // so all three agree.
        Rect displayRect = ViewUtils.getRatioRect(rect, templateRatio, ScreenUtils.dp2px(this.context, 30.0f));
        ItemAdjustDragHelper.getInstance(this.context).setDisplayRect(displayRect);
        if (this.view != null) {
            ((BaseImageView) this.view).setPreviewSize(displayRect.width(), displayRect.height());
        }
        // The crop filter is set before loadPhotoGrid starts, and this presenter receives the load
        // callbacks.
        instance.setCropFilter(iSCropFilter);
        instance.loadPhotoGrid(list, pointFArr, instance.updateGridSize(displayRect.width(), displayRect.height()), this);
    }

    public void applyFrameLayout(Rect rect, int i, float f) {
        // Nothing happens without a rect or a display helper.
        if (!(rect == null || this.displayHelper == null)) {
            // Frames always use a square layout: a template ratio of 1 is saved and the display
            // rect is fitted at ratio 1.
            ItemUtils.saveTemplateRatio(this.context, 1.0f, ItemUtils.isMaskEditing());
            Rect displayRect = ViewUtils.getRatioRect(rect, 1.0f, ScreenUtils.dp2px(this.context, 30.0f));
            // Mode 7 is not kept under a frame; it drops to mode 1 and the image item is
            // refreshed.
            if (this.editItem.getPositionMode() == 7) {
                this.editItem.setPositionMode(1);
                this.editItem.getImageItem().refreshLayout();
            }
            // A non-default ratio and default colour are saved before the background colour and
            // mode are overwritten below.
            if (!this.editItem.isDefaultState()) {
                ItemUtils.saveTemplateState(this.context, this.editItem.getRatio(), this.editItem.getDefaultColor());
            }
            this.editItem.setModified(true);
            this.editItem.setBackgroundColor(-1);
            this.editItem.setBackgroundMode(32);
            // Mask editing in original mode is also moved to mode 1 and that mode is persisted, as
            // when applying a crop.
            if (ItemUtils.isMaskEditing() && ItemUtils.isOriginalMode()) {
                applyLayoutMode(1);
                AppPreferences.setImagePositionMode(this.context, 1);
            }
            // The display is resized before the frame shape and scale are applied.
            this.displayHelper.adjustToDisplayRect(displayRect);
            changeImageFrameStatus(i, f);
            ((BaseImageView) this.view).setEditLayoutProgress(3);
        }
    }

    public void changeImageFrameStatus(int i, float f) {
        if (!isItemAvailable()) {
            LogUtils.log("BaseImagePresenter", "changeImageFrameStatus failed!");
            return;
        }
        // A positive shape forces mode 2 unless the item is already in mode 2 and its scale equals
        // frameScale times baseScale within 1e-5; for example 0.8 times 1.25 matching a scale of
        // 1.0 skips the call.
        if (i > 0) {
            if (this.editItem.getPositionMode() != 2 || Math.abs(this.editItem.getFrameScale() * this.editItem.getBaseScale() - this.editItem.getScale()) > 1e-05) {
                this.editItem.setPositionMode(2);
            }
        }
        // A shape of 0 or less sets the shape without changing the position mode.
        this.editItem.setFrameShape(i);
        this.editItem.setMaskScale(f);
        // background goes back to the container's default colour and the mask background is
        // switched off whenever a frame is applied
        this.editItem.setBackgroundColor(this.editItem.getDefaultColor());
        // The transform is reset first, so after setScale the item's scale equals the mask scale
        // f.
        this.editItem.resetTransform();
        this.editItem.setScale(f);
        this.editItem.setModified(true);
        ((BaseImageView) this.view).setMaskBackground(false);
        ((BaseImageView) this.view).showBackground();
        ((BaseImageView) this.view).refreshEditLayout();
    }
}
