/*
 * Process-wide singleton holding the collage's items and one blurred background bitmap. createItem
 * is the factory: it registers each new item in the combined list and in the list for its type,
 * and the getters hand out those live lists to GlItemUtils and other callers. isModified folds the
 * item state into an int fingerprint and compares it with the one kept from its previous call.
 * loadBlurBgBitmap decodes, rotates and blurs an image into blurBgBitmap, and release empties the
 * lists and recycles that bitmap.
 */
package com.jalralin.collagemaker.photoproc.glitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.TimeProfiler;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.common.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GlItemsManager {

  /**
   * volatile makes the double-checked locking in getInstance publish a fully constructed instance
   * to other threads.
   */
  private static volatile GlItemsManager instance;

  private boolean ready;

  /**
   * Every item from createItem, while imageItems and stickerItems hold the ClippedImageItem and
   * BackgroundItem subsets in creation order.
   */
  private List<BaseGlItem> glItems;
  private List<ClippedImageItem> imageItems;
  private List<BackgroundItem> stickerItems;

  private Bitmap blurBgBitmap;
  /**
   * Fingerprint from the last isModified call; it starts at 0.
   */
  private int savedState;

  private GlItemsManager() {
    this.ready = true;
    this.glItems = new ArrayList<>();
    this.imageItems = new ArrayList<>();
    this.stickerItems = new ArrayList<>();
  }

  public static GlItemsManager getInstance() {
    if (instance == null) {
      synchronized (GlItemsManager.class) {
        if (instance == null) {
          instance = new GlItemsManager();
          LogUtils.log("GlItemsManager", "getInstance");
        }
      }
    }
    return instance;
  }

  public final Bitmap getBlurBgBitmap() {
    return blurBgBitmap;
  }

  /**
   * Type 2 builds a ClippedImageItem and 4 a BackgroundItem; any other value returns null and
   * registers nothing.
   */
  public final BaseGlItem createItem(int type) {
    BaseGlItem glItem = null;

    switch (type) {
      case 2:
        glItem = new ClippedImageItem();
        break;
      case 4:
        glItem = new BackgroundItem();
        break;
      default:
        break;
    }

    if (GlItemUtils.isImageItem(glItem)) {
      imageItems.add((ClippedImageItem) glItem);
    }

    if (GlItemUtils.isStickerItem(glItem)) {
      stickerItems.add((BackgroundItem) glItem);
    }

    if (glItem != null && glItem instanceof  BaseGlItem) {
      glItems.add(glItem);
    }

    return glItem;
  }

  public final ClippedImageItem getImageItem(int position) {
    return position >= 0 && position < imageItems.size() ? imageItems.get(position) : null;
  }

  /**
   * Returns the manager's own list, not a copy, so changes made through it change the manager.
   */
  public final List<ClippedImageItem> getImageItems() {
    return imageItems;
  }

  public final BackgroundItem getStickerItem(int position) {
      return position >= 0 && position < stickerItems.size() ? stickerItems.get(position) : null;
  }

  public final List<BackgroundItem> getStickerItems() {
    return stickerItems;
  }

  /**
   * Whether any photo, its filter, placement (fit, rotation, border) or background changed since
   * the last call (the multi-fit save asks before it writes the files again). Adjusted filter
   * values cannot be compared, so a photo with any adjustment always counts as changed.
   */
  public final boolean isModified() {
    // Seeding with the total item count makes adding or removing any item change the fingerprint.
    int state = glItems.size();
    boolean adjusted = false;
    for (ClippedImageItem item : imageItems) {
      state = 31 * state + Objects.hashCode(item.getSourceUri());
      state = 31 * state + item.getFilterType();
      adjusted |= item.getFilter() != null && !item.getFilter().isEmpty();
      state = 31 * state + item.getFitMode();
      // The raw float bits are used, so any change in rotation alters the value.
      state = 31 * state + Float.floatToIntBits(item.getRotation());
      // A border insets the photo's layout.
      state = 31 * (31 * state + item.getLayoutWidth()) + item.getLayoutHeight();
    }
    for (BackgroundItem item : stickerItems) {
      state = 31 * state + item.getBackgroundMode();
      state = 31 * state + item.getFillColor();
      state = 31 * state + item.getFillType();
      state = 31 * state + Objects.hash(item.getResourceUri(), item.getImageUri(), item.getDrawable());
    }
    // savedState is overwritten on every call, so a second call with nothing changed returns false
    // unless a photo is adjusted. With no items at all the state is 0, equal to the initial
    // savedState, so even the first call returns false.
    boolean modified = adjusted || state != savedState;
    savedState = state;
    return modified;
  }

  public final boolean isReady() {
    return ready;
  }

  /**
   * A null uri leaves blurBgBitmap null. Otherwise the image is measured first, then decoded at a
   * sample size fitted to maxWidth x maxHeight, then rotated by its EXIF angle and blurred.
   */
  public final void loadBlurBgBitmap(final Uri uri, int maxWidth, int maxHeight, int blurRadius) {
    final Context context = CollageMakerApplication.getAppContext();
    Bitmap result = null;
    if (uri != null) {
      final int exifRotate = BitmapUtils.getExifRotation(context,uri);
      TimeProfiler.start();
      TimeProfiler.log("get mExifRotate");

      int blurBgOrgImageHeight;
      int blurBgOrgImageWidth;
      Bitmap bgBitmap32 = null;

      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapUtils.decodeBounds(context, uri, options);

      blurBgOrgImageHeight = options.outHeight;
      blurBgOrgImageWidth = options.outWidth;
      LogUtils.log("ImageUtils", "blurBgOrgImageHeight=" + blurBgOrgImageHeight
          + ", blurBgOrgImageWidth=" + blurBgOrgImageWidth);

      // BitmapFactory reports -1 for both dimensions when the bounds decode fails, so an
      // unreadable image clears the bitmap and stops here.
      if (blurBgOrgImageHeight < 0 || blurBgOrgImageWidth < 0) {
        this.blurBgBitmap = null;
        return;
      }

      options.inSampleSize = BitmapUtils
          .calculateInSampleSize(maxWidth, maxHeight, blurBgOrgImageWidth, blurBgOrgImageHeight);
      // Clearing the bounds-only flag makes the next decode return pixels, at the sample size just
      // set.
      options.inJustDecodeBounds = false;

      bgBitmap32 = BitmapUtils.decodeBitmap(context, uri, options, 1);

      if (bgBitmap32 == null) {
        this.blurBgBitmap = null;
        return;
      }

      Matrix matrix = new Matrix();
      if (exifRotate != 0) {
        // Rotates about the origin by the EXIF degrees; this matrix and the angle both go to
        // createBlurBitmap.
        matrix.postRotate(exifRotate, 0, 0);
      }

      result = BitmapUtils
          .createBlurBitmap(bgBitmap32, blurRadius, exifRotate, matrix, 1.0f);

    }
    this.blurBgBitmap = result;
  }

  /**
   * Empties all three lists and recycles the blurred background. savedState and ready are left as
   * they are, so the next isModified compares against the fingerprint seen before release.
   */
  public final void release() {
    for (BaseGlItem glItem : glItems) {
    }

    for (ClippedImageItem item : imageItems) {
    }
    for (BackgroundItem item : stickerItems) {
    }

    glItems.clear();
    imageItems.clear();
    stickerItems.clear();
    BitmapUtils.recycle(blurBgBitmap);
    blurBgBitmap = null;
  }

}
