package com.jalralin.collagemaker.model.stickermodel;

/**
 * A sticker of a downloaded store pack: an image file in the pack's unzip folder.
 */
public final class CloudIAPStickerModel extends BaseStickerModel {
    private int columnCount;
    private String stickerInfo;

    public void setImagePath(String path) {
        source = path;
    }

    public void setNeedMultiply(boolean needMultiply) {
        this.needMultiply = needMultiply;
    }

    /** The pack's grid column count. */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /** The pack's sticker info from the store. */
    public void setStickerInfo(String stickerInfo) {
        this.stickerInfo = stickerInfo;
    }

    public void setStickerType(int type) {
        this.type = type;
    }
}
