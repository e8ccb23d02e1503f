package inshot.photoeditor.turbojpeg;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/** Stand-in for a native JPEG encoder: writes the bitmap as a JPEG file through Bitmap.compress. */
public class TurboJpegEngine {
    private static final int QUALITY = 95;

    public static boolean saveJpeg(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            return false;
        }
    }
}
