/*
 * Loads a photo by URI, fits it into a layout with transformMatrix, and keeps a filtered copy in
 * processedBitmap. initialize calls loadSource, which reads the EXIF rotation and the file's pixel
 * size, then takes the already decoded photo from BatchPhotosManager's memory cache to record its
 * size, corner points and fit. loadImage needs that pixel size: it decodes the file again at a
 * sample size chosen for the target, runs the result through ISGPUFilter, and returns 0 or a
 * nonzero code when decoding or filtering gives no valid bitmap. computeTransform builds every fit
 * from the rotation, flips, EXIF rotation and fitMode.
 */
package com.jalralin.collagemaker.photoproc.glitems;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.TimeProfiler;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;
import com.jalralin.collagemaker.photoproc.filter.ISGPUFilter;

public abstract class GlImageItem extends BaseGlItem {
  protected Uri sourceUri;
  protected int bitmapHeight, bitmapWidth;
  protected int originalWidth, originalHeight, exifRotation = 0;
  protected float aspectRatio = 1.0f;
  /**
   * Alignment used by computeTransform: 2 scales to cover the layout, 3 and 4 align the top-left,
   * 5 and 6 align the bottom-right, and any other value centres. With 7 or 2, needsRotation
   * returns false.
   */
  protected int fitMode = 1;
  private byte filterType = 0;
  private FilterParams filter = new FilterParams();
  protected Bitmap processedBitmap;
  protected int sampleSize = 0;

  public final byte getFilterType() {
    return filterType;
  }

  public final void setFilterType(byte filterType) {
    this.filterType = filterType;
  }

  public final FilterParams getFilter() {
    return filter;
  }

  public final void setFilter(FilterParams filter) {
    this.filter = filter;
  }

  @Override public int loadImage(int targetWidth, int targetHeight) {
    // The target is treated as a square of the longer side. The sample size uses originalWidth and
    // originalHeight, so loadSourceSized must have run first.
    int reqWidth = getTargetSize(targetWidth, targetHeight);
    int reqHeight = reqWidth;
    final int sampleRate = BitmapUtils.calculateInSampleSize(reqWidth, reqHeight, originalWidth, originalHeight);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = sampleRate;
    processedBitmap = BitmapUtils.decodeBitmap(context, sourceUri, options, 1);
    int result;
    // Result codes: 773 when the decode gives no valid bitmap (the filter is then skipped), 262
    // when the filter output is not valid, and 0 when a filtered bitmap is ready.
    if (!BitmapUtils.isValid(processedBitmap)) {
      result = 773;
    } else {
      ISGPUFilter filterMgr = new ISGPUFilter();
      filterMgr.setFilterType(filterType);
      filterMgr.setFilterParams(filter);
      if (BitmapUtils.isValid(processedBitmap)) {
        // Copy bitmaps without a known config into one the filter can use.
        if (processedBitmap.getConfig() == null) {
          Bitmap dst = processedBitmap.copy(BitmapUtils.getConfig(processedBitmap),
            true);
          BitmapUtils.recycle(processedBitmap);
          processedBitmap = dst;
        }
      }
      processedBitmap = filterMgr.apply(processedBitmap);
      if (!BitmapUtils.isValid(processedBitmap)) {
        result = 262;
      } else {
        result = 0;
      }
    }

    return result;
  }

  public final boolean initialize() {
    boolean result;
    // Any exception while loading is logged and turned into false, so callers only see the
    // boolean.
    try {
      result = loadSource(sourceUri);
    } catch (Exception e) {
      LogUtils.logError("ImageItem", "InitException", e);
      e.printStackTrace();
      result = false;
    }
    return result;
  }

  protected boolean loadSource(Uri uri) {
    // The base version sizes the load to the layout; subclasses can pass another size.
    return loadSourceSized(uri, layoutWidth, layoutHeight);
  }

  protected final boolean loadSourceSized(Uri uri, int targetWidth, int targetHeight) {
    boolean result = false;
    TimeProfiler.getInstance().start();
    exifRotation = BitmapUtils.getExifRotation(context, uri);
    TimeProfiler.getInstance();
    TimeProfiler.log("get mExifRotate");

    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // Only the header is read here. BitmapFactory leaves outWidth and outHeight at -1 when it
    // cannot decode the file, which the check below catches.
    BitmapUtils.decodeBounds(context, uri, options);

    originalHeight = options.outHeight;
    originalWidth = options.outWidth;
    LogUtils.log("GlImageItem", "imageUri=" + uri.toString());
    LogUtils.log("GlImageItem", "orgImageHeight=" + originalHeight + ", mOrgImageWidth=" + originalWidth);


    if (originalWidth < 0 || originalHeight < 0) {
      // A bad header records 772 in AppState.threadIndex and returns before the bitmap size,
      // points or matrix change.
      AppState.threadIndex.set(772);
      return false;
    }

    final int reqWidth = getTargetSize(targetWidth, targetHeight);
    final int reqHeight = reqWidth;
    // The sample size is stored in sampleSize, but the bitmap used here comes from the memory
    // cache. If the cache has no valid bitmap, the method returns false and leaves the size,
    // points and matrix as they were.
    final int sampleRate =
      BitmapUtils.calculateInSampleSize(reqWidth, reqHeight, originalWidth, originalHeight);
    options.inSampleSize = sampleRate;
    options.inJustDecodeBounds = false;
    Bitmap sourceBitmap = BatchPhotosManager.getInstance().getBitmapFromMemCache(sourceUri);
    if (BitmapUtils.isValid(sourceBitmap)) {
      sampleSize = options.inSampleSize;

      // needsRotation compares the cached bitmap with the size recorded before this load, so it
      // must run before bitmapWidth and bitmapHeight are overwritten. A change of orientation
      // resets fitMode to 1.
      if (needsRotation()) {
        fitMode = 1;
      }

      bitmapWidth = sourceBitmap.getWidth();
      bitmapHeight = sourceBitmap.getHeight();

      if (bitmapWidth > 0 && bitmapHeight > 0) {
        // Long side over short side, so 4000 x 3000 gives 1.333 whatever the orientation; a zero
        // size keeps the old ratio.
        aspectRatio =
          (float) Math.max(bitmapWidth,
            bitmapHeight) / Math.min(bitmapWidth, bitmapHeight);
      }

      int bmWidth = bitmapWidth;
      int bmHeight = bitmapHeight;
      // Corners run clockwise from the top-left, followed by the centre. The centre uses integer
      // halves, so a 1001 px width gives 500.
      sourcePoints[0] = 0.0f;
      sourcePoints[1] = 0.0f;
      sourcePoints[2] = bmWidth;
      sourcePoints[3] = 0.0f;
      sourcePoints[4] = bmWidth;
      sourcePoints[5] = bmHeight;
      sourcePoints[6] = 0.0f;
      sourcePoints[7] = bmHeight;
      sourcePoints[8] = bmWidth / 2;
      sourcePoints[9] = bmHeight / 2;

      // Scale that fits the whole bitmap inside the target: a 600 x 400 target and a 1200 x 1200
      // bitmap give min(0.5, 0.333) = 0.333.
      fitScale = Math.min(targetWidth * 1.0f / bitmapWidth, targetHeight * 1.0f / bitmapHeight);
      fitToLayout();
      transformMatrix.mapPoints(mappedPoints, sourcePoints);
      result = true;
    }
    return result;
  }

  protected boolean needsRotation() {
    boolean result = false;
    Bitmap bmp = BatchPhotosManager.getInstance().getBitmapFromMemCache(sourceUri);
    // No cached bitmap or an unset size means no rotation; fit modes 7 and 2 also return false.
    boolean bIsInvalidate = (bmp != null && bitmapWidth != 0 && bitmapHeight != 0);
    if (bIsInvalidate) {
      bIsInvalidate = (fitMode != 7 && fitMode != 2);
    }
    if (bIsInvalidate) {
      int sourceWidth = bmp.getWidth();
      int sourceHeight = bmp.getHeight();
      // Only a switch between landscape and portrait counts; a square recorded size never does.
      if (bitmapWidth > bitmapHeight) {
        if (sourceWidth < sourceHeight) {
          result = true;
        }
      } else if (bitmapWidth < bitmapHeight) {
        if (sourceWidth > sourceHeight) {
          result = true;
        }
      }
    }

    return result;
  }

  public void fitToLayout() {
    computeTransform(layoutWidth, layoutHeight, bitmapWidth, bitmapHeight);
  }

  public final void computeTransform(int layoutW, int layoutH, int bitmapW, int bitmapH) {
    getTransformMatrix().reset();
    matrix.reset();
    // Contain-fit with 5 px of slack, so the photo slightly overlaps the layout edge. A 495 x 295
    // layout and a 1000 x 500 bitmap give min(300 / 500, 500 / 1000) = 0.5, and the centring below
    // gives dx = (495 - 500) / 2 = -2.5 and dy = (295 - 250) / 2 = 22.5.
    layoutScale = Math.min((layoutH + 5.0f) / bitmapH, (layoutW + 5.0f) / bitmapW);

    // With a rotation or a flip, the bitmap is moved so its centre is at the origin, then flipped
    // and rotated. It is then moved by half the shown size (width and height swapped for a quarter
    // turn), so its top-left returns to the origin before scaling.
    if (rotation != 0.0f || flipHorizontal || flipVertical) {
      final int w, h;
      if (isDimensionsSwapped()) {
        w = bitmapHeight;
        h = bitmapWidth;
      } else {
        w = bitmapWidth;
        h = bitmapHeight;
      }
      transformMatrix.postTranslate(-bitmapWidth / 2.0f, -bitmapHeight / 2.0f);
      if (flipHorizontal) {
        transformMatrix.postScale(-1.0f, 1.0f, 0.0f, 0.0f);
      }
      if (flipVertical) {
        transformMatrix.postScale(1.0f, -1.0f, 0.0f, 0.0f);
      }
      transformMatrix.postRotate(rotation);
      transformMatrix.postTranslate(w / 2.0f, h / 2.0f);
    }

    transformMatrix.postScale((float) layoutScale, (float) layoutScale, 0, 0);
    float dx = (float) (layoutW - bitmapW * layoutScale) / 2.0f;
    float dy = (float) (layoutH - bitmapH * layoutScale) / 2.0f;
    transformMatrix.postTranslate(dx, dy);

    RectF currentBounds = new RectF();
    RectF bitmapBounds = new RectF(0, 0, bitmapW, bitmapH);
    transformMatrix.mapRect(currentBounds, bitmapBounds);
    // The bounds are measured after centring, so cases 3 to 6 move the image by how far it sits
    // from the layout's corner.
    switch (fitMode) {
      case 2:
        // Case 2 scales about the layout centre by the larger ratio so the image covers the layout
        // on both axes, and layoutScale is updated to match.
        double scaleX = (layoutW + 5.0f) / (layoutScale * bitmapW);
        double scaleY = (layoutH + 5.0f) / (layoutScale * bitmapH);
        transformMatrix.postScale((float) Math.max(scaleX, scaleY),
          (float) Math.max(scaleX, scaleY), layoutW / 2.0f, layoutH / 2.0f);
        layoutScale *= Math.max(scaleX, scaleY);
        break;
      case 3:
        transformMatrix.postTranslate(-currentBounds.left, -currentBounds.top);
        break;
      case 4:
        transformMatrix.postTranslate(-currentBounds.left, -currentBounds.top);
        break;
      case 5:
        transformMatrix.postTranslate(layoutW - currentBounds.right,
          layoutH - currentBounds.bottom);
        break;
      case 6:
        transformMatrix.postTranslate(layoutW - currentBounds.right,
          layoutH - currentBounds.bottom);
        break;
      default:
        break;
    }

    // The EXIF rotation is added to the user matrix through rotate. transformMatrix is then
    // rotated by the rotation plus the EXIF rotation about the layout centre, whose coordinates
    // use integer halves.
    rotate(exifRotation);
    int finalRotation = ((int) rotation + exifRotation) % 360;
    transformMatrix.postRotate(finalRotation, layoutW / 2, layoutH / 2);
  }

  public final int getFitMode() {
    return fitMode;
  }

  public final void resetFitMode() {
    fitMode = 1;
  }

  public final int getExifRotation() {
    return exifRotation;
  }

  public final Bitmap getProcessedBitmap() {
    return processedBitmap;
  }

  public final Bitmap getSourceBitmap() {
    return BatchPhotosManager.getInstance().getBitmapFromMemCache(sourceUri);
  }

  public final Uri getSourceUri() {
    return sourceUri;
  }

  public final void setSourceUri(Uri uri) {
    sourceUri = uri;
  }

  public final int getBitmapHeight() {
    return bitmapHeight;
  }

  public final int getBitmapWidth() {
    return bitmapWidth;
  }

  public final void updateTransform() {
    // Refits and then remaps the corner and centre points so getCenterX and getCenterY match the
    // new matrix.
    fitToLayout();
    transformMatrix.mapPoints(mappedPoints, sourcePoints);
  }

  protected int getTargetSize(int targetWidth, int targetHeight) {
    // Longer side of the request; ClippedImageItem replaces this with its shape bounds.
    return Math.max(targetWidth, targetHeight);
  }

  protected final boolean isDimensionsSwapped() {
    boolean result = false;
    // A square layout never counts as swapped. Otherwise the rounded rotation modulo 360 decides:
    // 90 gives true, 180 gives false and 270 gives true, while a negative angle such as -90 keeps
    // its sign under % and gives false.
    if (layoutWidth == layoutHeight) {
      return false;
    }
    int rot = Math.round(getRotation()) % 360;
    if (rot >= 90 && rot < 180) {
      result = true;
    } else if (rot >= 270 && rot < 360) {
      result = true;
    }
    return result;
  }

  public final int getSampleSize() {
    return sampleSize;
  }
}
