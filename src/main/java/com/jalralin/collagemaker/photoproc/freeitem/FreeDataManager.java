/*
 * Keeps the free-layout editor's state in one process-wide object. This covers placed graphic
 * items, the selected index, photo paths and their count, the per-photo FilterHolder list, and the
 * background choice (Drawable, color, pattern, image path and name). The color and pattern setters
 * also write through to shared preferences, and clearing the Drawable stores -1 as the gradient
 * position; all other fields live only in memory. The instance is built eagerly, resetInstance
 * drops it, and the next getInstance builds a fresh one with default values.
 */
package com.jalralin.collagemaker.photoproc.freeitem;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FreeDataManager {
    /**
     * Created at class load. getInstance creates a new one only after resetInstance has cleared
     * this field.
     */
    private static FreeDataManager instance = new FreeDataManager();

    private List<GraphicItem> graphicItems;
    private Drawable background;
    /**
     * The defaults are pattern type 5, position 0 and color -20. FreeBackgroundView treats -20 as
     * pattern mode, so a fresh manager starts on pattern [5][0].
     */
    private int patternType = 5;
    private int patternPos = 0;
    private int bgColor = -20;
    private ArrayList<FilterHolder> itemList;
    private ArrayList<String> imagePaths;
    /**
     * -1 means no item is selected, and reset returns to it.
     */
    private int selectedIndex = -1;
    private boolean selectionLocked = false;
    /**
     * Tracked apart from imagePaths.size(). addImagePaths and removeImagePath keep the two in
     * step, but setImagePaths leaves the count as it was, and only setImageCount sets it outright.
     */
    private int imageCount = 0;
    private boolean ready;
    private List<String> tempPaths;
    private boolean flipped;
    private String bgPath;
    private String bgName;
    private float scale = 1f;
    private HashMap<Integer, Bitmap> thumbCache = new HashMap<Integer, Bitmap>();
    private HashMap<Integer, Bitmap> thumbCacheAlt = new HashMap<Integer, Bitmap>();
    private boolean initPending = true;
    private boolean modified;
    private String bgPathSrc;
    private boolean bgPathRepeat;
    private boolean fromAd;
    private boolean fitScreen;

    private FreeDataManager() {
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int idx) {
        selectedIndex = idx;
    }

    public final boolean isSelectionLocked() {
        return selectionLocked;
    }

    public final void setSelectionLocked(boolean locked) {
        selectionLocked = locked;
    }

    public final boolean isModified() {
        return modified;
    }

    public final void clearModified() {
        modified = false;
    }

    public final float getScale() {
        return scale;
    }

    public final void setScale(float s) {
        scale = s;
    }

    public final List<GraphicItem> getGraphicItems() {
        // Returns the live list, so any changes the caller makes show up here.
        return graphicItems;
    }

    public final void setGraphicItems(List<GraphicItem> items) {
        graphicItems = items;
    }

    public final Drawable getBackground() {
        return background;
    }

    public final void setBackground(Drawable bg) {
        background = bg;
        // A null Drawable also stores -1 as the gradient position in preferences. A non-null
        // Drawable is kept in memory only.
        if (bg == null) {
            AppPreferences.setFreeBgGradientPosition(CollageMakerApplication.getAppContext(), -1);
        }
    }

    public final int getBgColor() {
        return bgColor;
    }

    public final void setBgColor(int color) {
        bgColor = color;
        // apply() writes the preference in the background, while the field changes at once.
        AppPreferences.getPreferences(CollageMakerApplication.getAppContext()).edit().putInt("FreeBgColor", color).apply();
    }

    public final int getPatternType() {
        return patternType;
    }

    public final void setPatternType(int type) {
        patternType = type;
        AppPreferences.getPreferences(CollageMakerApplication.getAppContext()).edit().putInt("FreeBgPatternType", type).apply();
    }

    public final int getPatternPos() {
        return patternPos;
    }

    public final void setPatternPos(int pos) {
        patternPos = pos;
        AppPreferences.getPreferences(CollageMakerApplication.getAppContext()).edit().putInt("FreeBgPatternPos", pos).apply();
    }

    public static FreeDataManager getInstance() {
        if (instance == null) instance = new FreeDataManager();
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    public final ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public final void setImagePaths(ArrayList<String> paths) {
        imagePaths = paths;
    }

    public final void removeImagePath(String path) {
        // List.remove drops only the first equal entry, and the count falls only when one was
        // found. A null list leaves both the list and the count unchanged.
        if (imagePaths != null && imagePaths.remove(path)) {
            imageCount--;
        }
    }

    public final void addImagePaths(ArrayList<String> paths) {
        // With no list yet, the caller's list is adopted by reference, so later edits to it show
        // up here. paths must not be null because its size is read. For example, a count of 3 plus
        // 2 new paths gives 5.
        if (imagePaths != null) {
            imagePaths.addAll(paths);
        } else {
            imagePaths = paths;
        }
        imageCount += paths.size();
    }

    public final void setImageCount(int count) {
        imageCount = count;
    }

    public final int getImageCount() {
        return imageCount;
    }

    public final void setItemList(ArrayList<FilterHolder> list) {
        itemList = list;
    }

    public final ArrayList<FilterHolder> getItemList() {
        return itemList;
    }

    public final void refreshItems() {
        if (itemList == null) return;
        for (FilterHolder h : itemList) {
            // Null holders are skipped; every other holder refreshes in list order.
            if (h != null) h.refresh();
        }
    }

    public final void clearInitPending() {
        initPending = false;
    }

    public final boolean isReady() {
        return ready;
    }

    public final void setReady(boolean value) {
        ready = value;
    }

    public final void clearTempPaths() {
        tempPaths = null;
    }

    public final String getBgPath() {
        return bgPath;
    }

    public final void setBgPath(String path) {
        bgPath = path;
    }

    public final String getBgName() {
        return bgName;
    }

    public final void setBgName(String name) {
        bgName = name;
    }

    /** Original (uncropped) source of the background image. */
    public final String getBackgroundPathSrc() {
        return bgPathSrc;
    }

    public final void setBackgroundPathSrc(String path) {
        bgPathSrc = path;
    }

    /** Whether the background image is tiled. */
    public final boolean isBackgroundPathRepeat() {
        return bgPathRepeat;
    }

    public final void setBackgroundPathRepeat(boolean repeat) {
        bgPathRepeat = repeat;
    }

    /** True once when the screen comes back from the ad page and restores its saved state. */
    public final boolean isFromAd() {
        return fromAd;
    }

    public final void clearFromAd() {
        fromAd = false;
    }

    public final void setFirstLoad(boolean firstLoad) {
        initPending = firstLoad;
    }

    /** The canvas fills the screen width (no ratio chosen yet). */
    public final boolean isFitScreen() {
        return fitScreen;
    }

    public final void setFitScreen(boolean fitScreen) {
        this.fitScreen = fitScreen;
    }

    /** Starts a new canvas: no stored items, no selection. */
    public final void reset() {
        // Clears only the placed items and the selection. The background, photo paths and filter
        // holders stay.
        resetItemState();
        selectedIndex = -1;
    }

    public final void resetItemState() {
        graphicItems = null;
    }

    public final void resetBackgroundState() {
        // Leaves the color and pattern fields and their stored preferences alone, and also resets
        // the flip flag.
        background = null;
        bgPath = null;
        bgName = null;
        bgPathSrc = null;
        bgPathRepeat = false;
        flipped = false;
    }

    /** Removes the filters and crops of all photos. */
    public final void resetFilterState() {
        if (itemList == null) {
            return;
        }
        // Changes each holder in place; the list itself and the photo paths are kept.
        for (FilterHolder holder : itemList) {
            holder.getGpuFilter().setFilterType((byte) 0);
            holder.setCropFilter(FilterHolder.noCrop());
        }
    }

    public final boolean isFlipped() {
        return flipped;
    }

    public final void setFlipped(boolean value) {
        flipped = value;
    }

}
