package com.jalralin.collagemaker.store.bean;

import java.util.List;

/**
 * The config of a bundled sticker panel: grid columns, blend flag and the sticker image URIs.
 */
public class StickerConfig {
    public boolean needMultiply;
    public int columnCount;
    public List<String> stickerPaths;
}
