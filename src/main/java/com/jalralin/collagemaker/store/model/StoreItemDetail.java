package com.jalralin.collagemaker.store.model;

import android.support.v4.util.Pair;

import com.jalralin.baseutils.data.ImageSize;

import java.util.List;
import java.util.Map;

/**
 * The detail page of a pack: cover, file size, texts per language and preview images.
 */
public class StoreItemDetail {
    public String coverUrl;
    public ImageSize coverSize;
    public String fileSize;
    public Map<String, StoreItemLocale> localeMap;
    public List<Pair<String, ImageSize>> previews;
}
