/*
 * Turns the filter list text into FilterInfo objects in array order, so an entry's index is its
 * position in the list. Each entry gets a new FilterParams whose own defaults fill any key the
 * JSON lacks. Any problem in any entry throws inside the loop, and the single catch turns it into
 * a null result. A caller therefore gets either the whole list or nothing.
 */
package com.jalralin.collagemaker.photoproc.filter;

import com.jalralin.baseutils.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the filter list: a JSON array of {"name": ..., "params": {...}}, where params holds
 * FilterParams values by name; a missing value keeps its default.
 */
public final class FilterParser {

    private FilterParser() {
    }

    /** Returns the filters in list order, or null when the text is missing or not valid. */
    public static List<FilterInfo> parse(String json) {
        // Null input returns null without logging, the same result a malformed text gives.
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            // The capacity is sized to the array, so adding every entry never grows the list.
            List<FilterInfo> filters = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // An entry without a "params" object falls back to an empty one, so every value
                // keeps its FilterParams default.
                JSONObject o = item.optJSONObject("params");
                if (o == null) {
                    o = new JSONObject();
                }
                FilterParams p = new FilterParams();
                // Passing the fresh instance's getter as the fallback keeps that default; for
                // example, a missing "contrast" stays 1.0.
                p.setLightness((float) o.optDouble("lightness", p.getLightness()));
                p.setContrast((float) o.optDouble("contrast", p.getContrast()));
                p.setWarmth((float) o.optDouble("warmth", p.getWarmth()));
                p.setSaturation((float) o.optDouble("saturation", p.getSaturation()));
                p.setFade((float) o.optDouble("fade", p.getFade()));
                p.setHighlights((float) o.optDouble("highlights", p.getHighlights()));
                p.setShadows((float) o.optDouble("shadows", p.getShadows()));
                p.setHue((float) o.optDouble("hue", p.getHue()));
                p.setVignette((float) o.optDouble("vignette", p.getVignette()));
                p.setSharpen((float) o.optDouble("sharpen", p.getSharpen()));
                p.setGrain((float) o.optDouble("grain", p.getGrain()));
                p.setLightAlpha((float) o.optDouble("lightAlpha", p.getLightAlpha()));
                // A missing tint colour reads as 0, which FilterParams treats as no tint.
                p.setHighlightsTintColor(o.optInt("highlightsTintColor", 0));
                p.setHighlightsTintIntensity((float) o.optDouble("highlightsTintIntensity", 0));
                p.setShadowsTintColor(o.optInt("shadowsTintColor", 0));
                p.setShadowsTintIntensity((float) o.optDouble("shadowsTintIntensity", 0));
                // getString throws when "name" is missing, and the catch below turns that into a
                // null for the whole list.
                filters.add(new FilterInfo(item.getString("name"), p));
            }
            return filters;
        } catch (Exception e) {
            LogUtils.log("FilterParser", "parse error: " + e);
            return null;
        }
    }
}
