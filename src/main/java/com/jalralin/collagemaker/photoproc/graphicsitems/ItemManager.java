package com.jalralin.collagemaker.photoproc.graphicsitems;

import com.jalralin.collagemaker.photoproc.freeitem.BitmapFreeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of every item on the edit screens. allItems is the drawing order; the typed lists hold
 * the same objects: overlayItems the text items, displayItems the image stickers, freeItems the
 * photos of the free mode. The collage, the doodle layer and the border copy have their own slots.
 */
public final class ItemManager {
    private static ItemManager instance;

    public final List<GraphicItem> allItems = new ArrayList<>();
    public final List<GraphicItem> overlayItems = new ArrayList<>();
    public final List<GraphicItem> displayItems = new ArrayList<>();
    public final List<BitmapFreeItem> freeItems = new ArrayList<>();
    public GridContainerItem containerItem;
    public DoodleItem backgroundItem;
    public BorderItem borderItem;
    public GraphicItem primaryItem;
    public GraphicItem focusedItem;
    /** Index of the selected item in allItems, -1 for none. */
    public int selectedIndex = -1;
    private boolean selectable = true;
    private boolean dragEnabled = true;
    private boolean modified;

    private ItemManager() {
    }

    public static synchronized ItemManager getInstance() {
        if (instance == null) {
            instance = new ItemManager();
        }
        return instance;
    }

    public GridContainerItem getContainerItem() {
        return containerItem;
    }

    public void setGridContainer(GridContainerItem container) {
        removeItem(containerItem);
        addItem(container);
    }

    /** Adds the item to allItems and to its typed list or slot, once. */
    public void addItem(GraphicItem item) {
        if (item == null || allItems.contains(item)) {
            return;
        }
        allItems.add(item);
        if (item instanceof GridContainerItem) {
            containerItem = (GridContainerItem) item;
            primaryItem = item;
        } else if (item instanceof TextItem) {
            overlayItems.add(item);
        } else if (item instanceof ImageStickerItem) {
            displayItems.add(item);
        } else if (item instanceof BitmapFreeItem) {
            freeItems.add((BitmapFreeItem) item);
        } else if (item instanceof DoodleItem) {
            backgroundItem = (DoodleItem) item;
        } else if (item instanceof BorderItem) {
            borderItem = (BorderItem) item;
        }
        refreshOrder();
    }

    /** Takes the item out of every list and slot; a photo cell is taken out of the collage. */
    public void removeItem(GraphicItem item) {
        if (item == null) {
            return;
        }
        GraphicItem selected = getSelectedItem();
        if (item instanceof GraphicsItem && containerItem != null) {
            containerItem.removePhotoItem((GraphicsItem) item);
        }
        allItems.remove(item);
        overlayItems.remove(item);
        displayItems.remove(item);
        freeItems.remove(item);
        if (item == containerItem) {
            containerItem = null;
        }
        if (item == backgroundItem) {
            backgroundItem = null;
        }
        if (item == borderItem) {
            borderItem = null;
        }
        if (item == primaryItem) {
            primaryItem = null;
        }
        if (item == focusedItem) {
            focusedItem = null;
        }
        selectedIndex = selected == item ? -1 : allItems.indexOf(selected);
    }

    /** Keeps the collage at the bottom and the border copy on top, the rest in their order. */
    public void refreshOrder() {
        GraphicItem selected = getSelectedItem();
        if (containerItem != null && allItems.remove(containerItem)) {
            allItems.add(0, containerItem);
        }
        if (borderItem != null && allItems.remove(borderItem)) {
            allItems.add(borderItem);
        }
        selectedIndex = allItems.indexOf(selected);
    }

    /** Ends text editing: drops typed-list entries whose items left allItems (e.g. an empty text). */
    public void onTextEditFinished() {
        for (GraphicItem item : overlayItems) {
            item.setEditing(false);
        }
        overlayItems.retainAll(allItems);
        displayItems.retainAll(allItems);
        freeItems.retainAll(allItems);
        refreshOrder();
    }

    public GraphicItem getSelectedItem() {
        return selectedIndex >= 0 && selectedIndex < allItems.size() ? allItems.get(selectedIndex) : null;
    }

    public void setSelectedItem(GraphicItem item) {
        if (!selectable && item != null) {
            return;
        }
        for (GraphicItem other : allItems) {
            other.setSelected(other == item);
        }
        selectedIndex = allItems.indexOf(item);
    }

    public TextItem getSelectedTextItem() {
        GraphicItem item = getSelectedItem();
        return item instanceof TextItem ? (TextItem) item : null;
    }

    public void clearSelection() {
        for (GraphicItem item : allItems) {
            item.setSelected(false);
        }
        selectedIndex = -1;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    /** The items changed since they were loaded (free screen). */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setFilterModified(boolean modified) {
        this.modified |= modified;
    }

    /** Filter for all photos of the free screen (true) or the selected one (false, clears the others). */
    public void setFilterEnabled(boolean all) {
        if (!all) {
            GraphicItem selected = getSelectedItem();
            for (BitmapFreeItem item : freeItems) {
                item.setSelected(item == selected);
            }
        }
    }

    public boolean isAllSelected() {
        for (BitmapFreeItem item : freeItems) {
            if (!item.isSelected()) {
                return false;
            }
        }
        return !freeItems.isEmpty();
    }

    /** Selects every photo of the free screen. */
    public void selectAll() {
        for (BitmapFreeItem item : freeItems) {
            item.setSelected(true);
        }
    }

    /** Clears the selection before a collage is (re)loaded; the items themselves stay. */
    public void reset() {
        clearSelection();
        focusedItem = null;
    }
}
