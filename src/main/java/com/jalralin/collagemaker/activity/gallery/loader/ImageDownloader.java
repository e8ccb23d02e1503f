/*
 * Fetches an image by URL into the given folder on first use and decodes it from that file on
 * later calls. processBitmap runs on ImageWorker's background pool and names the local file with
 * UriUtils.getFileName of the URL; when that file exists, the network is skipped. download streams
 * into a ".temp" sibling and posts each chunk's progress to the UI thread. Only a stream read to
 * its end is renamed to the real name, so a broken transfer leaves no file that processBitmap
 * would take as finished.
 */
package com.jalralin.collagemaker.activity.gallery.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalralin.baseutils.utils.DelayUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.common.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads images into a folder (kept there for later) and decodes them at the asked size.
 */
public final class ImageDownloader extends ImageWorker {
    private final String folder;

    public ImageDownloader(Context context, String folder) {
        super(context);
        this.folder = folder;
    }

    @Override
    protected Bitmap processBitmap(Object data, int width, int height, DownloadCallback callback) {
        String url = String.valueOf(data);
        File file = new File(folder, UriUtils.getFileName(url));
        // The file check comes first, so a cached image costs no connection; a false from download
        // yields null, which ImageWorker reports as onError.
        if (!file.exists() && !download(url, file, callback)) {
            return null;
        }
        return BitmapUtils.decodeBitmap(context, width, height, UriUtils.fromPath(file.getAbsolutePath()));
    }

    private boolean download(String url, File file, final DownloadCallback callback) {
        File temp = new File(file.getPath() + ".temp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // HttpURLConnection gives -1 when the server sends no length, and that -1 is passed to
            // onProgress unchanged as total.
            final long total = connection.getContentLength();
            // The folder must exist before FileOutputStream can create the temp file in it.
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long loaded = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    loaded += n;
                    // A final copy is needed because the posted Runnable runs later; a 20000-byte
                    // body read in 8192-byte chunks posts 8192, 16384 and then 20000.
                    final long done = loaded;
                    // Reported on the UI thread, as the callback's other steps are.
                    DelayUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(total, done);
                        }
                    });
                }
            } finally {
                in.close();
                out.close();
            }
            // A failed rename returns false, so processBitmap returns null even though the bytes
            // arrived.
            return temp.renameTo(file);
        } catch (Exception e) {
            LogUtils.logError("ImageDownloader", "download failed: " + url, e);
            // Removes the partial temp file; the target name was never created, so the next call
            // downloads again.
            temp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
