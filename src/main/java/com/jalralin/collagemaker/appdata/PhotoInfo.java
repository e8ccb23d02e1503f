/*
 * Serializable holder for one picked photo or media item: its path, type, times and folder, plus
 * flags that change while an item is picked, such as selection, use and a use count. The copy
 * constructor and copyFrom copy every field one by one, so a new field must be added to copyFrom
 * as well. Two items are equal when their paths match or when both have the same non-null key;
 * otherwise equality falls back to identity.
 */
package com.jalralin.collagemaker.appdata;

import android.text.TextUtils;

import java.io.Serializable;

public final class PhotoInfo implements Serializable {
    private String path;
    private String title;
    private String subtitle;
    /**
     * The -1 defaults on index, itemId, lastModified, endTime and version mark values not yet set,
     * unlike the 0 default of time.
     */
    private int index = -1;
    private int type;
    private long itemId = -1L;
    private long time;
    private String folder = null;
    private String thumbnail;
    private String source;
    private long lastModified = -1L;
    private long endTime = -1L;
    private boolean used;
    private String key;//key在比较时辅助使用
    private String tag;//备忘录
    private boolean selected;//临时使用，图片选中标记
    private int count = 0; //临时使用，使用本图片的个数

    private int version = -1;

    public PhotoInfo() {
    }

    public PhotoInfo(PhotoInfo info) {
        copyFrom(info);
    }

    public PhotoInfo(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public final boolean isUsed() {
        return used;
    }

    public final void markUsed() {
        this.used = true;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final boolean getSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final int getType() {
        return type;
    }

    public final void resetType() {
        type = 0;
    }

    /**
     * Only types 3 and 4 count as dynamic; after resetType the type is 0 and this returns false.
     */
    public final boolean isDynamicType() {
        return type == 3 || type == 4;
    }

    public final long getTime() {
        return time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final boolean hasCount() {
        return count > 0;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        // Negative counts are clamped, so setCount(-2) stores 0 and hasCount then returns false.
        if (count < 0) {
            count = 0;
        }
        this.count = count;
    }

    /**
     * A shallow copy: Strings are shared rather than cloned, which is harmless because they are
     * immutable, and info must not be null.
     */
    public final void copyFrom(PhotoInfo info) {
        path = info.path;
        title = info.title;
        subtitle = info.subtitle;
        index = info.index;
        type = info.type;
        itemId = info.itemId;
        time = info.time;
        folder = info.folder;
        thumbnail = info.thumbnail;
        source = info.source;
        lastModified = info.lastModified;
        endTime = info.endTime;
        used = info.used;
        key = info.key;
        tag = info.tag;
        selected = info.selected;
        count = info.count;

        version = info.version;
    }

    @Override
    public final String toString() {
        return (path != null) ? path : "";
    }

    @Override
    public final boolean equals(Object obj) {
        // TextUtils.equals treats two null paths as equal, so two items without paths match. The
        // key test applies only when this item's key is non-null; keys "k" and "k" with paths "a"
        // and "b" still match.
        if (obj instanceof PhotoInfo) {
            PhotoInfo pi = (PhotoInfo) obj;
            if (TextUtils.equals(pi.path, path)
                    || (key != null && TextUtils.equals(pi.key, key))) {
                return true;
            }
        }
        // Object.equals is identity, so this only adds the case of the same instance.
        return super.equals(obj);
    }

    @Override
    public final int hashCode() {
        // Equal paths hash alike, as equals asks.
        return (path != null) ? path.hashCode() : 0;
    }
}
