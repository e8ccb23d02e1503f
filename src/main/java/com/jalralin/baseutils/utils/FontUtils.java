/*
 * Caches typefaces by asset name, so each font asset is loaded from the assets at most once per
 * process.
 */
package com.jalralin.baseutils.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class FontUtils {
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * The typeface of the font asset, loaded once; Typeface.DEFAULT when the asset is missing.
     */
    public static synchronized Typeface getTypeface(Context context, String assetName) {
        Typeface typeface = typefaces.get(assetName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetName);
            } catch (RuntimeException e) {
                // A failed load caches DEFAULT as well, so a missing asset is not tried again on
                // later calls.
                typeface = Typeface.DEFAULT;
            }
            typefaces.put(assetName, typeface);
        }
        return typeface;
    }
}
