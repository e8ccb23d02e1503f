package com.jalralin.collagemaker.store.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The store catalogue: {"headerInfo", "extraInfo", "seasonal": [sticker, ...],
 * "removeAdsBanner": {banner}, "items": [item, ...]}; seasonal is the sticker config value of that
 * name, kept as its JSON text.
 */
public class StoreData {
    public String headerInfo;
    public String extraInfo;
    public String seasonal;
    public StoreItem.Banner removeAdsBanner;
    public List<StoreItem> items = new ArrayList<>();

    public static StoreData fromJson(JSONObject o) throws JSONException {
        StoreData data = new StoreData();
        data.headerInfo = o.optString("headerInfo", null);
        data.extraInfo = o.optString("extraInfo", null);
        data.seasonal = o.optString("seasonal", null);
        data.removeAdsBanner = StoreItem.Banner.fromJson(StoreItem.object(o, "removeAdsBanner"));
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            data.items.add(StoreItem.fromJson(items.getJSONObject(i)));
        }
        return data;
    }
}
