/*
 * Static helpers over the single ItemManager instance: they query, select, lock, reorder and clear
 * the canvas items it holds, and pass many calls on to the grid container item kept in that
 * holder's containerItem field. Each call reads the holder's allItems, overlayItems, displayItems
 * and freeItems lists, its selection and its container fields afresh, and most container getters
 * return a neutral default such as false, null, -1, 0 or 1 when no container is set. A second
 * group reads and writes SharedPreferences through AppPreferences, keying template ratios by the
 * current app mode and storing the background mode and colour in use before a frame is applied.
 * The handle and edge helpers take a photo item's bounds or frame rect, derive edge midpoints, and
 * match them against the frame's control points.
 */
package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.jalralin.baseutils.geometry.ControlPoint;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.appdata.AbnormityLayouts;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageFrameFragment;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.photoproc.adjustdrag.ItemAdjustDragHelper;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;
import com.jalralin.collagemaker.photoproc.freeitem.BitmapFreeItem;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ItemUtils {
  /**
   * Read back by isCleared; clearItems resets it to false as part of wiping the holder.
   */
  public static boolean sCleared = false;

  public static ItemManager getItemHolder() {
    return ItemManager.getInstance();
  }

  /**
   * Scans only overlayItems, so text items held in other lists are not seen; a null or empty
   * overlay list gives false.
   */
  public static boolean hasEditableTextItem() {
    List<GraphicItem> overlayItems = getItemHolder().overlayItems;
    if (overlayItems != null && overlayItems.size() > 0) {
      for (GraphicItem overlayItem : overlayItems) {
        if (overlayItem instanceof TextItem) {
          if (((TextItem) overlayItem).isEditable()) {
            return true;
          }
        }
      }
      return false;
    }
    return false;
  }


  public static boolean hasBackgroundItem() {
    return getBackgroundItem() != null;
  }

  /**
   * Same scan as hasEditableTextItem. Returns true at the first overlay TextItem reporting
   * isAnimated.
   */
  public static boolean hasTextAnimated() {
    List<GraphicItem> overlayItems = getItemHolder().overlayItems;
    if (overlayItems != null && overlayItems.size() > 0) {
      for (GraphicItem overlayItem : overlayItems) {
        if (overlayItem instanceof TextItem) {
          if (((TextItem) overlayItem).isAnimated()) {
            return true;
          }
        }
      }
      return false;
    }
    return false;
  }

  /**
   * Returns true at the first overlay TextItem whose hasStroke is true, and false on a null or
   * empty overlay list.
   */
  public static boolean hasTextWithStroke() {
    List<GraphicItem> overlayItems = getItemHolder().overlayItems;
    if (overlayItems != null && overlayItems.size() > 0) {
      for (GraphicItem overlayItem : overlayItems) {
        if (overlayItem instanceof TextItem) {
          if (((TextItem) overlayItem).hasStroke()) {
            return true;
          }
        }
      }
      return false;
    }
    return false;
  }


  /**
   * Returns true at the first overlay TextItem whose hasGlow is true.
   */
  public static boolean hasTextWithGlow() {
    List<GraphicItem> overlayItems = getItemHolder().overlayItems;
    if (overlayItems != null && overlayItems.size() > 0) {
      for (GraphicItem overlayItem : overlayItems) {
        if (overlayItem instanceof TextItem) {
          if (((TextItem) overlayItem).hasGlow()) {
            return true;
          }
        }
      }
      return false;
    }
    return false;
  }

  /**
   * Returns true at the first overlay TextItem whose hasBlend is true.
   */
  public static boolean hasTextWithBlend() {
    List<GraphicItem> overlayItems = getItemHolder().overlayItems;
    if (overlayItems != null && overlayItems.size() > 0) {
      for (GraphicItem overlayItem : overlayItems) {
        if (overlayItem instanceof TextItem) {
          if (((TextItem) overlayItem).hasBlend()) {
            return true;
          }
        }
      }
      return false;
    }
    return false;
  }

  /**
   * Removes every free item from allItems and empties freeItems. If the current selection is one
   * of them, selectedIndex is set to -1 first so the holder does not keep pointing at a removed
   * entry.
   */
  public static void deleteFreeItems() {
    ItemManager holder = ItemManager.getInstance();
    LogUtils.log("ItemHolder", "deleteFreeItems");
    GraphicItem selectedItem = holder.getSelectedItem();
    for (GraphicItem freeItem : holder.freeItems) {
      if (freeItem == selectedItem) {
        holder.selectedIndex = -1;
        break;
      }
    }
    // removeAll must run before freeItems is cleared, because it uses freeItems to decide which
    // entries to remove.
    holder.allItems.removeAll(holder.freeItems);
    holder.freeItems.clear();
  }

  public static void pauseAllItems() {
    List<GraphicItem> allItems = ItemManager.getInstance().allItems;
    for (GraphicItem item : allItems) {
      item.pause();
    }
  }

  /**
   * Moves display items to the end of allItems and then moves overlay items after them, so the
   * final order is other items, then display, then overlay. Example: [A, O1, D1] becomes [A, O1,
   * D1] after the first pair of calls and [A, D1, O1] after the second.
   */
  public static void reorderItems() {
    ItemManager holder = ItemManager.getInstance();
    holder.allItems.removeAll(holder.displayItems);
    holder.allItems.addAll(holder.displayItems);
    holder.allItems.removeAll(holder.overlayItems);
    holder.allItems.addAll(holder.overlayItems);
    // Lets the holder recompute whatever it derives from the new list order.
    holder.refreshOrder();
  }

  public static void resumeAllItems() {
    List<GraphicItem> allItems = ItemManager.getInstance().allItems;
    for (GraphicItem item : allItems) {
      item.resume();
    }
  }

  /**
   * Fully resets the holder. Each item is released while it is still reachable through allItems,
   * then every list and reference is dropped and the selection index returns to -1.
   */
  public static void clearItems() {
    ItemManager holder = ItemManager.getInstance();
    LogUtils.log("ItemHolder", "clearItems");
    List<GraphicItem> allItems = holder.allItems;
    for (GraphicItem item : allItems) {
      item.release();
    }
    // Drag state is reset here as well, so no stale adjustment state carries over to the next set
    // of items.
    ItemAdjustDragHelper.reset();
    holder.allItems.clear();
    holder.overlayItems.clear();
    holder.displayItems.clear();
    holder.freeItems.clear();
    holder.selectedIndex = -1;
    holder.primaryItem = null;
    holder.backgroundItem = null;
    holder.containerItem = null;
    sCleared = false;
  }

  public static void addItem(GraphicItem item) {
    ItemManager holder = ItemManager.getInstance();
    holder.addItem(item);
  }

  /**
   * The key combines a prefix chosen by single with AppState.getMode(), so each mode keeps its own
   * ratio for single and multi-photo templates. getTemplateRatio must use the same prefix.
   */
  public static void saveTemplateRatio(Context context, float ratio, boolean single) {
    if (single) {
      AppPreferences.getPreferences(context).edit()
              .putFloat("SingelTemplateRatioXY" + AppState.getMode(), ratio).apply();
    } else {
      AppPreferences.getPreferences(context).edit()
              .putFloat("TemplateRatioXY" + AppState.getMode(), ratio).apply();
    }
  }

  /**
   * Falls back to 1.0 (square) when nothing has been stored for this mode and prefix.
   */
  public static float getTemplateRatio(Context context, boolean single) {
    float save;
    if (single) {
      save =
              AppPreferences.getPreferences(context)
                      .getFloat("SingelTemplateRatioXY" + AppState.getMode(), 1.0f);
    } else {
      save =
              AppPreferences.getPreferences(context)
                      .getFloat("TemplateRatioXY" + AppState.getMode(), 1.0f);
    }
    return save;
  }

  /**
   * Turns selection of the grid container on or off. Nothing happens when there is no container.
   */
  public static void applyPageState(boolean enabled) {
    ItemManager item = getItemHolder();
    GridContainerItem gridLayout = (GridContainerItem) item.containerItem;
    if (gridLayout != null) {
      gridLayout.setSelectable(enabled);
    }
  }

  /**
   * Passes the visibility flag to every overlay item, with no type filtering.
   */
  public static void applyOverlayState(boolean visible) {
    List<GraphicItem> overlayItems = getItemHolder().overlayItems;
    for (GraphicItem overlayItem : overlayItems) {
      overlayItem.setOverlayVisible(visible);
    }
  }

  /**
   * Color, collage, free and sticker items keep their lock state. Everything else is locked when
   * open is false and unlocked when it is true.
   */
  public static void setItemsLocked(boolean open) {
    List<GraphicItem> allItems = getItemHolder().allItems;
    for (GraphicItem item : allItems) {
      if (item instanceof ColorItem
              || item instanceof GridContainerItem
              || item instanceof BitmapFreeItem
              || item instanceof StickerItem) {

      } else {
        item.setLocked(!open);
      }
    }
  }

  /**
   * Stickers are locked here too. Only color, collage and free items are left as they are.
   */
  public static void lockSelectableItems() {
    // Locks every item except color, grid container and free bitmap items.
    List<GraphicItem> allItems = getItemHolder().allItems;
    for (GraphicItem item : allItems) {
      if (item instanceof ColorItem
              || item instanceof GridContainerItem
              || item instanceof BitmapFreeItem) {

      } else {
        item.setLocked(true);
      }
    }
  }

  /**
   * Locks only TextItem entries in allItems and leaves all others unchanged.
   */
  public static void lockTextItems() {
    List<GraphicItem> allItems = getItemHolder().allItems;
    for (GraphicItem item : allItems) {
      if (isTextItem(item)) {
        item.setLocked(true);
      }
    }
  }

  public static boolean isCleared() {
    return sCleared;
  }

  /**
   * A plain null check. Each is... predicate below relies on it, so each of them returns false for
   * null.
   */
  public static boolean isItemPresent(GraphicItem item) {
    return item != null;
  }

  public static boolean isCollageView(GraphicItem item) {
    return isItemPresent(item) && item instanceof GridContainerItem;
  }

  public static boolean isBackgroundItem(GraphicItem item) {
    return isItemPresent(item) && item instanceof DoodleItem;
  }

  public static boolean isTextItem(GraphicItem item) {
    return isItemPresent(item) && item instanceof TextItem;
  }

  public static boolean isShapeItem(GraphicItem item) {
    return isItemPresent(item) && item instanceof ShapeItem;
  }

  /**
   * isShapeItem already rejects null, and instanceof is false for null, so a null item gives
   * false.
   */
  public static boolean isShapeOrFreeItem(GraphicItem item) {
    return isShapeItem(item) || item instanceof BitmapFreeItem;
  }

  /**
   * Text mode 1 is what this method treats as fixed text. Any other mode, or a non-text item,
   * gives false.
   */
  public static boolean isFixedTextItem(GraphicItem item) {
    return isTextItem(item) && ((TextItem) item).getTextMode() == 1;
  }

  /**
   * Both conditions are needed: the index may be set while getSelectedItem still returns null, and
   * that case counts as no selection.
   */
  public static boolean hasSelectedItem() {
    ItemManager holder = getItemHolder();
    int selectedIndex = holder.selectedIndex;
    return selectedIndex != -1 && holder.getSelectedItem() != null;
  }

  /**
   * Compares against the holder's focusedItem, not its selected item, and compares by identity. It
   * is false when either side is null.
   */
  public static boolean isSelectedItem(GraphicItem item) {
    ItemManager holder = getItemHolder();
    GraphicItem focusedItem = holder.focusedItem;
    return focusedItem != null && item != null && focusedItem == item;
  }

  public static void setFocusedItem(GraphicItem item) {
    getItemHolder().focusedItem = item;
  }

  /**
   * Null is logged and ignored. A photo item is also selected inside the grid container so the
   * container's own photo selection matches the holder's.
   */
  public static void setSelectedItem(GraphicItem item) {
    if (item == null) {
      LogUtils.log("ItemUtils", "setSelectedItem failed: baseItem == null");
    } else {
      getItemHolder().setSelectedItem(item);
      GridContainerItem gridLayout = getCollageHolder();
      if (isPhotoItem(item) && isCollageView(gridLayout)) {
        gridLayout.selectPhotoItem(item);
      }
    }
  }

  public static boolean isStickerItem(GraphicItem item) {
    return isItemPresent(item) && item instanceof StickerItem;
  }

  /** Emoji and image stickers. */
  public static boolean isNoteItem(GraphicItem item) {
    return isItemPresent(item) && item instanceof ImageStickerItem;
  }

  public static void deselectAll() {
    getItemHolder().clearSelection();
  }

  /**
   * False when no container exists, otherwise the container's own readiness flag.
   */
  public static boolean isGridReady() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isReady();
  }

  /** Keeps the canvas ratio and background colour in use before a frame replaces them. */
  public static void saveTemplateState(Context context, float ratio, int color) {
    // The ratio goes under the single-template key whenever the grid is in single mode. The mode
    // saved is getMaxBorderSize(), which becomes 32 when no container exists.
    saveTemplateRatio(context, ratio, isMaskEditing());
    saveBackgroundBeforeFrame(context, getMaxBorderSize(), color);
  }

  public static boolean isDecorationItem(GraphicItem item) {
    return isItemPresent(item) && item instanceof DecorationItem;
  }

  /**
   * True as soon as any sticker is present in allItems, whatever its state.
   */
  public static boolean isBorderEditing() {
    List<GraphicItem> allItems = getItemHolder().allItems;
    for (GraphicItem item : allItems) {
      if (isStickerItem(item)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Unlike isBorderEditing, a sticker only counts here if isActive() is true.
   */
  public static boolean isBackgroundEditing() {
    List<GraphicItem> allItems = getItemHolder().allItems;
    for (GraphicItem item : allItems) {
      if (isStickerItem(item) && ((StickerItem) item).isActive()) {
        return true;
      }
    }
    return false;
  }

  /**
   * A sticker must be editable and visible at the same time; the first match ends the scan.
   */
  public static boolean hasVisibleEditableSticker() {
    List<GraphicItem> allItems = getItemHolder().allItems;
    for (GraphicItem item : allItems) {
      if (isStickerItem(item) && item.isEditable() && ((StickerItem) item).isVisible()) {
        return true;
      }
    }
    return false;
  }

  /**
   * A sticker counts when it is unlocked.
   */
  public static boolean hasActiveSticker() {
    List<GraphicItem> allItems = getItemHolder().allItems;
    for (GraphicItem item : allItems) {
      if (isStickerItem(item) && !((StickerItem) item).isLocked()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Uses the iterator's remove so entries can be dropped while the list is being walked. Only
   * allItems is changed; no other holder list is touched.
   */
  public static void removeUnlockedStickers() {
    List<GraphicItem> allItems = getItemHolder().allItems;
    Iterator<GraphicItem> iterator = allItems.iterator();
    while (iterator.hasNext()) {
      GraphicItem next = iterator.next();
      if (next instanceof StickerItem && !((StickerItem) next).isLocked()) {
        iterator.remove();
      }
    }
  }

  public static boolean isFreeItem(GraphicItem item) {
    return isItemPresent(item) && item instanceof BitmapFreeItem;
  }

  public static boolean isMaskItem(GraphicItem item) {
    return isItemPresent(item) && item instanceof BackgroundItem;
  }

  public static boolean isPhotoItem(GraphicItem item) {
    return isItemPresent(item) && item instanceof GraphicsItem;
  }

  public static boolean isBorderItem(GraphicItem item) {
    return isItemPresent(item) && item instanceof BorderItem;
  }

  /**
   * Matches on the image URI string containing the tattoo temp folder segment and stops at the
   * first hit. It returns false when no container exists.
   */
  public static boolean hasTattooPhoto() {
    boolean hasTattooPhoto = false;
    GridContainerItem photoView = getCollageHolder();
    if (photoView != null) {
      List<GraphicsItem> graphicsItems = photoView.getPhotoItems();
      for (GraphicsItem item : graphicsItems) {
        if (item.getImageUri().toString().contains("/.tattooTemp/")) {
          hasTattooPhoto = true;
          break;
        }
      }
    }
    return hasTattooPhoto;
  }

  /**
   * Returns the filter params of the first photo whose filter is set and not empty, in container
   * order. Any exception during the scan is printed and gives null.
   */
  public static FilterParams getPhotoFilter() {
    try {
      GridContainerItem photoView = getCollageHolder();
      if (photoView != null) {
        List<GraphicsItem> graphicsItems = photoView.getPhotoItems();
        for (GraphicsItem item : graphicsItems) {
          if (item.getFilter() != null) {
            FilterParams filterParams = item.getFilter().getFilterParams();
            if (filterParams != null && !filterParams.isEmpty())
              return filterParams;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Same search as getPhotoFilter, run over the holder's free items.
   */
  public static FilterParams getFreeItemFilter() {
    try {
      List<BitmapFreeItem> freeItems = ItemUtils.getFreeItems();
      if (freeItems != null) {
        for (BitmapFreeItem freeItem : freeItems) {
          if (freeItem.getFilter() != null) {
            FilterParams filterParams = freeItem.getFilter().getFilterParams();
            if (filterParams != null && !filterParams.isEmpty())
              return filterParams;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Reuses the selected text item if there is one. Otherwise it builds a new editable TextItem
   * with the default text, sizes it to the grid rect, applies the saved text style (2 if none is
   * stored) and the default colour, then adds and selects it.
   */
  public static TextItem getOrCreateTextItem(Context context) {
    ItemManager holder = getItemHolder();
    TextItem selectedItem = holder.getSelectedTextItem();
    if (selectedItem == null) {
      selectedItem = new TextItem();
      selectedItem.setText(TextItem.getDefaultText(context));
      selectedItem.setEditable(true);
      selectedItem.attachContext(context);
      // The new item takes the full grid rectangle as its width and height.
      Rect gridRect = PhotoGridManager.getGridRect();
      selectedItem.setWidth(gridRect.width());
      selectedItem.setHeight(gridRect.height());
      int style = AppPreferences.getPreferences(context)
              .getInt("TextStyle", 2);
      selectedItem.setTextStyle(style);
      selectedItem.applyDefaultStyle();
      int colorId = context.getResources().getColor(R.color.text_input_default_color);
      selectedItem.setTextColor(colorId);
      holder.addItem(selectedItem);
      holder.setSelectedItem(selectedItem);
    }
    return selectedItem;
  }

  /**
   * True only for a text item whose text is neither empty nor equal to the default placeholder.
   * TextUtils.equals tolerates null on either side.
   */
  public static boolean hasCustomText(Context context, GraphicItem item) {
    boolean custom = isTextItem(item) &&
            !TextUtils.equals(((TextItem) item).getText(), TextItem.getDefaultText(context)) &&
            !TextUtils.isEmpty(((TextItem) item).getText());
    return custom;
  }

  public static boolean hasCollageHolder() {
    GridContainerItem collageHolder = getCollageHolder();
    return isCollageView(collageHolder);
  }

  /**
   * Gives 1 with no selection. When the grid container itself is selected and has a selected
   * photo, the photo's scale is returned in place of the container's.
   */
  public static float getSelectedScale() {
    GraphicItem selectedItem = getItemHolder().getSelectedItem();

    if (selectedItem == null) return 1;
    if (isCollageView(selectedItem) && getSelectedPhotoItem() != null)
      return getSelectedPhotoItem().getScale();
    return selectedItem.getScale();
  }

  public static GraphicItem getSelectedItem() {
    return getItemHolder().getSelectedItem();
  }

  /**
   * Only hands the item to holder.addItem; it does not call setSelectedItem.
   */
  public static void selectItem(GraphicItem item) {
    ItemManager holder = getItemHolder();
    holder.addItem(item);
  }

  /**
   * Returns true for any non-null item, whether or not the holder actually contained it.
   */
  public static boolean removeItem(GraphicItem item) {
    if (item != null) {
      getItemHolder().removeItem(item);
      return true;
    }
    return false;
  }

  public static void refreshOrder() {
    getItemHolder().refreshOrder();
  }

  public static TextItem getSelectedTextItem() {
    ItemManager holder = getItemHolder();
    return holder.getSelectedTextItem();
  }

  /**
   * Null unless the current selection is a BitmapFreeItem.
   */
  public static BitmapFreeItem getSelectedFreeItem() {
    ItemManager holder = getItemHolder();
    GraphicItem selectedItem = holder.getSelectedItem();
    if (selectedItem != null && selectedItem instanceof BitmapFreeItem) {
      return (BitmapFreeItem) selectedItem;
    }
    return null;
  }

  public static StickerItem getSelectedStickerItem() {
    ItemManager holder = getItemHolder();
    GraphicItem selectedItem = holder.getSelectedItem();
    if (selectedItem != null && selectedItem instanceof StickerItem) {
      return (StickerItem) selectedItem;
    }
    return null;
  }

  /**
   * Casts the holder's backgroundItem to DoodleItem; gives null when none is set.
   */
  public static DoodleItem getBackgroundItem() {
    ItemManager holder = getItemHolder();
    return (DoodleItem) holder.backgroundItem;
  }

  public static GridContainerItem getCollageHolder() {
    ItemManager holder = getItemHolder();
    return (GridContainerItem) holder.containerItem;
  }

  /**
   * Null when there is no grid container, otherwise the container's background item, which may
   * itself be null.
   */
  public static BackgroundItem getBackgroundItemOrNull() {
    GridContainerItem gridLayout = getCollageHolder();
    return isCollageView(gridLayout) ? gridLayout.getBackgroundItem() : null;
  }

  /**
   * Requires a grid container and then asks its background item whether it is visible.
   */
  public static boolean hasPhotoMaskReady() {
    GridContainerItem gridLayout = getCollageHolder();
    return isCollageView(gridLayout) && gridLayout.getBackgroundItem().isVisible();
  }

  /**
   * The ratio is width / height of the image, with a 90 or 270 degree turn taken into account.
   * Example: 1200x800 gives 1.5, and with rotation 90 it gives 1/1.5 ≈ 0.667. Non-photo items give
   * 1.0.
   */
  public static float getItemAspectRatio(GraphicsItem item) {
    float ratio = 1.0f;
    if (isPhotoItem(item)) {
      // When either stored dimension is zero, the size is read from the image file at the item's
      // URI path.
      if (item.getImageWidth() == 0 || item.getImageHeight() == 0) {
        LogUtils.log("ItemUtils", "item.getWidth() == 0 || item.getHeight() == 0");
        String path = UriUtils.getPath(item.getImageUri());
        ratio = BitmapUtils.getAspectRatio(BitmapUtils.getImageSize(path));
      } else {
        ratio = item.getImageWidth() / (float) item.getImageHeight();
      }
      // Any rotation that is not a multiple of 180 swaps the sides, so the ratio is inverted.
      if ((item.getRotation() % 180) != 0) {
        ratio = 1.f / ratio;
      }
    }
    return ratio;
  }

  public static int getSelectedIndex() {
    GridContainerItem gridLayout = getCollageHolder();
    return isCollageView(gridLayout) ? gridLayout.getSelectedIndex() : -1;
  }

  /**
   * Returns null for a missing container, an empty photo list, or a position outside 0..size-1, so
   * callers need no bounds check of their own.
   */
  public static GraphicsItem getPhotoItemAt(int position) {
    GraphicsItem target = null;
    GridContainerItem rectView = getCollageHolder();
    if (isCollageView(rectView)) {
      List<GraphicsItem> photoItems = rectView.getPhotoItems();
      if (photoItems != null && photoItems.size() > 0 &&
              position >= 0 && position < photoItems.size()) {
        target = photoItems.get(position);
      }
    }
    return target;
  }

  /**
   * These getters return the holder's live lists, so changes made by callers change the holder
   * directly.
   */
  public static List<GraphicItem> getAllItems() {
    ItemManager holder = getItemHolder();
    return holder.allItems;
  }

  public static List<GraphicItem> getOverlayItems() {
    ItemManager holder = getItemHolder();
    return holder.overlayItems;
  }

  public static List<GraphicItem> getDisplayItems() {
    ItemManager holder = getItemHolder();
    return holder.displayItems;
  }

  public static List<BitmapFreeItem> getFreeItems() {
    ItemManager holder = getItemHolder();
    return holder.freeItems;
  }

  /**
   * Null, not an empty list, when there is no container.
   */
  public static List<GraphicsItem> getPhotoItems() {
    List<GraphicsItem> graphicsItems = null;
    GridContainerItem gridLayout = getCollageHolder();
    if (gridLayout != null)
      graphicsItems = gridLayout.getPhotoItems();
    return graphicsItems;
  }

  public static GraphicsItem getSelectedPhotoItem() {
    GraphicsItem selectedPhotoItem = null;
    GridContainerItem gridLayout = getCollageHolder();
    if (gridLayout != null) {
      selectedPhotoItem = gridLayout.getImageItem();
    }
    return selectedPhotoItem;
  }

  /**
   * Returns the container's getBlurLevel value, or -1 when no container exists.
   */
  public static int getPhotoIndex() {
    int index = -1;
    GridContainerItem gridLayout = getCollageHolder();
    if (gridLayout != null) {
      index = gridLayout.getBlurLevel();
    }
    return index;
  }

  public static void setCollageStyle(int style) {
    GridContainerItem gridLayout = getCollageHolder();
    if (gridLayout != null) {
      gridLayout.setBackgroundIndex(style);
    }
  }

  public static void refreshCollage() {
    GridContainerItem gridLayout = getCollageHolder();
    if (gridLayout != null) {
      gridLayout.refreshLayout();
    }
  }

  /**
   * Reports the container's background mode, and 32 when no container exists.
   */
  public static int getMaxBorderSize() {
    GridContainerItem gridLayout = getCollageHolder();
    if (gridLayout != null) {
      return gridLayout.getBackgroundMode();
    }
    return 32;
  }

  public static void setBorderWidth(int thickness) {
    GridContainerItem gridLayout = getCollageHolder();
    if (gridLayout != null) {
      gridLayout.setBackgroundMode(thickness);
    }
  }

  public static void setMaskDrawable(Drawable drawable) {
    BackgroundItem selectedBackground = ItemUtils.getBackgroundItemOrNull();
    if (isMaskItem(selectedBackground)) {
      selectedBackground.setDrawable(drawable);
    }
  }

  public static boolean isFlipAllowed() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isFlipAllowed();
  }

  /**
   * Position mode 7 is what this class calls original mode; with no container the mode reads as 0,
   * so the result is false.
   */
  public static boolean isOriginalMode() {
    return getCollageMode() == 7;
  }

  public static int getCollageMode() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null ? gridLayout.getPositionMode() : 0;
  }

  /**
   * Gives the same value as isCollageModified; both read the container's isModified flag.
   */
  public static boolean isPhotoSwapped() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isModified();
  }

  public static boolean isCollageModified() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isModified();
  }

  public static boolean isRotatable() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isRotatable();
  }

  public static boolean isScalable() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isScalable();
  }

  public static boolean isSwappable() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isSwappable();
  }

  /**
   * The result comes from the container's isBackgroundBlurred flag.
   */
  public static boolean isDraggable() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isBackgroundBlurred();
  }

  public static boolean isBorderVisible() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isBorderVisible();
  }

  public static boolean isSelectedMaskValid() {
    BackgroundItem selectedBackground = ItemUtils.getBackgroundItemOrNull();
    return selectedBackground != null && selectedBackground.isVisible();
  }

  public static boolean isTouchEnabled() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isTouchEnabled();
  }

  public static boolean isCropEnabled() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isCropEnabled();
  }

  public static boolean isBlurEnabled() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isBlurEnabled();
  }

  public static boolean isStrokeEnabled() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isStrokeEnabled();
  }

  public static boolean isShadowEnabled() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isShadowEnabled();
  }

  public static boolean isGlowEnabled() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isGlowEnabled();
  }

  /**
   * The result comes from the container's isShadowEnabled flag, just as isShadowEnabled does.
   */
  public static boolean isFrameApplied() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isShadowEnabled();
  }

  /**
   * Position mode 1 counts as a single frame type.
   */
  public static boolean isFrameTypeSingle() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.getPositionMode() == 1;
  }

  /**
   * Writes the value to the container's position mode and does nothing without a container.
   */
  public static void setSelectedIndex(int index) {
    GridContainerItem gridLayout = getCollageHolder();
    if (gridLayout != null) {
      gridLayout.setPositionMode(index);
    }
  }

  /**
   * Sets the container's modified flag to the given value.
   */
  public static void setCollageLocked(boolean locked) {
    GridContainerItem rectView = getCollageHolder();
    if (isCollageView(rectView)) {
      rectView.setModified(locked);
    }
  }

  /**
   * The four find...Handle methods probe the midpoint of one edge of a photo item's bounds: left
   * and right use the vertical centre, top and bottom the horizontal centre. They return null for
   * non-photo items.
   */
  public static ControlPoint findLeftHandle(GraphicItem item) {
    RectF bounds = getItemRect(item);
    return bounds == null ? null : findHandleAt(item, bounds.left, bounds.centerY());
  }

  public static ControlPoint findTopHandle(GraphicItem item) {
    RectF bounds = getItemRect(item);
    return bounds == null ? null : findHandleAt(item, bounds.centerX(), bounds.top);
  }

  public static ControlPoint findRightHandle(GraphicItem item) {
    RectF bounds = getItemRect(item);
    return bounds == null ? null : findHandleAt(item, bounds.right, bounds.centerY());
  }

  public static ControlPoint findBottomHandle(GraphicItem item) {
    RectF bounds = getItemRect(item);
    return bounds == null ? null : findHandleAt(item, bounds.centerX(), bounds.bottom);
  }

  private static RectF getItemRect(GraphicItem item) {
    return !isPhotoItem(item) ? null : ((GraphicsItem) item).getBounds();
  }

  /**
   * Walks the photo frame's control points in order and returns the first one that matches the
   * probe point, or null when no frame, no points or no match is found. An empty point list is
   * turned into null before the search.
   */
  private static ControlPoint findHandleAt(GraphicItem item, float x, float y) {
    List<ControlPoint> points = null;
    if (isPhotoItem(item)) {
      PhotoFrame photoFrame = ((GraphicsItem) item).getPhotoFrame();
      if (photoFrame != null) {
        points = photoFrame.getControlPoints();
        if (points != null && points.size() <= 0) {
          points = null;
        }
      }
    }

    if (points != null && points.size() > 0) {
      for (int i = 0; i < points.size(); i++) {
        ControlPoint point = points.get(i);
        float cx = point.getCenter().x;
        float cy = point.getCenter().y;
        float radiusX = point.getWidth();
        float radiusY = point.getHeight();
        // horizontal handles match on y only, corner or NaN-angle handles on x only
        if ((point.getAngle() == 0 || point.isHorizontal())) {
          if (Math.abs(y - cy) <= 1F) {
            return point;
          }
        } else if (!Float.isNaN(point.getAngle()) &&
                !point.isCorner()) {
          // The x distance is checked against half the point's height and the y distance against
          // half its width, each plus one pixel. Example: centre (100,50), width 20, height 10
          // matches x in 94..106 and y in 39..61.
          if (Math.abs(x - cx) <= (radiusY / 2) + 1 &&
                  Math.abs(y - cy) <= (radiusX / 2) + 1) {
            return point;
          }
        } else {
          if (Math.abs(x - cx) <= 1F) {
            return point;
          }
        }
      }
    }

    return null;
  }

  /**
   * Near means the rounded frame-rect coordinate lies strictly between 0 and 100. Example: 99.6
   * rounds to 100 and 0.4 rounds to 0, so both give false. The top, right and bottom variants use
   * the same rule.
   */
  public static boolean isLeftEdgeNear(GraphicItem item) {
    RectF bounds = getItemBounds(item);
    if (bounds != null) {
      float left = Math.round(bounds.left);
      return left > 0 && left < 100;
    }
    return false;
  }

  public static boolean isTopEdgeNear(GraphicItem item) {
    RectF bounds = getItemBounds(item);
    if (bounds != null) {
      float top = Math.round(bounds.top);
      return top > 0 && top < 100;
    }
    return false;
  }

  public static boolean isRightEdgeNear(GraphicItem item) {
    RectF bounds = getItemBounds(item);
    if (bounds != null) {
      float right = Math.round(bounds.right);
      return right > 0 && right < 100;
    }
    return false;
  }

  public static boolean isBottomEdgeNear(GraphicItem item) {
    RectF bounds = getItemBounds(item);
    if (bounds != null) {
      float bottom = Math.round(bounds.bottom);
      return bottom > 0 && bottom < 100;
    }
    return false;
  }

  /**
   * Uses the photo frame's rect, not the item's bounds as the handle helpers do. Null for a
   * non-photo item or one with no frame.
   */
  private static RectF getItemBounds(GraphicItem item) {
    RectF bounds = null;
    if (isPhotoItem(item)) {
      PhotoFrame frame = ((GraphicsItem) item).getPhotoFrame();
      if (frame != null) {
        bounds = frame.getRect();
      }
    }
    return bounds;
  }

  /**
   * Returns -1 when no container exists.
   */
  public static int getFilterId() {
    int filterId = -1;
    GridContainerItem gridLayout = getCollageHolder();
    if (gridLayout != null) {
      filterId = gridLayout.getFilterType();
    }
    return filterId;
  }

  /**
   * Spacing is forced to 0 in single (mask) mode; otherwise the stored collage border percentage
   * is used.
   */
  public static float getItemSpacing(Context context) {
    return isMaskEditing() ? 0 : AppPreferences.getCollageBorderPercentage(context);
  }

  /**
   * Returns 1.0 in single mode and the stored abnormality percentage otherwise.
   */
  public static float getItemRadius(Context context) {
    return isMaskEditing() ?
            1.0F :
            AppPreferences.getCollageAbnormalityPercentage(context);
  }

  /**
   * A margin applies only for 1 to 18 photos, outside single mode, and when the chosen template
   * drawable has no custom layout points; in every other case it is 0.
   */
  public static float getItemMargin(Context context) {
    float collageMargin = 0.0F;
    int photoCount = ItemUtils.getPhotoCount();
    if (photoCount > 0 && photoCount <= 18) {
      int drawableId = AppPreferences.getTemplateDrawableId(context, photoCount);
      boolean pic = AbnormityLayouts.hasLayoutPoints(drawableId);
      if (!isMaskEditing() && !pic) {
        collageMargin = AppPreferences.getCollageRadiusPercentage(context);
      }
    }
    return collageMargin;
  }

  /**
   * Null when no container exists.
   */
  public static ArrayList<String> getCachePaths() {
    ArrayList<String> cachePaths = null;
    GridContainerItem gridLayout = getCollageHolder();
    if (gridLayout != null) {
      cachePaths = gridLayout.getPhotoPaths();
    }
    return cachePaths;
  }

  // true when the collage image is not one of its cached paths
  private static boolean isUriUntracked(GridContainerItem item) {
    return isCollageView(item) && item.getBackgroundUri() != null &&
            !item.getPhotoPaths().contains(UriUtils.getPath(item.getBackgroundUri()));
  }

  /**
   * Returns the container's background URI only when that URI is not among the cached photo paths,
   * and null in every other case.
   */
  public static Uri getCollageUri() {
    GridContainerItem item = getCollageHolder();
    return !isCollageView(item) ? null :
            (isUriUntracked(item) ? item.getBackgroundUri() : null);
  }

  /**
   * When the background mask targets the given item and photos exist, it is pointed at the first
   * photo and reapplied if it had already been applied. The return value is true whenever a mask
   * item exists and the collage URI is tracked, even if no retarget happened.
   */
  public static boolean isPhotoSwappedItem(GraphicItem item) {
    GridContainerItem collage = getCollageHolder();
    if (isCollageView(collage) && !isUriUntracked(collage)) {
      BackgroundItem background = collage.getBackgroundItem();
      if (isMaskItem(background)) {
        if (background.getTarget() == item && getPhotoCount() > 0) {
          background.setTarget(getPhotoItemAt(0));
          if (background.isApplied()) {
            background.applyChanges();
          }
        }
        return true;
      }
    }
    return false;
  }

  /**
   * All conditions must hold: the holder's container is in background mode 2, the given container
   * is not in single mode, and its URI is tracked. The given container then swaps its own selected
   * image item, and swapPhotoWith is only called when that item is a photo item.
   */
  public static boolean trySwapPhoto(GridContainerItem item) {
    boolean swap = false;
    GridContainerItem layout = getCollageHolder();
    if ((isCollageView(layout) && layout.getBackgroundMode() == 2) &&
            !item.isSingleMode() && !isUriUntracked(item)) {
      GraphicsItem fromItem = item.getImageItem();
      swap = isPhotoItem(fromItem) && item.swapPhotoWith(fromItem);
    }
    return swap;
  }

  /**
   * Single mode of the grid container is what this class calls mask editing; it is false without a
   * container.
   */
  public static boolean isMaskEditing() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null && gridLayout.isSingleMode();
  }

  /**
   * Gives an empty string outside single mode or without a context, "Original" in position mode 7,
   * and otherwise the frame name resource at the container's frame index. An index outside the
   * names array leaves the title empty.
   */
  public static String getFrameTitle(Context context) {
    String title = "";
    if (!isMaskEditing() || context == null)
      return title;
    if (ItemUtils.isOriginalMode()) {
      title = "Original";
    } else {
      GridContainerItem gridLayout = getCollageHolder();
      if (isCollageView(gridLayout)) {
        int index = gridLayout.getFrameIndex();
        if (index >= 0 && index < ImageFrameFragment.FRAME_NAMES.length) {
          title = context.getString(ImageFrameFragment.FRAME_NAMES[index]);
        }
      }
    }
    return title;
  }

  public static int getPhotoCount() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null ? gridLayout.getPhotoCount() : 0;
  }

  public static int getBorderCount() {
    GridContainerItem gridLayout = getCollageHolder();
    return gridLayout != null ? gridLayout.getBorderCount() : 0;
  }

  public static int getFrameIndex() {
    int frameIndex = -1;
    GridContainerItem gridLayout = getCollageHolder();
    if (gridLayout != null) {
      frameIndex = gridLayout.getFrameIndex();
    }
    return frameIndex;
  }

  public static float getFrameScale() {
    float scale = 1;
    GridContainerItem gridLayout = getCollageHolder();
    if (gridLayout != null) {
      scale = gridLayout.getFrameScale();
    }
    return scale;
  }

  /**
   * Saves mode and colour in two separate apply calls; the two getters below read them back
   * through AppPreferences.
   */
  public static void saveBackgroundBeforeFrame(Context context, int mode, int color) {
    AppPreferences.getPreferences(context).edit()
            .putInt("BackgroundModeBeforeFrame", mode).apply();
    AppPreferences.getPreferences(context).edit()
            .putInt("BackgroundColorBeforeFrame", color).apply();
  }

  public static int getSavedBackgroundMode(Context context) {
    return AppPreferences.getBackgroundModeBeforeFrame(context);
  }

  public static int getSavedBackgroundColor(Context context) {
    return AppPreferences.getBackgroundColorBeforeFrame(context);
  }

  /**
   * && binds tighter than ||, so a text item counts only when it is not editable, while
   * decoration, sticker and free items count whatever their editable flag.
   */
  public static boolean isEditableItem(GraphicItem item) {
    return isTextItem(item) && !((TextItem) item).isEditable()
            || isDecorationItem(item) || isStickerItem(item) || isFreeItem(item);
  }

  /**
   * Here the editable flag is required for all four types, text included.
   */
  public static boolean isVisibleEditable(GraphicItem item) {
    return (isDecorationItem(item) || isStickerItem(item) || isTextItem(item)
            || isFreeItem(item)) && item.isEditable();
  }

  public static boolean isOverlayItem(GraphicItem item) {
    return isTextItem(item) || isDecorationItem(item) || isFreeItem(item);
  }

  public static boolean isAdjustableItem(GraphicItem item) {
    return isDecorationItem(item) || isStickerItem(item);
  }

  public static BorderItem getBorderItem() {
    return (BorderItem) getItemHolder().borderItem;
  }

  /**
   * Returns the filesystem-style path of the resource URI for the template drawable chosen for
   * this photo count.
   */
  public static String getLocalizedName(Context context, int collageNum) {
    int drawableId = AppPreferences.getTemplateDrawableId(context, collageNum);
    Uri uri = ScreenUtils.getResourceUri(context, drawableId);
    return UriUtils.getPath(uri);
  }

  public static void releaseCollageBitmap() {
    GridContainerItem item = getCollageHolder();
    if (isCollageView(item)) {
      item.releaseMemory();
      LogUtils.log("ItemUtils", "releaseBitmap");
    }
  }

  /**
   * Counts cached photo paths beginning with name. A missing container or empty name gives 0.
   * countPathsWithPrefix computes the same result.
   */
  public static int countPathsStartingWith(String name) {
    int count = 0;
    ArrayList<String> cachePaths = ItemUtils.getCachePaths();
    if (cachePaths != null && !TextUtils.isEmpty(name)) {
      for (String path : cachePaths) {
        if (path.startsWith(name)) {
          count++;
        }
      }
    }
    return count;
  }

  public static int countPathsWithPrefix(String name) {
    int count = 0;
    ArrayList<String> cachePaths = ItemUtils.getCachePaths();
    if (cachePaths != null && !TextUtils.isEmpty(name)) {
      for (String path : cachePaths) {
        if (path.startsWith(name)) {
          count++;
        }
      }
    }
    return count;
  }

  /**
   * Null when there is no grid container.
   */
  public static RectF getCollageRect() {
    GridContainerItem collageHolder = getCollageHolder();
    return isCollageView(collageHolder) ? collageHolder.getCollageRect() : null;
  }

  /**
   * The selected photo's layout is refreshed unless its position mode is 7.
   */
  public static void refreshSelectedPhoto() {
    GraphicsItem selectedPhotoItem = getSelectedPhotoItem();
    if (selectedPhotoItem != null && selectedPhotoItem.getPositionMode() != 7) {
      selectedPhotoItem.refreshLayout();
    }
  }

  /**
   * Hands both items to the container's swap and does nothing without a grid container.
   */
  public static void swapPhotoItems(GraphicsItem source, GraphicsItem target) {
    GridContainerItem collageHolder = getCollageHolder();
    if (isCollageView(collageHolder)) {
      collageHolder.swapPhotos(source, target);
    }
  }

}
