/*
 * Paints a collage background in one of several modes chosen by backgroundMode: a solid fill
 * colour, a blurred copy of a photo, a repeated tile bitmap loaded from an app resource, or a
 * Drawable stretched over the canvas. prepare and loadImage build the bitmaps a mode needs: the
 * tile grid, or the blur bitmap, either taken from GlItemsManager or made from the linked
 * ClippedImageItem. drawOnCanvas and saveToBitmap then paint the layers in a fixed order (colour,
 * blur, tiles, drawable), so later layers cover earlier ones. The tile path reads resourceUri, and
 * the blur path reads imageUri and imageItem.
 */
package com.jalralin.collagemaker.photoproc.glitems;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.FileUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.common.CrashFilter;

public class BackgroundItem extends BaseGlItem {
  private ClippedImageItem imageItem;
  protected Uri imageUri;
  protected Bitmap cachedBitmap;
  private Uri resourceUri;
  /**
   * Mode code compared against fixed values below: 1 or 32 is colour, 2 is blur, 64 is drawable,
   * and a set of other power-of-two values is tiled. The default 32 makes a new item a plain
   * colour fill.
   */
  private int backgroundMode = 32;

  private Bitmap tileBitmap;
  private int tileColumns = 0;
  private int tileRows = 0;
  private Drawable drawable;

  protected Bitmap blurBitmap;

  protected int tileSpacingX = 0, tileSpacingY = 0;
  protected int tileRotation = 0;
  /**
   * Passed through to BitmapUtils.createBlurBitmap. The value -1 also makes loadBitmap replace
   * cachedBitmap with a bitmap of the fill colour.
   */
  protected int fillType = 3;
  /**
   * Set by markDirty and cleared at the end of prepare.
   */
  private boolean dirty = false;

  public final void markDirty() {
    this.dirty = true;
  }

  public final void setImageItem(ClippedImageItem imageItem) {
    // A null item is ignored, so the previous one stays linked. A non-null item clears imageUri,
    // which sends prepare and loadImage down the branch that builds the blur from this item
    // instead of reusing GlItemsManager's shared blur bitmap.
    if (imageItem != null) {
      this.imageItem = imageItem;
      imageUri = null;
    }
  }

  public final void setFillType(int fillType) {
    this.fillType = fillType;
  }

  public final int getFillType() {
    return fillType;
  }

  public final void setResourceUri(Uri uri) {
    this.resourceUri = uri;
  }

  public final Uri getResourceUri() {
    return resourceUri;
  }

  public final void setBackgroundMode(int mode) {
    this.backgroundMode = mode;
  }

  public final int getBackgroundMode() {
    return backgroundMode;
  }

  public final void setDrawable(Drawable drawable) {
    this.drawable = drawable;
  }

  public final Drawable getDrawable() {
    return drawable;
  }

  public final void setImageUri(Uri imageUri) {
    this.imageUri = imageUri;
  }

  private boolean isDrawableMode() {
    return backgroundMode == 64;
  }

  /**
   * Thirteen mode values count as tiled. A mode value that matches none of the colour, blur, tiled
   * or drawable checks paints no layer at all.
   */
  protected final boolean isTiledMode() {
    return backgroundMode == 4 || backgroundMode == 8
      || backgroundMode == 16 || backgroundMode == 128
      || backgroundMode == 256 || backgroundMode == 512
      || backgroundMode == 1024 || backgroundMode == 2048
      || backgroundMode == 4096 || backgroundMode == 8192
      || backgroundMode == 16384 || backgroundMode == 32768
      || backgroundMode == 65536;
  }

  protected final boolean isColorMode() {
    return backgroundMode == 1 || backgroundMode == 32;
  }

  protected final boolean isBlurMode() {
    return backgroundMode == 2;
  }

  public final Uri getImageUri() {
    return imageUri;
  }

  public final boolean hasImageUri() {
    return imageUri != null;
  }

  private Bitmap loadBitmap(int fillColor) {
    // Only fillType -1 rebuilds the bitmap, recycling the old one first. For any other fill type
    // cachedBitmap is returned as it is, possibly null.
    if (fillType == -1) {
      BitmapUtils.recycle(cachedBitmap);
      cachedBitmap = BitmapUtils.createColorBitmap(fillColor);
    }
    return cachedBitmap;
  }

  public final void prepare() {
    // Tiled mode only sizes the grid here. Every other mode, colour and drawable included, runs
    // the blur and fill branch.
    if (isTiledMode()) {
      loadTileResource();
      if (BitmapUtils.isValid(tileBitmap)) {
        int width = layoutWidth;
        int height = layoutHeight;
        int w = tileBitmap.getWidth();
        int h = tileBitmap.getHeight();

        // Rows and columns use ceiling division so a last partial tile still covers the edge. A
        // 1000 px layout with 300 px tiles gives 1000 / 300 + 1 = 4 columns, while 900 px gives
        // exactly 3.
        if (width % w != 0) {
          tileColumns = width / w + 1;
        } else {
          tileColumns = width / w;
        }

        if (height % h != 0) {
          tileRows = height / h + 1;
        } else {
          tileRows = height / h;
        }
      }
    } else {
      // With an image URI whose file exists, the shared blur bitmap is tried first, and one is
      // built from the item's source bitmap only when the shared one is invalid. A URI whose file
      // is missing falls through to building from the item directly.
      if (hasImageUri() && FileUtils.exists(imageUri.getPath())) {
        blurBitmap = GlItemsManager.getInstance().getBlurBgBitmap();
        if (!BitmapUtils.isValid(blurBitmap) && imageItem != null
          && BitmapUtils.isValid(imageItem.getSourceBitmap())) {
          if (imageItem instanceof ClippedImageItem) {
            // The item's matrix values are copied into this item's matrix because transformBitmap
            // passes that matrix to the blur step.
            matrix.setValues(imageItem.getMatrixValues());
          }
          blurBitmap = transformBitmap(imageItem.getSourceBitmap());
        }
      } else if (imageItem != null && BitmapUtils.isValid(imageItem.getSourceBitmap())) {
        if (imageItem instanceof ClippedImageItem) {
          matrix.setValues(imageItem.getMatrixValues());
        }
        blurBitmap = transformBitmap(imageItem.getSourceBitmap());
      }
      loadBitmap(fillColor);
    }
    dirty = false;
  }

  private void loadTileResource() {
    // Loads only when resourceUri is an android.resource URI for this app's package; any other URI
    // leaves tileBitmap as it was. resourceUri must be non-null here. The resource id is looked up
    // by the name UriUtils.getFileName takes from the URI, and the old tile is recycled before the
    // new decode.
    if (resourceUri.toString().startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE
      + "://" + AppUtils.getPackageName2())) {
      BitmapUtils.recycle(tileBitmap);
      int resId = ScreenUtils.getResIdByName(context, UriUtils.getFileName(resourceUri.toString()));
      LogUtils.log("BackgroundItem", "resId = " + resId);
      tileBitmap = BitmapUtils.decodeResource(context.getResources(), resId);
    }
  }

  private Bitmap transformBitmap(Bitmap bitmap) {
    // Callers set matrix from the image item just before this call, so the blur follows that
    // item's transform.
    return BitmapUtils.createBlurBitmap(bitmap, fillType, 0, matrix, 1.0f);
  }

  @Override
  public final int loadImage(int w, int h) {
    // Unlike prepare, the blur here is built from the item's processed (filtered) bitmap rather
    // than its cached source bitmap. The shared blur bitmap is also taken whenever an image URI is
    // set, without checking that its file exists.
    if (isColorMode()) {
      loadBitmap(getFillColor());
    } else if (isBlurMode()) {
      if (hasImageUri()) {
        blurBitmap = GlItemsManager.getInstance().getBlurBgBitmap();
        if (!BitmapUtils.isValid(blurBitmap) && imageItem != null
          && BitmapUtils.isValid(imageItem.getProcessedBitmap())) {
          if (imageItem instanceof ClippedImageItem) {
            matrix.setValues(imageItem.getMatrixValues());
          }
          blurBitmap = transformBitmap(imageItem.getProcessedBitmap());
        }
      } else if (imageItem != null && BitmapUtils.isValid(imageItem.getProcessedBitmap())) {
        if (imageItem instanceof ClippedImageItem) {
          matrix.setValues(imageItem.getMatrixValues());
        }
        blurBitmap = transformBitmap(imageItem.getProcessedBitmap());
      }
    }
    // BaseGlItem.loadImage returns 0 without doing anything, so this method always reports 0.
    int result = super.loadImage(w, h);
    return result;
  }

  public final void saveToBitmap(Bitmap mSaveBitmap) {
    AnalyticsUtils.logEvent("ImageItem/Save");
    final Canvas canvas = new Canvas(mSaveBitmap);
    final int width = Math.max(mSaveBitmap.getWidth(), mSaveBitmap.getHeight());
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    // The matrix is copied from a real image item, or reset to identity when there is none.
    if (GlItemUtils.isImageItem(imageItem)) {
      matrix.setValues(imageItem.getMatrixValues());
    } else {
      matrix.reset();
    }
    Matrix m = new Matrix(matrix);
    float scale = (float) width / layoutWidth;
    m.postScale(scale, scale, 0, 0);
    if (isColorMode()) {
      canvas.drawColor(fillColor);
    }
    if (isBlurMode() && BitmapUtils.isValid(blurBitmap)) {
      // The blur bitmap is stretched over the whole output, so its aspect need not match the
      // canvas.
      Rect rect = new Rect(0, 0, blurBitmap.getWidth(), blurBitmap.getHeight());
      RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
      canvas.drawBitmap(blurBitmap, rect, rectF, paint);
    }
    if (isTiledMode()) {
      // prepare laid the tiles out in layout pixels, so each axis is scaled to the output
      // separately; a 500 x 400 layout saved to 2000 x 1600 scales by 4 on both. save and restore
      // keep that scale from reaching the drawable layer.
      Matrix matrix = new Matrix();
      matrix.postScale(canvas.getWidth() * 1.0f / layoutWidth,
        canvas.getHeight() * 1.0f / layoutHeight, 0, 0);
      canvas.save();
      canvas.concat(matrix);
      drawTiles(canvas);
      canvas.restore();
    }
    if (isDrawableMode()) {
      drawDrawable(canvas);
    }
    // The shared blur bitmap from GlItemsManager is left alone. An item-owned blur bitmap is
    // recycled after saving, so prepare or loadImage has to build it again before it can be drawn.
    if (blurBitmap != GlItemsManager.getInstance().getBlurBgBitmap()) {
      BitmapUtils.recycle(blurBitmap);
    }
  }

  public final void drawOnCanvas(Canvas canvas) {
    // The lock is on the class, so draws of all BackgroundItem instances run one at a time.
    synchronized (BackgroundItem.class) {
      Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
      if (isColorMode()) {
        canvas.drawColor(fillColor);
      }
      if (isBlurMode() && BitmapUtils.isValid(blurBitmap)) {
        Bitmap bitmap = blurBitmap;
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final int width = Math.max(layoutWidth, layoutHeight);
        // On screen the blur is stretched to the layout size, not to the canvas size as in
        // saveToBitmap.
        RectF rectF = new RectF(0, 0, layoutWidth, layoutHeight);
        // A drawing failure is reported through CrashFilter with the bitmap's description instead
        // of being thrown.
        try {
          canvas.drawBitmap(bitmap, rect, rectF, paint);
        } catch (Exception e) {
          CrashFilter.reportError(context, e, "blurBitmap=" + bitmap);
        }
      }
      if (isTiledMode()) {
        drawTiles(canvas);
      }
      if (isDrawableMode()) {
        drawDrawable(canvas);
      }
    }
  }

  private void drawDrawable(Canvas canvas) {
    if (drawable != null) {
      // Bounds are reset on every draw so the drawable always fills the current canvas, whatever
      // its size.
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
    }
  }

  private void drawTiles(Canvas canvas) {
    // A missing or invalid tile is reloaded on demand, which needs resourceUri to be set, as in
    // prepare.
    if (!BitmapUtils.isValid(tileBitmap)) {
      loadTileResource();
    }
    if (BitmapUtils.isValid(tileBitmap)) {
      // Matching the canvas density stops Canvas.drawBitmap from rescaling the tile, so each tile
      // lands at its pixel size and the grid has no gaps.
      tileBitmap.setDensity(canvas.getDensity());
      // The grid size comes from prepare; before prepare runs, both counts are 0 and no tile is
      // drawn. Tiles are placed at whole multiples of the tile size from the top-left.
      for (int r = 0; r < tileRows; r++) {
        for (int c = 0; c < tileColumns; c++) {
          final float dx = tileBitmap.getWidth() * c;
          final float dy = tileBitmap.getHeight() * r;
          canvas.drawBitmap(tileBitmap, dx, dy, null);
        }
      }
    }
  }
}
