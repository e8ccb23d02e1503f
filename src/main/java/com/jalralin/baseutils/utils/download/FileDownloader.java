/*
 * Downloads one URL into a file on the thread that calls run, and every callback fires on that
 * thread. run calls download, which writes to a .tmp file beside the target. Only after a complete
 * read is the old target deleted and the temp file renamed over it, so a failed download before
 * that step leaves any earlier target untouched.
 */
package com.jalralin.baseutils.utils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL over HTTP into a file on the calling thread. The data goes to a ".tmp" file
 * first and replaces the target only when complete. The callback gets progress 0 to 100, then the
 * target path, or an error.
 */
public final class FileDownloader implements Runnable {
    private final String url;
    private final String targetPath;
    private final DownloadCallback callback;

    public FileDownloader(String url, String targetPath, DownloadCallback callback) {
        this.url = url;
        this.targetPath = targetPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        File target = new File(targetPath);
        File temp = new File(targetPath + ".tmp");
        // Short-circuit order matters: the rename runs only after the download and the removal of
        // an old target succeed. An old target that cannot be deleted counts as an error.
        if (download(temp) && (!target.exists() || target.delete()) && temp.renameTo(target)) {
            callback.onResult(targetPath);
        } else {
            // Removes any partial temp file on every failure path.
            temp.delete();
            callback.onError();
        }
    }

    private boolean download(File temp) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200, such as 404 or 206, counts as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength gives -1 when the length is unknown, and then every percent below
            // is 0.
            long total = connection.getContentLength();
            File dir = temp.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // The long product avoids overflow; 8192 of 200000 bytes gives 4.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Progress is reported only on change, so a known length gives at most 101
                    // calls.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        callback.onProgress(percent);
                    }
                }
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface DownloadCallback {
        /** result is the target path. */
        void onResult(Object result);

        void onProgress(int progress);

        void onError();
    }
}
