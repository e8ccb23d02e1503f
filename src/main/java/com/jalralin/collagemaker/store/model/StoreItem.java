package com.jalralin.collagemaker.store.model;

import android.support.v4.util.Pair;

import com.jalralin.baseutils.data.ImageSize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One pack of the store catalogue, parsed from its JSON entry (keys are the field names).
 */
public class StoreItem {
    public String packageName;
    public String name;
    public String productId;
    public String iconUrl;
    public String packageUrl;
    public String stickerInfo;
    /** The entry's JSON, kept for saved state and parsed back with fromJson. */
    public String jsonString;
    /** 1 sticker pack, 2 tattoo pack. */
    public int type;
    /** 0 free, 1 unlocked for 24 h by an ad, 2 paid with productId, -1 hidden from the store lists. */
    public int buyType;
    public int activeType;
    public int order;
    /** Above 0: the pack is shown in the editor's sticker panels, in this order. */
    public int localOrder;
    public int columnCount;
    public boolean needMultiply;
    public boolean showOnMain;
    public long downloadTime;
    public StoreItemDetail detail;
    public Banner banner;
    public PreviewInfo previewInfo;

    public static StoreItem fromJson(JSONObject o) throws JSONException {
        StoreItem item = new StoreItem();
        item.jsonString = o.toString();
        item.packageName = o.getString("packageName");
        item.name = o.optString("name", item.packageName);
        item.productId = o.optString("productId", null);
        item.iconUrl = o.optString("iconUrl", null);
        item.packageUrl = o.optString("packageUrl", null);
        item.stickerInfo = o.optString("stickerInfo", null);
        item.type = o.optInt("type", 1);
        item.buyType = o.optInt("buyType");
        item.activeType = o.optInt("activeType");
        item.order = o.optInt("order");
        item.localOrder = o.optInt("localOrder");
        item.columnCount = o.optInt("columnCount", 4);
        item.needMultiply = o.optBoolean("needMultiply");
        item.showOnMain = o.optBoolean("showOnMain");
        item.detail = new StoreItemDetail();
        JSONObject d = object(o, "detail");
        item.detail.coverUrl = d.optString("coverUrl", null);
        item.detail.coverSize = size(d.optJSONArray("coverSize"));
        item.detail.fileSize = d.optString("fileSize", null);
        item.detail.localeMap = locales(object(d, "locales"));
        item.detail.previews = previews(d.optJSONArray("previews"));
        item.banner = Banner.fromJson(object(o, "banner"));
        item.previewInfo = new PreviewInfo();
        item.previewInfo.previewImages = previews(o.optJSONArray("previewInfo"));
        return item;
    }

    static JSONObject object(JSONObject o, String key) {
        JSONObject value = o.optJSONObject(key);
        return value != null ? value : new JSONObject();
    }

    /** A size is written as [width, height]. */
    static ImageSize size(JSONArray a) {
        return a == null ? null : new ImageSize(a.optInt(0), a.optInt(1));
    }

    /** Previews are written as [{"url": ..., "size": [width, height]}, ...]. */
    static List<Pair<String, ImageSize>> previews(JSONArray a) {
        List<Pair<String, ImageSize>> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject p = a.optJSONObject(i);
            list.add(new Pair<>(p.optString("url"), size(p.optJSONArray("size"))));
        }
        return list;
    }

    /** Locales are written as {"en": {"title": ..., "price": ..., "description": ...}, ...}. */
    static Map<String, StoreItemLocale> locales(JSONObject o) {
        Map<String, StoreItemLocale> map = new LinkedHashMap<>();
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject l = object(o, key);
            StoreItemLocale locale = new StoreItemLocale();
            locale.title = l.optString("title", null);
            locale.price = l.optString("price", null);
            locale.description = l.optString("description", null);
            map.put(key, locale);
        }
        return map;
    }

    /** The banner row of a pack (and of the remove-ads offer). */
    public static class Banner {
        public String titleColor;
        public String imageUrl;
        public ImageSize imageSize;
        public Map<String, StoreItemLocale> localeMap;

        static Banner fromJson(JSONObject o) {
            Banner banner = new Banner();
            banner.titleColor = o.optString("titleColor", null);
            banner.imageUrl = o.optString("imageUrl", null);
            banner.imageSize = size(o.optJSONArray("imageSize"));
            banner.localeMap = locales(object(o, "locales"));
            return banner;
        }
    }

    /** The preview shown in the editor's panel while the pack is not on the device. */
    public static class PreviewInfo {
        public List<Pair<String, ImageSize>> previewImages;
    }
}
