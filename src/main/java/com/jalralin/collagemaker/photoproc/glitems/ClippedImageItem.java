/*
 * Shows a photo inside one polygon cell of a collage, clipped to that polygon. createShape, called
 * after setup or the shape size setters, builds the GlViewPort and stores two sizes from it:
 * layoutWidth/Height from the viewport bounds and boundsWidth/Height from the polygon bounds.
 * Loading decodes the photo to suit the polygon bounds, and fitToLayout fits it into them, then
 * shifts it to the polygon's top-left, so transformMatrix works in viewport coordinates.
 * drawClipped paints the cached source photo through that matrix on screen. saveToBitmap paints
 * the filtered bitmap, rescaled to the output size.
 */
package com.jalralin.collagemaker.photoproc.glitems;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;

import com.jalralin.baseutils.graphics.ClipPathData;
import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.common.CrashFilter;

import java.security.InvalidParameterException;
import java.util.List;

public class ClippedImageItem extends GlImageItem {
  private Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
  private GlViewPort shape;
  private Paint clipPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
  private int shapeHeight;
  private int shapeWidth;
  /**
   * Polygon bounds size in on-screen pixels, set by createShape or updateShape; loading and
   * fitting size the photo to it.
   */
  private int boundsWidth, boundsHeight;
  /**
   * Width and height last passed to createShape or updateShape; loadSource compares them with the
   * shape size.
   */
  private int inputWidth;
  private int inputHeight;
  private int offsetPx = ScreenUtils.dp2px(context, 2f);

  public final void setShapeWidth(int shapeWidth) {
    this.shapeWidth = shapeWidth;
  }

  public final void setShapeHeight(int shapeHeight) {
    this.shapeHeight = shapeHeight;
  }

  /** Takes the layout (card) size as the shape size; call before createShape(). */
  public final void setup() {
    shapeWidth = layoutWidth;
    shapeHeight = layoutHeight;
  }

  /** Longest side of the polygon bounds, the size a preview of the photo is decoded to. */
  public final int getDecodeSize() {
    return Math.max(boundsWidth, boundsHeight);
  }

  /** Saved size: the card, whose aspect the saved photo keeps. */
  public final float getContentWidth() {
    return layoutWidth;
  }

  public final float getContentHeight() {
    return layoutHeight;
  }

  /** Size of the photo file as shown, width and height swapped for a quarter turn. */
  public final int getRotatedWidth() {
    // For rotation 90 and EXIF 0, 90 % 180 is not 0, so the height is reported. Rotation 90 with
    // EXIF 90 gives 180 % 180 = 0, so the width is reported.
    return ((int) rotation + exifRotation) % 180 != 0 ? originalHeight : originalWidth;
  }

  public final int getRotatedHeight() {
    return ((int) rotation + exifRotation) % 180 != 0 ? originalWidth : originalHeight;
  }

  public final void drawClipped(Canvas canvas) {
    synchronized (ClippedImageItem.class) {
      // The on-screen draw uses the source bitmap from BatchPhotosManager's memory cache, not
      // processedBitmap, and draws nothing if the cache has none. The clip sits between save and
      // restore so it does not limit later draws.
      Bitmap bmp = BatchPhotosManager.getInstance().getBitmapFromMemCache(sourceUri);
      if (BitmapUtils.isValid(bmp)) {
        if (fitMode == 7) {
          canvas.drawColor(Color.TRANSPARENT);
        }
        canvas.save();
        Path clippingMask = shape.getPath();
        if (clippingMask != null) {
          canvas.clipPath(clippingMask);
        }
        try {
          canvas.drawBitmap(bmp, transformMatrix, bitmapPaint);
        } catch (Exception e) {
          CrashFilter.reportError(context, e, "mBitmap=" + bmp);
        }
        canvas.restore();
      }
    }
  }

  @Override protected final int getTargetSize(int targetWidth, int targetHeight) {
    final int width, height;
    // A request equal to the polygon bounds size is a screen-sized load, answered from the raw
    // bounds at the shape size; any other request scales the bounds to it. The longer rounded side
    // is returned and used as a square target.
    if (targetWidth == boundsWidth && targetHeight == boundsHeight) {
      RectF newBounds = shape.getRawBounds(shapeWidth, shapeHeight);
      width = Math.round(newBounds.width());
      height = Math.round(newBounds.height());
    } else {
      RectF newBounds = shape.getBounds(targetWidth, targetHeight);
      width = Math.round(newBounds.width());
      height = Math.round(newBounds.height());
    }
    return Math.max(width, height);
  }

  public final void updateShape(List<PointF> points, float spacing, int width, int height) {
    // Same as createShape but reuses the existing viewport, so createShape must have run first.
    inputWidth = width;
    inputHeight = height;
    shape.setPolygon(points, width, height, spacing, shapeWidth, shapeHeight);
    layoutWidth = Math.round(shape.getBounds().width());
    layoutHeight = Math.round(shape.getBounds().height());
    boundsWidth = Math.round(shape.getPolygonBounds().width());
    boundsHeight = Math.round(shape.getPolygonBounds().height());
  }

  public final void createShape(List<PointF> points, float spacing, int width, int height) {
    inputWidth = width;
    inputHeight = height;
    shape = new GlViewPort(points, width, height, spacing, shapeWidth, shapeHeight);
    layoutWidth = Math.round(shape.getBounds().width());
    layoutHeight = Math.round(shape.getBounds().height());
    boundsWidth = Math.round(shape.getPolygonBounds().width());
    boundsHeight = Math.round(shape.getPolygonBounds().height());
  }

  @Override public final int loadImage(int tw, int th) {
    int result = super.loadImage(tw, th);
    // Only a successful load (0) is checked; error codes from the decode or filter pass through
    // unchanged.
    if (result == 0) {
      boolean bIsInvalidden = true;
      Matrix matrix = this.transformMatrix;
      if ((!(matrix == null || matrix.isIdentity()))) {
        float[] values = new float[9];
        matrix.getValues(values);
        boolean finite = true;
        for (float f : values) {
          if (Float.isNaN(f) || Float.isInfinite(f)) {
            finite = false;
            break;
          }
        }
        bIsInvalidden = !finite;
      }
      // Recompute the layout when the transform is identity or broken.
      if (bIsInvalidden) {
        // The fit now uses the processed bitmap's size, which can be smaller than the cached
        // source when the decode was subsampled, and the EXIF rotation is read again.
        bitmapHeight = processedBitmap.getHeight();
        bitmapWidth = processedBitmap.getWidth();
        exifRotation = BitmapUtils.getExifRotation(context, sourceUri);
        fitToLayout();
      }
    }
    return result;
  }

  public final void saveToBitmap(Bitmap toBitmap) {
    AnalyticsUtils.logEvent("ImageItem/Save");
    final Canvas canvas = new Canvas(toBitmap);
    // The filtered bitmap from loadImage is required; saving without one throws.
    if (!BitmapUtils.isValid(processedBitmap)) {
      throw new InvalidParameterException("FilteredBitmap is not valid");
    }
    RectF countourBounds = new RectF(shape.getPolygonBounds());
    RectF newBounds = shape.getBounds(canvas.getWidth(), canvas.getHeight());
    ClipPathData clipPath = shape.getScaledPolygon(canvas.getWidth(), canvas.getHeight());
    final float bndMaxSide1 = Math.max(countourBounds.width(), countourBounds.height());
    final float bndMaxSide2 = Math.max(newBounds.width(), newBounds.height());
    Matrix m = new Matrix(transformMatrix);
    // preScale turns processed pixels back into the bitmapWidth/bitmapHeight units that
    // transformMatrix expects; a 2000 px wide bitmap decoded at 1000 px gives 2. postScale then
    // grows the on-screen geometry to the output, so polygon bounds with a 300 px longest side and
    // output bounds of 900 px give 3.
    m.preScale((float) bitmapWidth / processedBitmap.getWidth(),
      (float) bitmapHeight / processedBitmap.getHeight(), 0, 0);
    m.postScale(bndMaxSide2 / bndMaxSide1, bndMaxSide2 / bndMaxSide1, 0, 0);
    if (fitMode == 7) {
      canvas.drawColor(Color.TRANSPARENT);
    }
    canvas.save();
    // fitMode 7 draws the photo without the polygon clip.
    if (clipPath != null && fitMode != 7) {
      canvas.clipPath(clipPath);
    }
    canvas.drawBitmap(processedBitmap, m, bitmapPaint);
    canvas.restore();
    // processedBitmap is recycled after the save, so loadImage must run again before another save.
    BitmapUtils.recycle(processedBitmap);
  }

  @Override public final void fitToLayout() {
    // With a quarter-turn rotation, the bitmap's width and height are swapped so the fit matches
    // the image as it is shown.
    if (isDimensionsSwapped()) {
      computeTransform(boundsWidth, boundsHeight, bitmapHeight, bitmapWidth);
    } else {
      computeTransform(boundsWidth, boundsHeight, bitmapWidth, bitmapHeight);
    }
    // computeTransform fits to a box at the origin, so this shift moves the photo onto the
    // polygon's place in the viewport.
    transformMatrix.postTranslate(shape.getPolygonBounds().left, shape.getPolygonBounds().top);
  }

  @Override protected final boolean loadSource(Uri uri) {
    // Decodes for the polygon bounds rather than the layout size that the base version uses.
    boolean result = loadSourceSized(uri, boundsWidth, boundsHeight);
    float boundsMaxSide = Math.max(boundsWidth, boundsHeight);
    float layoutMaxSide = Math.max(layoutWidth, layoutHeight);
    float fit = layoutMaxSide / boundsMaxSide;
    // When the polygon bounds are larger than the viewport bounds and the input size is smaller
    // than the shape size on both axes, the fitted photo is shrunk by their ratio and recentred.
    // For example, bounds 400 x 300 and layout 360 x 280 give fit = 360 / 400 = 0.9.
    if (result && fit < 1.0f && inputHeight < shapeHeight && inputWidth < shapeWidth) {
      double width = shape.getBounds().width() * 1.0d / getBitmapWidth() * 1.0d;
      double height = (shape.getBounds().height() * 1.0f) / getBitmapHeight() * 1.0f;
      fitScale = Math.min(width, height);
      getTransformMatrix().postScale(fit, fit, 0.0f, 0.0f);
      // Mapping the points before the translate gives the current centre to move from; mapping
      // again after keeps mappedPoints in step with the final matrix.
      getTransformMatrix().mapPoints(mappedPoints, sourcePoints);
      // The target centre is the centre of the viewport bounds, with the width and height rounded
      // first.
      float centerX = shape.getBounds().left + Math.round(shape.getBounds().width()) / 2.0f;
      float centerY = shape.getBounds().top + Math.round(shape.getBounds().height()) / 2.0f;
      getTransformMatrix().postTranslate(centerX - getCenterX(), centerY - getCenterY());
      getTransformMatrix().mapPoints(mappedPoints, sourcePoints);
    }
    return result;
  }

  @Override protected final boolean needsRotation() {
    // A shape whose size differs from its polygon bounds never asks for rotation; otherwise the
    // base orientation check decides.
    if (shapeWidth != boundsWidth || shapeHeight != boundsHeight) return false;
    return super.needsRotation();
  }
}
