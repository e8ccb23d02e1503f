/*
 * Renders one edited item into a new ARGB bitmap and writes it as a JPEG, moving to the next
 * output size when a size fails. saveImage checks that storage is mounted and has space, then
 * tries each entry of ExportPaths.standardSizes in order through saveImageWithSize.
 * saveImageWithSize sizes the output from the item's dimensions, draws the background item and
 * then the image item into it, and encodes with TurboJpegEngine. Results are integer codes, 0 for
 * success.
 */
package com.jalralin.collagemaker.photoproc.glitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.MemoryInfo;
import com.jalralin.baseutils.utils.SdCardUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.common.ExportPaths;
import com.jalralin.collagemaker.common.CrashFilter;
import com.jalralin.collagemaker.analytics.ExceptionEvents;

import inshot.photoeditor.turbojpeg.TurboJpegEngine;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidParameterException;

public final class PhotoSaver {

    private static PhotoSaver sInstance;

    public static PhotoSaver getInstance() {
        if (sInstance == null) {
            sInstance = new PhotoSaver();
        }
        return sInstance;
    }

    /**
     * Returns 0 on success, 256 when the SD card is not mounted, 257 when
     * SdCardUtils.hasEnoughSpace fails for the configured save path, 258 for
     * FileNotFoundException, 259 for other IOExceptions, 261 when every size fails, and 260 when
     * anything else throws.
     */
    public static int saveImage(Context context, int position, String path) {
        try {
            if (!SdCardUtils.isMounted()) {
                LogUtils.log("TesterLog-Save", "保存图片时发现SD卡未挂载");
                return 256;
            }

            if (!SdCardUtils.hasEnoughSpace(AppPreferences.getSavePath(context), 10L)) {
                LogUtils.log("TesterLog-Save", "保存图片时发现没有充分的磁盘空间");
                return 257;
            }
            int i = 0;
            // A nonzero result, an OutOfMemoryError or any other exception moves to the next size.
            // A missing item makes saveImageWithSize throw InvalidParameterException, which lands
            // in the generic catch and also moves on, so it ends as 261.
            while (i < ExportPaths.standardSizes.length) {
                try {
                    int ret = saveImageWithSize(ExportPaths.standardSizes[i], position, path);
                    if (ret == 0) {
                        LogUtils.log("TesterLog-Save", "成功：保存图片");
                        return ret;
                    } else {
                        ++i;
                    }
                } catch (OutOfMemoryError error) {
                    MemoryInfo.print("BatchPhotosSave");
                    ++i;
                } catch (FileNotFoundException e) {
                    return 258;
                } catch (IOException e) {
                    return 259;
                } catch (Exception e) {
                    com.crashlytics.android.Crashlytics.logException(e);
                    ++i;
                }
            }
            // The loop only exits here with i equal to the length, including when standardSizes is
            // empty, so this gives 261.
            if (i == ExportPaths.standardSizes.length) {
                LogUtils.log("TesterLog-Save", "失败：保存图片时降级到最小也发生OOM");
                return 261;
            }
        } catch (Exception ep2) {
            ep2.printStackTrace();
            ExceptionEvents.reportSaveImageException(ep2);
            com.crashlytics.android.Crashlytics.logException(ep2);
            CrashFilter.reportError(context, ep2, "/Edit/Save");
        }
        LogUtils.log("TesterLog-Save", "失败：保存图片时发生其他异常");
        return 260;
    }

    private PhotoSaver() {

    }

    /**
     * Builds the output for size i and returns 0, 261 if drawing throws, or 260 if encoding fails;
     * an OutOfMemoryError from creating the bitmap propagates so saveImage tries the next size.
     */
    private static int saveImageWithSize(int i, int position, String path) throws IOException {
        LogUtils.log("BatchPhotosSave", "SaveImageWithSize=" + i);
        LogUtils.log("TesterLog-Save", "保存图片-期望大小：" + i);

        ClippedImageItem item = GlItemsManager.getInstance().getImageItem(position);
        Point saveSize;
        if (item == null) {
            saveSize = null;
        } else {
            // Fit mode 7 uses the rotated size, and so does any rotation whose integer part is not
            // a multiple of 180.
            boolean useRotatedSize = item.getFitMode() == 7;
            float width = useRotatedSize ? (float) item.getRotatedWidth() : item.getContentWidth();
            float height = useRotatedSize ? (float) item.getRotatedHeight() : item.getContentHeight();
            if ((int) item.getRotation() % 180 != 0) {
                width = item.getRotatedWidth();
                height = item.getRotatedHeight();
            }
            // 短边取期望大小，长边按比例缩放
            int saveWidth;
            // The shorter side gets i and the longer side keeps the ratio, truncated. Example:
            // 1000 by 2000 with i = 1080 gives 1080 by 2160; 3000 by 2000 gives 1620 by 1080;
            // equal sides take the else branch and give i by i.
            if (width < height) {
                saveWidth = i;
                i = (int) (height / width * i);
            } else {
                saveWidth = (int) (width / height * i);
            }
            saveSize = new Point(saveWidth, i);
        }
        if (saveSize == null) {
            throw new InvalidParameterException("ImageSize is null");
        }
        LogUtils.log("TesterLog-Save", "保存图片-结果大小：[宽，高]=[" + saveSize.x + ", " + saveSize.y + "]");

        // This call sits outside the try below, so an OutOfMemoryError here goes straight to
        // saveImage.
        Bitmap saveBitmap = Bitmap.createBitmap(saveSize.x, saveSize.y, Bitmap.Config.ARGB_8888);
        if (saveBitmap == null) {
            throw new OutOfMemoryError("createbitmap == null");
        }

        try {
            ClippedImageItem imageItem = GlItemsManager.getInstance().getImageItem(position);
            BackgroundItem stickerItem = GlItemsManager.getInstance().getStickerItem(position);
            // Drawing happens only when both items at position have the expected types; otherwise
            // the new, undrawn bitmap is encoded.
            if (GlItemUtils.isStickerItem(stickerItem) && GlItemUtils.isImageItem(imageItem)) {
                try {
                    // Each item loads its content at the output size before drawing; any Throwable
                    // here, OutOfMemoryError included, recycles the bitmap and returns 261, which
                    // saveImage treats as a cue to try the next size.
                    imageItem.loadImage(saveBitmap.getWidth(), saveBitmap.getHeight());
                    stickerItem.loadImage(saveBitmap.getWidth(), saveBitmap.getHeight());

                    // The background item writes into the bitmap before the image item, so the
                    // image item's output is applied last.
                    stickerItem.saveToBitmap(saveBitmap);
                    imageItem.saveToBitmap(saveBitmap);
                } catch (Throwable t) {
                    BitmapUtils.recycle(saveBitmap);
                    MemoryInfo.print("BatchPhotosSave");
                    LogUtils.log("BatchPhotosSave", "保存失败 e : " + t);
                    com.crashlytics.android.Crashlytics.logException(t);
                    return 261;
                }
            }
        } catch (OutOfMemoryError error) {
            BitmapUtils.recycle(saveBitmap);
            throw error;
        }
        try {
            // A false result or an exception from the encoder recycles the bitmap and returns 260.
            if(!TurboJpegEngine.saveJpeg(saveBitmap, path)) {
                BitmapUtils.recycle(saveBitmap);
                return 260;
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(e);
            BitmapUtils.recycle(saveBitmap);
            return 260;
        }
        // 释放Bitmap
        saveBitmap.recycle();
        return 0;
    }
}
