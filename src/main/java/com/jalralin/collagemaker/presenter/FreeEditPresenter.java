/*
 * Coordinates the free-layout editing screen by keeping three things in step as images are added
 * or removed: the image paths in FreeDataManager, the FilterHolder list on the activity and the
 * graphic items in ItemUtils. Touch, tap and focus events are turned into menu, text panel and
 * sticker fragment changes on FreeEditView. Text editing starts when a text item is tapped and
 * ends when a tap or focus leaves it, and a text item without custom text is removed at that
 * point. Menu buttons go to a FreeMenuClickListener bound to this presenter.
 */
package com.jalralin.collagemaker.presenter;

import android.view.View;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.StickerFragment;
import com.jalralin.collagemaker.mvp.filterview.FreeEditView;
import com.jalralin.collagemaker.photoproc.freeitem.BitmapFreeItem;
import com.jalralin.collagemaker.photoproc.freeitem.FilterHolder;
import com.jalralin.collagemaker.photoproc.freeitem.FreeDataManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class FreeEditPresenter extends FreePresenter<FreeEditView> {
    public FreeEditPresenter(ImageFreeActivity imageFreeActivity) {
        super(imageFreeActivity);
    }

    @Override
    public final boolean canProceed() {
        return false;
    }

    @Override
    public final String getLogTag() {
        return "FreeEditPresenter";
    }

    /**
     * If the path list is null, this ends with onImageDeleted unless ignoreEmpty is set, in which
     * case it just returns. Otherwise the size before UriUtils.checkPaths is kept so a shrink can
     * be detected. An emptied list reports onImageDeleted (again unless ignoreEmpty). A shorter
     * list, e.g. 3 paths down to 2, goes to onImagesReloaded. An unchanged list does nothing.
     */
    public final void onResume(boolean ignoreEmpty) {
        ArrayList<String> imagePaths = FreeDataManager.getInstance().getImagePaths();
        if (imagePaths != null || ignoreEmpty) {
            if (imagePaths == null) {
                return;
            }
            int size = imagePaths.size();
            UriUtils.checkPaths(imagePaths);
            if (imagePaths.size() == 0) {
                if (!ignoreEmpty) {
                    this.view.onImageDeleted();
                    return;
                }
                return;
            } else if (imagePaths.size() < size) {
                ((FreeEditView) this.view).onImagesReloaded(imagePaths);
                return;
            } else {
                return;
            }
        }
        LogUtils.log("FreeEditPresenter", "onResume filePaths = null");
        this.view.onImageDeleted();
    }

    /**
     * filePaths must be non-null because it is logged first. Existing holders keep their place and
     * one new FilterHolder per path is appended in order. For example, 2 existing holders plus 3
     * paths give a list of 5, stored in FreeDataManager and on the activity, while onItemsUpdated
     * receives only the 3 new holders.
     */
    public final void addImages(ArrayList<String> filePaths) {
        LogUtils.log("FreeEditPresenter", "addImage filePaths.size = " + filePaths.toString());
        FreeDataManager instance = FreeDataManager.getInstance();
        instance.addImagePaths(filePaths);
        ArrayList allItems = new ArrayList<>();
        ArrayList<FilterHolder> newItems = new ArrayList<>();
        ArrayList<FilterHolder> freeItems = this.activity.getFreeItems();
        if (freeItems != null) {
            allItems.addAll(freeItems);
        }
        Iterator iterator = filePaths.iterator();
        while (iterator.hasNext()) {
            FilterHolder filterHolder = new FilterHolder((String) iterator.next());
            newItems.add(filterHolder);
            allItems.add(filterHolder);
        }
        instance.setItemList(allItems);
        this.activity.setFreeItems(allItems);
        this.activity.onItemsUpdated(newItems);
    }

    /**
     * The canvas was rebuilt, so the menu of the released item closes and the selection clears.
     */
    public final void onRefresh() {
        this.view.hideFreeMenu(true);
    }

    /**
     * Each call returns a new listener tied to this presenter.
     */
    public final View.OnClickListener createMenuClickListener() {
        return new FreeMenuClickListener(this);
    }

    /**
     * Moving from a free item to a non-free one hides the free menu. Moving from a text item hides
     * the text panel only when the new item is non-null and not text, so a null new item leaves
     * the panel open. Touching down on a note item always switches to StickerFragment.
     */
    public final void onTouchDownItem(GraphicItem oldItem, GraphicItem newItem) {
        if (ItemUtils.isFreeItem(oldItem) && !ItemUtils.isFreeItem(newItem)) {
            this.view.hideFreeMenu(false);
        } else if (ItemUtils.isTextItem(oldItem) && newItem != null && !ItemUtils.isTextItem(newItem)) {
            this.view.hideTextPanel();
        }
        if (ItemUtils.isNoteItem(newItem)) {
            this.view.switchFragment(StickerFragment.class);
        }
    }

    /**
     * Only items still present are handled. For a BitmapFreeItem with a non-empty activity list,
     * the first holder matching by identity is removed. It is then dropped from the editor (if
     * attached) and from FreeDataManager's paths and item list, and the menu is hidden. Every
     * present item is finally removed from ItemUtils, with the selection and text panel cleared.
     */
    public final void removeItem(GraphicItem graphicItem) {
        if (ItemUtils.isItemPresent(graphicItem)) {
            if (graphicItem instanceof BitmapFreeItem) {
                BitmapFreeItem bitmapFreeItem = (BitmapFreeItem) graphicItem;
                FilterHolder holder = bitmapFreeItem.getFilterHolder();
                ArrayList<FilterHolder> freeItems = this.activity.getFreeItems();
                if (freeItems != null && freeItems.size() > 0) {
                    // Drop the holder that belongs to the removed image.
                    Iterator it = freeItems.iterator();
                    while (it.hasNext()) {
                        if (it.next() == holder) {
                            it.remove();
                            break;
                        }
                    }
                    if (isViewAttached()) {
                        this.editor.removeItem(holder);
                    }
                    FreeDataManager.getInstance().removeImagePath(holder.getPath());
                    FreeDataManager.getInstance().setItemList(freeItems);
                    this.view.hideFreeMenu(true);
                }
            }
            ItemUtils.removeItem(graphicItem);
            ItemUtils.deselectAll();
            this.view.hideTextPanel();
            this.view.invalidateView();
        }
    }

    /**
     * Only note items flip here; free images are flipped through FreeMenuClickListener.
     */
    public final void flipItem(GraphicItem graphicItem) {
        if (ItemUtils.isNoteItem(graphicItem)) {
            graphicItem.setFlippedHorizontally(!graphicItem.isFlippedHorizontally());
            this.itemUtils.setModified(true);
            this.view.invalidateView();
        }
    }

    public final void onTextDoubleClick(GraphicItem graphicItem) {
        if (ItemUtils.isTextItem(graphicItem)) {
            LogUtils.log("FreeEditPresenter", "对Text双击");
            this.view.showTextInput();
        }
    }

    /**
     * The first text check starts editing when a tap goes from a non-text item to a text item. The
     * second runs when a tap goes from a text item to a different non-text item: the selected text
     * item is removed if it has no custom text, its edit is finished and the panel is hidden.
     */
    public final void onItemTapped(GraphicItem oldItem, GraphicItem newItem) {
        if (ItemUtils.isFreeItem(newItem)) {
            this.view.updateMenuLayout();
        } else {
            this.view.hideFreeMenu(false);
        }
        if (!(ItemUtils.isTextItem(oldItem) || !ItemUtils.isTextItem(newItem))) {
            newItem.setEditing(true);
            this.view.onTextEditRequested();
        }
        if (!(oldItem == newItem || !ItemUtils.isTextItem(oldItem) || ItemUtils.isTextItem(newItem))) {
            TextItem textItem = ItemUtils.getSelectedTextItem();
            if (!ItemUtils.hasCustomText(this.context, textItem)) {
                ItemUtils.removeItem(textItem);
            }
            if (textItem != null) {
                ItemManager.getInstance().onTextEditFinished();
            }
            this.view.hideTextPanel();
            LogUtils.log("TesterLog-Text", "单击预览界面取消Text编辑");
        }
        GraphicItem selectedItem = ItemUtils.getSelectedItem();
        // The item highlighted is whichever is currently selected, not necessarily newItem.
        if (ItemUtils.isNoteItem(newItem) && selectedItem != null) {
            selectedItem.setHighlighted(true);
        }
    }

    /**
     * The text check is independent of the free and overlay branches, so a text item always closes
     * its panel and finishes editing.
     */
    public final void onItemFocusChanged(GraphicItem graphicItem) {
        if (ItemUtils.isFreeItem(graphicItem)) {
            this.view.hideFreeMenu(true);
        } else if (ItemUtils.isOverlayItem(graphicItem)) {
            ItemUtils.deselectAll();
        }
        if (ItemUtils.isTextItem(graphicItem)) {
            this.view.hideTextPanel();
            ItemManager.getInstance().onTextEditFinished();
        }
    }
}
