/*
 * Presenter for the main edit screen. It turns tool-menu events into fragment launches and reacts
 * to item-view callbacks (touch down, single and double tap, reselect, delete, mirror). It does so
 * by locking or unlocking the activity, opening or closing the text, sticker and tattoo panels and
 * switching the selected photo's position mode. Selection and item order live in the ItemUtils and
 * ItemManager singletons, while editItem and view come from the base presenter. It also drops lost
 * photo paths and recomputes the display ratio when no image fragment holds a display size.
 */
package com.jalralin.collagemaker.imageedit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.ClickUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.fragment.imagefragment.BaseImageFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageBackgroundFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageCollageFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageDoodleFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageFilterFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageFrameFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageGalleryFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageRatioFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageTextFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.StickerFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.event.ItemEvent;
import com.jalralin.collagemaker.mvp.view.ImageEditView;
import com.jalralin.collagemaker.mvp.presenter.BaseImagePresenter;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.StickerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;

import java.util.ArrayList;
import java.util.List;

public final class ImageEditPresenter extends BaseImagePresenter<ImageEditView> {

    // Toggles the selected photo item between the two fit modes.
    static void toggleInside(ImageEditPresenter presenter) {
        // Starts at 2. A collage item gets 1 only in mask editing, otherwise 2. Any other item
        // goes from 2 to 1 and from every other mode to 2; for example, mode 7 becomes 2.
        int fitMode = 2;
        GraphicsItem selectedItem = ItemUtils.getSelectedPhotoItem();
        if (selectedItem != null) {
            if (selectedItem.isCollageItem()) {
                if (ItemUtils.isMaskEditing()) {
                    fitMode = 1;
                }
            } else if (selectedItem.getPositionMode() == 2) {
                fitMode = 1;
            }
            selectedItem.setPositionMode(fitMode);
            selectedItem.refreshLayout();
            // The view's inside buttons receive the same mode that was set on the item, so they
            // stay in step.
            presenter.view.updateInsideButtons(fitMode);
            presenter.view.refreshEditLayout();
        }
    }

    @Override
    public final String getLogTag() {
        return "ImageEditPresenterImpl";
    }

    @Override
    public final boolean canProceed() {
        // Any pending grid load is cancelled before the base check decides.
        PhotoGridManager.getInstance(context).cancelLoadTask();
        return super.canProceed();
    }

    public final void refreshSelection() {
        if (isItemAvailable()) {
            ArrayList<String> paths = editItem.getPhotoPaths();
            // The count is taken before checkPaths, and the size is read again after it, so any
            // entries it removes show up as a smaller size.
            int pathCount = paths.size();
            UriUtils.checkPaths(paths);
            // For example, 4 paths with 1 missing give size 3 < 4, so the remaining 3 are applied;
            // 4 of 4 does nothing.
            int size = paths.size();
            // With no valid paths left, the editor goes back to the gallery. If only some were
            // lost, the survivors go to the view. If none were lost, nothing happens.
            if (size == 0) {
                view.backToGallery();
            } else if (size < pathCount) {
                view.applyImagePaths(paths);
            }
        }
    }

    public final void handleMenuClick(ItemEvent itemEvent) {
        view.hideSwapToast();
        // i stays -1 and no case runs when the event is null, the click is throttled or no collage
        // holder exists; the swap toast is hidden regardless.
        int i = -1;
        if (itemEvent != null && ClickUtils.isClickAllowed("sclick:button-click") && ItemUtils.hasCollageHolder()) {
            i = itemEvent.getEventId();
        }
        switch (i) {
            case 1:
                view.startFragmentWithArgs(ImageRatioFragment.class, null, false, false);
                return;
            case 2:
                Bundle bundle = new Bundle();
                bundle.putString("FRAGMENT_TAG", "LayoutFragment");
                view.startFragmentWithArgs(ImageCollageFragment.class, bundle, false, true);
                return;
            case 3:
                view.startFragmentWithArgs(ImageFilterFragment.class, null, false, true);
                return;
            case 4:
                // Single mode opens the background fragment directly; a collage opens the layout
                // container tagged for its background page.
                if (this.isItemAvailable()) {
                    if (editItem.isSingleMode()) {
                        view.startFragmentWithArgs(ImageBackgroundFragment.class, null, false, false);
                    } else {
                        bundle = new Bundle();
                        bundle.putString("FRAGMENT_TAG", "BackgroundFragment");
                        view.startFragmentWithArgs(ImageCollageFragment.class, bundle, false, true);
                    }
                }
                return;
            case 5:
                view.startFragmentWithArgs(StickerFragment.class, null, true, true);
                return;
            case 6:
                // The text panel state is cleared before the text screen opens with the event's
                // bundle. From the tools menu (no bundle) it starts a new text, so the selected
                // one is let go; a double tap's edit mode keeps it.
                if (itemEvent.getBundle() == null) {
                    ItemManager.getInstance().clearSelection();
                }
                view.onTextItemSelected(null);
                view.startFragmentWithArgs(ImageTextFragment.class, itemEvent.getBundle(), false, true);
                return;
            case 7:
                view.startFragmentWithArgs(ImageDoodleFragment.class, null, false, true);
                return;
            case 8:
                view.startFragmentWithArgs(ImageFrameFragment.class, null, false, true);
                return;
            case 9:
                view.onCropRequested();
                return;
            case 10:
                // Gallery opened in mode 6.
                bundle = new BundleBuilder().putInt("Key.Gallery.Mode", 6).build();
                view.startFragmentWithArgs(ImageGalleryFragment.class, bundle, false, true);
                return;
            case 11:
                bundle = new Bundle();
                bundle.putString("FRAGMENT_TAG", "BorderFragment");
                view.startFragmentWithArgs(ImageCollageFragment.class, bundle, false, true);
                return;
            case 12:
                // Same filter fragment as case 3, opened with the adjust flag set.
                bundle = new BundleBuilder().putFlag("Key.Adjust.Mode").build();
                view.startFragmentWithArgs(ImageFilterFragment.class, bundle, false, true);
                return;
            case 13:
                view.startFragmentWithArgs(TattooFragment.class, null, true, true);
                return;
            case 16:
                // Does nothing without a selected photo; ids not listed fall to default and are
                // ignored.
                GraphicsItem selectedItem = ItemUtils.getSelectedPhotoItem();
                if (selectedItem != null) {
                    String eventName;
                    // The tracked event gets a suffix from AppState.isModeDouble.
                    if(AppState.isModeDouble()) {
                        eventName = ":CollageMode";
                    } else {
                        eventName = ":EditMode";
                    }
                    // With shadow on or position mode 7, the item is set to ratio mode 1, menu
                    // index 7, with ratio and background shown ("Fit"). Otherwise it goes to mode
                    // 7, menu index 1, with them hidden ("Original"). So repeated taps alternate.
                    if (ItemUtils.isShadowEnabled() || selectedItem.getPositionMode() == 7) {
                        applyRatioForMode(ViewUtils.getEditRect(context), 1);
                        view.setToolsMenuIndex(7);
                        view.setRatioAndBgVisible(true);
                        SecondaryTracker.sendEventAfterClear(CollageMakerApplication.getAppContext(), "ImageEdit", "Edit", "Fit" + eventName);
                    } else {
                        applyRatioForMode(ViewUtils.getEditRect(context), 7);
                        view.setToolsMenuIndex(1);
                        view.setRatioAndBgVisible(false);
                        SecondaryTracker.sendEventAfterClear(CollageMakerApplication.getAppContext(), "ImageEdit", "Edit", "Original" + eventName);
                    }
                }
                return;
            default:
        }
    }

    public final void showEditFragment() {
        if (isItemAvailable()) {
            GraphicsItem selectedItem = editItem.getImageItem();
            // The activity is unlocked before the selected photo is handed to the item view for
            // swapping.
            view.setActivityLocked(false);
            view.setEditItem(selectedItem);

            // The item is made selectable and movable again before the layout is redrawn.
            editItem.setSelectable(true);
            editItem.setMovable(true);
            view.refreshEditLayout();
        }
    }

    public final View.OnClickListener getClickListener() {
        // A new listener is built on each call and holds this presenter.
        return new CollageMenuClickListener(this);
    }

    public final void onTouchDownItem(GraphicItem oldItem, GraphicItem newItem) {
        // Leaving a collage for a non-collage item unlocks the activity. Leaving a text item for
        // another non-null, non-text item closes the text panel.
        if (ItemUtils.isCollageView(oldItem) && !ItemUtils.isCollageView(newItem)) {
            view.setActivityLocked(false);
        } else if (ItemUtils.isTextItem(oldItem) && newItem != null && !ItemUtils.isTextItem(newItem)) {
            view.removeTextFragment();
        }
        // Touching a note closes the sticker panel. Touching a sticker while TattooFragment is
        // shown replaces it with ImageTattooFragment.
        if (ItemUtils.isNoteItem(newItem)) {
            view.removeFragment(StickerFragment.class);
        }
        if (ItemUtils.isStickerItem(newItem) && view.isFragmentShown(TattooFragment.class)) {
            view.removeFragment(TattooFragment.class);
            view.startFragmentWithArgs(ImageTattooFragment.class, null, false, true);
        }
    }

    public final void onDeleteItem(GraphicItem item) {
        // A free item locks the activity, while an overlay item refreshes the order. The text
        // check below is separate, so a deleted text item also closes the panel and ends text
        // editing.
        if (ItemUtils.isFreeItem(item)) {
            view.setActivityLocked(true);
        } else if (ItemUtils.isOverlayItem(item)) {
            ItemUtils.refreshOrder();
        }
        if (ItemUtils.isTextItem(item)) {
            view.removeTextFragment();
            ItemManager.getInstance().onTextEditFinished();
        }
    }

    public final void onMirrorItem(GraphicItem item) {
        // Only overlay items are re-added and reordered; the text panel is closed after a mirror.
        if (ItemUtils.isOverlayItem(item)) {
            ItemUtils.addItem(item);
            ItemUtils.refreshOrder();
            view.removeTextFragment();
            view.refreshEditLayout();
        }
    }

    public final void onSelectedAgainItem(GraphicItem item) {
        if (isItemAvailable()) {
            // Tapping an already selected note or sticker toggles its visibility and marks the
            // edit as changed.
            if ((ItemUtils.isNoteItem(item) || ItemUtils.isStickerItem(item))) {
                item.setVisible(!item.isVisible());
                editItem.setChanged(true);
                view.refreshEditLayout();
            }
        }
    }

    public final void onDoubleTapItem(GraphicItem item) {
        boolean fragmentActive = false;
        // A double-tapped text item closes the text panel, sends view event 1 and hides the edit
        // layout; the later branch is skipped.
        if (ItemUtils.isTextItem(item)) {
            view.removeTextFragment();
            view.sendViewEvent(1);
            LogUtils.log("ImageEditPresenterImpl", "对Text双击");
            view.hideEditLayoutView();
        } else if (ItemUtils.isCollageView(item) || view.isFragmentShown(ImageTattooFragment.class)) {
            LogUtils.log("ImageEditPresenterImpl", "TattooFragment DoubleTap");
            SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "DoubleTap", "");
            if (item instanceof StickerItem) {
                ((StickerItem) item).setEditable(false);
            }
            GraphicsItem selectedItem = ItemUtils.getSelectedPhotoItem();
            if (selectedItem != null) {
                // Set only when a photo is selected; otherwise it stays false and no state
                // changes.
                fragmentActive = view.isFragmentShown(ImageTattooFragment.class);
                // Position mode toggles only when the tattoo fragment is inactive, by the same
                // rule as toggleInside.
                if (!fragmentActive) {
                    if (selectedItem.isCollageItem()) {
                        if (ItemUtils.isMaskEditing()) {
                            selectedItem.setPositionMode(1);
                        } else {
                            selectedItem.setPositionMode(2);
                        }
                    } else {
                        if (selectedItem.getPositionMode() == 2) {
                            selectedItem.setPositionMode(1);
                        } else {
                            selectedItem.setPositionMode(2);
                        }
                    }
                }
                // Every unlocked sticker saves its edit state; locked ones are skipped.
                for (GraphicItem unlockItem : ItemUtils.getItemHolder().allItems) {
                    if (ItemUtils.isStickerItem(unlockItem) && !((StickerItem) unlockItem).isLocked()) {
                        unlockItem.saveEditState();
                    }
                }
                selectedItem.refreshLayout();
                if (fragmentActive) {
                    // The selected item's saved count is stored only while the tattoo fragment is
                    // active.
                    AppPreferences.setSavedCount(context, selectedItem.getSavedCount());
                }
                view.setActivityLocked(true);
                view.refreshEditLayout();
            }
        }
    }

    public final void onSingleTapItem(GraphicItem oldItem, GraphicItem newItem) {
        // A collage tap enters edit mode unless the previous item was a sticker, which only
        // refreshes the order; any other new item unlocks the activity.
        if (ItemUtils.isCollageView(newItem)) {
            if (!(oldItem instanceof StickerItem)) {
                view.setActivityEditMode(true);
            } else {
                ItemUtils.refreshOrder();
            }
        } else {
            view.setActivityLocked(false);
        }
        // View event 4 is sent only when focus moves onto a text item from something else.
        if (!ItemUtils.isTextItem(oldItem) && ItemUtils.isTextItem(newItem)) {
            view.sendViewEvent(4);
        }
        // A text item lost the focus
        if ((oldItem != newItem) && ItemUtils.isTextItem(oldItem) && !ItemUtils.isTextItem(newItem)) {
            // Reads the selection after the tap. Custom text is added as an item, and editing is
            // finished only for a non-null text item.
            TextItem item = ItemUtils.getSelectedTextItem();
            if (ItemUtils.hasCustomText(context, item)) {
                ItemUtils.addItem(item);
            }
            if (item != null) {
                ItemManager.getInstance().onTextEditFinished();
            }
            view.removeTextFragment();
            view.disableItemViewFlip();
            LogUtils.log("TesterLog-Text", "单击预览界面取消Text编辑");
        }
        GraphicItem comingItem = ItemUtils.getSelectedItem();
        // Tapping a note marks the currently selected item as changed.
        if (ItemUtils.isNoteItem(newItem) && comingItem != null) {
            comingItem.setChanged(true);
        }
        if (view.isFragmentShown(TattooFragment.class)) {
            view.removeFragment(TattooFragment.class);
            // The tattoo picker is always closed; ImageTattooFragment opens only for an active
            // sticker and only once.
            if (ItemUtils.hasActiveSticker() && !view.isFragmentShown(ImageTattooFragment.class)) {
                view.startFragmentWithArgs(ImageTattooFragment.class, null, false, true);
            }
        }
    }

    public final void checkTattooState() {
        // The activity stays locked while mask or background editing is on.
        if (!ItemUtils.isMaskEditing() && !ItemUtils.isBackgroundEditing()) {
            view.setActivityLocked(false);
        }
    }

    public final void updateFragmentState(AppCompatActivity appCompatActivity) {
        boolean isNull = false;
        List<Fragment> fragments = appCompatActivity.getSupportFragmentManager().getFragments();
        // A null or empty fragment list counts as no display size.
        if (fragments == null || fragments.size() == 0) {
            isNull = true;
        } else {
            // Each fragment that does not match sets the flag true, and the first image fragment
            // with a display size sets it false and stops; for example, [other, image-with-size]
            // ends false.
            for (Fragment fragment : fragments) {
                if (fragment != null && (fragment instanceof BaseImageFragment) && ((BaseImageFragment) fragment).getMaxDisplaySize() != null) {
                    isNull = false;
                    break;
                }
                isNull = true;
            }
        }
        // No image fragment holds a display size, so the ratio is recomputed
        if (isNull) {
            GraphicsItem selectedItem;
            float ratio;
            // The photo's own aspect ratio is used only in mask editing with original mode and a
            // photo selected; every other case uses the template ratio.
            if (!ItemUtils.isMaskEditing() || !ItemUtils.isOriginalMode()) {
                ratio = ItemUtils.getTemplateRatio(context, ItemUtils.isMaskEditing());
            } else if (ItemUtils.isPhotoItem(selectedItem = ItemUtils.getSelectedPhotoItem())) {
                ratio = ItemUtils.getItemAspectRatio(selectedItem);
            } else {
                ratio = ItemUtils.getTemplateRatio(context, ItemUtils.isMaskEditing());
            }
            onScaleChanged(ratio);
        }
    }
}
