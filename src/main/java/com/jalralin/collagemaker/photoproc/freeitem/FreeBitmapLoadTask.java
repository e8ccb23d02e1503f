/*
 * Decodes the first Uri into a bitmap on a background task and hands the result to a
 * DecodeListener in onPostExecute. decodeBitmap resolves the Uri to a file path and decodes it
 * sampled toward the screen width in both dimensions. It then applies the file's orientation
 * through FreeItemUtils.
 */
package com.jalralin.collagemaker.photoproc.freeitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.BaseAsyncTask;

public final class FreeBitmapLoadTask extends BaseAsyncTask {

    private int sampledWidth;
    private int sampledHeight;

    private Context context;
    private DecodeListener listener;
    private int targetWidth;

    public interface DecodeListener {
        /**
         * 图片解码完成时回调
         *
         * @param b 解码的图片
         */
        void onDecoded(Bitmap b);
    }
    
    public FreeBitmapLoadTask(Context context, int targetWidth, DecodeListener listener) {
        this.listener = listener;
        this.context = context;
        this.targetWidth = targetWidth;
        sampledWidth = -1;
        sampledHeight = -1;
    }
    
    /**
     * Only uris[0] is read. It returns null when that Uri is null or when decoding runs out of
     * memory, and the listener then receives that null.
     */
    private Bitmap decodeBitmap(Uri... uris) {
        if (uris[0] != null) {
            Bitmap tBitmap = null;
            String path = UriUtils.getPath(uris[0]);

            int size = context.getResources().getDisplayMetrics().widthPixels;

            try {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                tBitmap = FreeItemUtils.applyOrientation(FreeItemUtils.decodeSampledBitmap(path, size, size, opt), path);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            return tBitmap;

        }
        return null;
    }
    
    @Override
    protected final Object doInBackground(Object[] media) {
        return decodeBitmap((Uri[])media);
    }
    
    @Override
    protected final void onPostExecute(Object bitmap) {
        if (listener != null) {
            listener.onDecoded((Bitmap) bitmap);
        }
    }
}
