/*
 * Finds a sticker cell's image and progress views once, so StickerAdapter can fetch them from the
 * cell's tag instead of searching the view tree on every bind.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalralin.collagemaker.activity.widget.CircularProgressView;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Views of one sticker grid cell, kept as the cell's tag.
 */
public final class StickerViewHolder {
    public final ImageView imageView;
    public final CircularProgressView progressView;

    /**
     * Built when StickerAdapter inflates a new cell.
     */
    StickerViewHolder(View cell) {
        imageView = (ImageView) cell.findViewById(R.id.sticker);
        progressView = (CircularProgressView) cell.findViewById(R.id.progressbar);
    }
}
