package com.jalralin.baseutils.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into views through Glide.
 */
public final class ImageLoader {
    private static ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Loads path into view, decoded at width x height and centre-cropped.
     */
    public void loadImage(String path, ImageView view, int width, int height) {
        Glide.with(context).load(path).override(width, height).centerCrop().into(view);
    }
}
