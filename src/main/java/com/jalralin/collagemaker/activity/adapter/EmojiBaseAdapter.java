/*
 * Base for emoji grids. It holds the inflater, the shared BitmapCache, an AdapterHelper and a
 * listener that receives a name and file pair. Subclasses get each item's image through
 * loadBitmap, which maps a position to a resource URI and returns a cached or freshly decoded
 * bitmap.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.jalralin.baseutils.cache.BitmapCache;
import com.jalralin.baseutils.utils.AdapterHelper;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.model.stickermodel.RecentStickerStore;

public abstract class EmojiBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {
    protected BitmapCache bitmapCache;

    protected final Context context;
    protected final LayoutInflater inflater;
    protected AdapterHelper helper;
    protected OnPairSelectedListener listener;

    /**
     * These are static, so every instance shares them; both must be set above zero or loadBitmap
     * returns null.
     */
    protected static int bitmapWidth;
    protected static int bitmapHeight;

    public EmojiBaseAdapter(Context context) {
        this.context = context;
        helper = new AdapterHelper();
        inflater = LayoutInflater.from(context);
        bitmapCache = BitmapCache.getInstance(context);
    }

    public final void setListener(OnPairSelectedListener listener) {
        this.listener = listener;
    }

    protected final Bitmap loadBitmap(int position) {
        Bitmap bitmap = null;
        Uri uri = ScreenUtils.getResourceUri(context, position);
        // Returns null when there is no URI for the position or no decode size has been set.
        if (null != uri && bitmapWidth > 0 && bitmapHeight > 0) {
            bitmap = bitmapCache.get(uri.toString());
            // A missing or invalid cached bitmap is decoded again at the shared size. A failed
            // decode is reported to analytics, is not cached, and yields null.
            if (!BitmapUtils.isValid(bitmap)) {
                bitmap = BitmapUtils.decodeBitmap(context, bitmapWidth, bitmapHeight, uri);
                if (bitmap == null) {
                    AnalyticsTracker
                            .sendImageEvent(context, "Emoji", "getBitmap", "EmojiUI Bitmap == null");
                } else {
                    bitmapCache.put(uri.toString(), bitmap);
                }
            }
        }
        return bitmap;
    }

    public interface OnPairSelectedListener {
        void onPairSelected(String name, String file);
    }

}
