/*
 * Places one photo bitmap on a collage canvas as a freely movable item and draws it with an
 * optional nine-patch frame, a stroked border and a selection outline. setBitmap must run first.
 * It stores the canvas size in the inherited index and zOrder fields, builds the local bounds and
 * centers the photo on the anchor's fraction of the canvas. Each draw rebuilds the inset and
 * bounds from the current ratio and scale, composes the matrix and caches the mapped points, and
 * flags the item once it leaves the canvas. scaleBy, getCenter, getTouchBounds and getScaleRatio
 * read those cached points, so they reflect the last draw.
 */
package com.jalralin.collagemaker.photoproc.freeitem;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import com.jalralin.baseutils.utils.GeometryUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.photoproc.filter.ISCropFilter;
import com.jalralin.collagemaker.photoproc.filter.ISGPUFilter;

public final class BitmapFreeItem
  extends FreeItem
{
  private int index2;
  private float bitmapHeight;
  private float bitmapWidth;
  /**
   * Four segments of x0,y0,x1,y1 for Canvas.drawLines in the order top, bottom, left, right;
   * computeBounds rebuilds them.
   */
  private float[] borderLines;
  private boolean borderVisible;
  private float cornerRadius;
  private boolean imageVisible;
  /**
   * Amount, usually negative, by which the frame drawable's rect grows past the bitmap: the
   * density base minus the floored half stroke.
   */
  private float inset;
  private float baseInset;
  private float offsetX2;
  private float offsetY2;
  private float stretchScale;
  private float secondaryScale;
  /**
   * Full border width in pixels (10dp) at ratio 1; every stroke and inset is derived from it.
   */
  private float baseSize;
  /**
   * Border strength, the stored border progress divided by 100; zero hides the stroke.
   */
  private float ratio;
  private float outlineStrokeWidth;
  private float strokeWidth;
  private boolean stretched;
  /**
   * Fractions of the canvas width and height where setBitmap centers the photo; it must be set
   * before setBitmap.
   */
  private AnchorPoint anchor;
  public int itemId;
  private NinePatchDrawable borderDrawable;
  private FilterHolder filterSet;
  private Paint outlinePaint;
  private Paint strokePaint;
  private Paint bitmapPaint;
  private Bitmap sourceBitmap;
  /**
   * Width grows by one stroke for stretched items; only the stretched branch of computeBounds
   * assigns it.
   */
  private RectF expandedBounds;
  private RectF bounds;

  public BitmapFreeItem()
  {
    this.borderDrawable = null;
    this.stretchScale = 1.0F;
    this.secondaryScale = 1.0F;
    // Flags 3 are ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG.
    this.outlinePaint = new Paint(3);
    float density = com.jalralin.baseutils.utils.ScreenUtils.getDisplayMetrics(this.context).density;
    this.scaleY = 1.0F;
    int densityDpi = this.context.getResources().getDisplayMetrics().densityDpi;
    this.strokePaint = new Paint(1);
    this.strokePaint.setAntiAlias(true);
    this.bitmapPaint = new Paint(3);
    this.bitmapPaint.setAntiAlias(true);
    this.bitmapPaint.setFilterBitmap(true);
    // SRC makes the photo's pixels replace the frame drawable's pixels under it inside the layer,
    // so the frame shows only around the photo.
    this.bitmapPaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC));
    this.baseSize = com.jalralin.baseutils.utils.ScreenUtils.dp2px(this.context, 10.0F);
    // The border ratio comes from the stored preference at creation; setRatio changes it later.
    this.ratio = (AppPreferences.getFreeBorderProgress(this.context) / 100.0F);
    // Computed before strokeWidth so the first inset already reflects the border; draw recomputes
    // it on each frame.
    this.updateInset(densityDpi, false);
    this.strokePaint.setAntiAlias(true);
    this.strokePaint.setColor(-1);
    this.strokeWidth = (this.baseSize * this.ratio);
    this.strokePaint.setStrokeWidth(this.strokeWidth);
    this.strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
    this.strokePaint.setDither(true);
    this.outlineStrokeWidth = com.jalralin.baseutils.utils.ScreenUtils.dp2px(this.context, 1.0F);
    this.cornerRadius = com.jalralin.baseutils.utils.ScreenUtils.dp2px(this.context, 2.0F);
    this.outlinePaint.setColor(this.context.getResources().getColor(com.photocollage.collagemaker.photoeditor.R.color.text_font_selected_color));
    this.outlinePaint.setStyle(android.graphics.Paint.Style.STROKE);
    // A zero ratio hides the stroked border but keeps the drawable frame.
    this.borderVisible = this.ratio != 0.0F;
  }

  public final void setRatio(float f)
  {
    this.ratio = f;
    // The stroke width itself is applied on the next draw.
    this.borderVisible = !(f == 0.0F);
  }

  public final float getScaledSize()
  {
    // scaleY is set to 1 in the constructor, so here this equals getPadding before rounding.
    return this.baseSize * this.scaleY * this.ratio;
  }

  public final FilterHolder getFilterHolder()
  {
    return this.filterSet;
  }

  public final void setFilterHolder(FilterHolder filterHolder)
  {
    this.filterSet = filterHolder;
  }

  public final AnchorPoint getAnchor()
  {
    return this.anchor;
  }

  public final void setAnchor(AnchorPoint anchor)
  {
    this.anchor = anchor;
  }

  public final void enableStretch()
  {
    this.stretched = true;
  }

  public final void setStretchScale(float f)
  {
    this.stretchScale = f;
  }

  public final void setSecondaryScale(float f)
  {
    this.secondaryScale = f;
  }

  public final float getBitmapWidth()
  {
    return this.bitmapWidth;
  }

  public final float getBitmapHeight()
  {
    return this.bitmapHeight;
  }

  public final void setBorderDrawable(NinePatchDrawable ninePatchDrawable)
  {
    this.borderDrawable = ninePatchDrawable;
  }

  public final NinePatchDrawable getBorderDrawable()
  {
    return this.borderDrawable;
  }

  /** Width of the border stroke around the photo, in pixels. */
  public final int getPadding()
  {
    // Example: a 30px baseSize with ratio 0.5 gives 15.
    return Math.round(this.baseSize * this.ratio);
  }

  /** Longer side of the shown bitmap, the size the filter preview decodes to. */
  public final int getImageSize()
  {
    return (int) Math.max(this.bitmapWidth, this.bitmapHeight);
  }

  public final void setPosition(float x, float y)
  {
    this.translateX = x;
    this.translateY = y;
  }

  private void updateInset(int densityDpi, boolean stretched)
  {
    // Unstretched strokes are divided by scaleX because the canvas is later scaled by scaleX,
    // which keeps the on-screen border width at baseSize*ratio.
    float halfStroke = stretched ? this.baseSize * this.stretchScale * this.ratio / 2.0F : this.baseSize * this.ratio / 2.0F / this.scaleX;
    // Base outward margin per density bucket; densities not listed here use -4.
    switch (densityDpi)
    {
    case DisplayMetrics.DENSITY_LOW:
      this.baseInset = -2.0F;
      break;
    case DisplayMetrics.DENSITY_MEDIUM:
      this.baseInset = -3.0F;
      break;
    case DisplayMetrics.DENSITY_HIGH:
      this.baseInset = -4.0F;
      break;
    case DisplayMetrics.DENSITY_XHIGH:
      this.baseInset = -5.0F;
      break;
    case DisplayMetrics.DENSITY_XXHIGH:
      this.baseInset = -5.0F;
      break;
    default:
      this.baseInset = -4.0F;
      break;
    }
    // Example: XHIGH (-5), baseSize 20, ratio 0.5 and scaleX 1 give a halfStroke of 5 and an inset
    // of -10, so the frame extends 10px on every side.
    this.inset = ((int)(this.baseInset - Math.floor(halfStroke)));
  }

  public final void setImageVisible(boolean z)
  {
    this.imageVisible = z;
  }

  private static Rect toRect(RectF rectF)
  {
    return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
  }

  private RectF computeBounds()
  {
    // Returns null for an unusable bitmap; draw then logs and skips the frame.
    if (!BitmapUtils.isValid(this.sourceBitmap))
      return null;
    int width = this.sourceBitmap.getWidth();
    int height = this.sourceBitmap.getHeight();
    float halfStroke = this.stretched ? this.stretchScale * this.baseSize * this.ratio / 2.0F : this.baseSize * this.ratio / 2.0F / this.scaleX;
    RectF rectF = new RectF(0.0F, 0.0F, width, height);
    // four border lines: top, bottom, left, right
    this.borderLines = new float[16];
    // The horizontal lines reach halfStroke past each side so the thick stroke fills the corner
    // squares that the vertical lines leave open.
    this.borderLines[(0 + 0)] = (rectF.left - halfStroke);
    this.borderLines[(0 + 1)] = rectF.top;
    this.borderLines[(0 + 2)] = (rectF.right + halfStroke);
    this.borderLines[(0 + 3)] = rectF.top;
    this.borderLines[(0 + 4)] = (rectF.left - halfStroke);
    this.borderLines[(0 + 5)] = rectF.bottom;
    this.borderLines[(0 + 6)] = (rectF.right + halfStroke);
    this.borderLines[(0 + 7)] = rectF.bottom;
    this.borderLines[(0 + 8)] = rectF.left;
    this.borderLines[(0 + 9)] = rectF.top;
    this.borderLines[(0 + 10)] = rectF.left;
    this.borderLines[(0 + 11)] = rectF.bottom;
    this.borderLines[(0 + 12)] = rectF.right;
    this.borderLines[(0 + 13)] = rectF.top;
    this.borderLines[(0 + 14)] = rectF.right;
    this.borderLines[(0 + 15)] = rectF.bottom;
    // Right minus left and bottom minus top, so the content size equals the bitmap size.
    float contentWidth = this.borderLines[12] - this.borderLines[10];
    float contentHeight = this.borderLines[11] - this.borderLines[9];
    // corners, edge midpoints and center of the item
    this.boundsPoints = new float[18];
    this.boundsPoints[(0 + 0)] = 0.0F;
    this.boundsPoints[(0 + 1)] = 0.0F;
    this.boundsPoints[(0 + 2)] = (contentWidth / 2.0F);
    this.boundsPoints[(0 + 3)] = 0.0F;
    this.boundsPoints[(0 + 4)] = contentWidth;
    this.boundsPoints[(0 + 5)] = 0.0F;
    this.boundsPoints[(0 + 6)] = contentWidth;
    this.boundsPoints[(0 + 7)] = (contentHeight / 2.0F);
    this.boundsPoints[(0 + 8)] = contentWidth;
    this.boundsPoints[(0 + 9)] = contentHeight;
    this.boundsPoints[(0 + 10)] = (contentWidth / 2.0F);
    this.boundsPoints[(0 + 11)] = contentHeight;
    this.boundsPoints[(0 + 12)] = 0.0F;
    this.boundsPoints[(0 + 13)] = contentHeight;
    this.boundsPoints[(0 + 14)] = 0.0F;
    this.boundsPoints[(0 + 15)] = (contentHeight / 2.0F);
    this.boundsPoints[(0 + 16)] = (contentWidth / 2.0F);
    this.boundsPoints[(0 + 17)] = (contentHeight / 2.0F);
    // Cloned so transformedPoints already has 18 slots when draw maps into it.
    this.transformedPoints = ((float[])this.boundsPoints.clone());
    this.bitmapWidth = width;
    this.bitmapHeight = height;
    if (this.stretched)
    {
      RectF stretchedRect = new RectF(0.0F, 0.0F, this.bitmapWidth, this.bitmapHeight);
      if (this.borderVisible)
      {
        // A negative inset grows the rect, so the frame drawable surrounds the photo.
        stretchedRect.inset(this.inset, this.inset);
      }
      else
      {
        // Without a border the density base alone is scaled by stretchScale.
        float stretchedInset = this.baseInset * this.stretchScale;
        stretchedRect.inset(stretchedInset, stretchedInset);
      }
      if (this.borderDrawable != null)
        this.borderDrawable.setBounds(toRect(stretchedRect));
      this.expandedBounds = new RectF(0.0F, 0.0F, this.bitmapWidth + 2.0F * halfStroke, this.bitmapHeight);
    }
    else
    {
      if (this.borderVisible)
      {
        rectF.inset(this.inset, this.inset);
      }
      else
      {
        float defaultInset = this.baseInset;
        rectF.inset(defaultInset, defaultInset);
      }
      if (this.borderDrawable != null)
        this.borderDrawable.setBounds(toRect(rectF));
    }
    // Local bounds start at the origin; placement comes only from the offsets and the matrix.
    return new RectF(0.0F, 0.0F, contentWidth, contentHeight);
  }

  public final void setBitmap(Bitmap bitmap, int index, boolean force)
  {
    // A null or recycled bitmap leaves the item unchanged.
    if (bitmap == null || bitmap.isRecycled())
      return;
    this.sourceBitmap = bitmap;
    // The inherited index and zOrder hold the canvas width and height that draw and scaleBy use.
    this.index = (int) this.canvasWidth;
    this.zOrder = (int) this.canvasHeight;
    // Caller's slot number, returned by getIndex.
    this.index2 = index;
    this.bounds = computeBounds();
    if (force)
    {
      // force reads expandedBounds, which only a stretched computeBounds assigns.
      this.offsetX2 = (this.index * this.anchor.x - this.expandedBounds.width() / 2.0F);
      this.offsetY2 = (this.zOrder * this.anchor.y - this.expandedBounds.height() / 2.0F);
    }
    if (this.bounds != null)
    {
      // Centers the photo on the anchor: a 1000px canvas, anchor.x 0.5 and a 400px bitmap give
      // offsetX = 500 - 200 = 300.
      this.offsetX = (this.index * this.anchor.x - this.bounds.width() / 2.0F);
      this.offsetY = (this.zOrder * this.anchor.y - this.bounds.height() / 2.0F);
    }
  }

  public final ISGPUFilter getFilter()
  {
    // These three filter methods need a FilterHolder from setFilterHolder first.
    return this.filterSet.getGpuFilter();
  }

  public final ISCropFilter getCropFilter()
  {
    return this.filterSet.getCropFilter();
  }

  public final void setCropFilter(ISCropFilter filter)
  {
    this.filterSet.setCropFilter(filter);
  }

  public final int getIndex()
  {
    return this.index2;
  }

  @Override
  public final void draw(Canvas canvas)
  {
    // Inset and bounds are rebuilt on every frame so changes to ratio, stretchScale or scaleX show
    // up without a new setBitmap.
    this.updateInset(this.context.getResources().getDisplayMetrics().densityDpi, this.stretched);
    this.bounds = this.computeBounds();
    if (this.bounds == null)
    {
      LogUtils.logError("FreeItem", "mBounds = null !!!!!");
      return;
    }
    canvas.save();
    this.transformMatrix.reset();
    // Stretched items get no uniform scale; their size comes from stretchScale in the stroke and
    // inset maths.
    if (!this.stretched)
    {
      float scale = this.scaleX;
      float pivotX = this.bounds.width() / 2.0F;
      float pivotY = this.bounds.height() / 2.0F;
      this.transformMatrix.postScale(scale, scale, pivotX, pivotY);
    }
    float flipX = this.isFlippedHorizontally() ? -1.0F : 1.0F;
    float flipY = this.isFlippedVertically() ? -1.0F : 1.0F;
    float pivotX = this.bounds.width() / 2.0F;
    float pivotY = this.bounds.height() / 2.0F;
    // Scale, flip and rotation all pivot on the local center before the translation, so they act
    // in item space and translateX+offsetX only positions the result.
    this.transformMatrix.postScale(flipX, flipY, pivotX, pivotY);
    this.transformMatrix.postRotate(this.rotation, this.bounds.width() / 2.0F, this.bounds.height() / 2.0F);
    float dx = this.translateX + this.offsetX;
    float dy = this.translateY + this.offsetY;
    this.transformMatrix.postTranslate(dx, dy);
    // The cached mapped points feed the visibility test below and later calls to getCenter,
    // getTouchBounds and scaleBy.
    this.transformMatrix.mapPoints(this.transformedPoints, this.boundsPoints);
    // the item counts as off screen when neither its center nor any point of it shrunk to 75% lies inside
    int outside;
    if (this.transformedPoints[16] > 0.0F && this.transformedPoints[16] < this.index && this.transformedPoints[17] > 0.0F && this.transformedPoints[17] < this.zOrder)
    {
      outside = 0;
    }
    else
    {
      float centerX = this.transformedPoints[16];
      float centerY = this.transformedPoints[17];
      float[] scaledPoints = new float[18];
      this.matrix.reset();
      this.matrix.postScale(0.75F, 0.75F, centerX, centerY);
      this.matrix.mapPoints(scaledPoints, this.transformedPoints);
      // The first eight points (corners and edge midpoints) are tested after shrinking toward the
      // center; the strict comparisons count a point on the canvas edge as outside.
      if (scaledPoints[0] > 0.0F && scaledPoints[0] < this.index && scaledPoints[1] > 0.0F && scaledPoints[1] < this.zOrder)
      {
        outside = 0;
      }
      else if (scaledPoints[2] > 0.0F && scaledPoints[2] < this.index && scaledPoints[3] > 0.0F && scaledPoints[3] < this.zOrder)
      {
        outside = 0;
      }
      else if (scaledPoints[4] > 0.0F && scaledPoints[4] < this.index && scaledPoints[5] > 0.0F && scaledPoints[5] < this.zOrder)
      {
        outside = 0;
      }
      else if (scaledPoints[6] > 0.0F && scaledPoints[6] < this.index && scaledPoints[7] > 0.0F && scaledPoints[7] < this.zOrder)
      {
        outside = 0;
      }
      else if (scaledPoints[8] > 0.0F && scaledPoints[8] < this.index && scaledPoints[9] > 0.0F && scaledPoints[9] < this.zOrder)
      {
        outside = 0;
      }
      else if (scaledPoints[10] > 0.0F && scaledPoints[10] < this.index && scaledPoints[11] > 0.0F && scaledPoints[11] < this.zOrder)
      {
        outside = 0;
      }
      else if (scaledPoints[12] > 0.0F && scaledPoints[12] < this.index && scaledPoints[13] > 0.0F && scaledPoints[13] < this.zOrder)
      {
        outside = 0;
      }
      else if (scaledPoints[14] > 0.0F && scaledPoints[14] < this.index && scaledPoints[15] > 0.0F && scaledPoints[15] < this.zOrder)
      {
        outside = 0;
      }
      else
      {
        outside = 1;
      }
    }
    if (outside != 0)
    {
      // mirrored keeps the position from the first frame found outside, so later frames don't
      // overwrite it; restorePosition can then return there.
      if (!this.mirrored)
      {
        this.dirty = true;
        this.savePosition();
        this.mirrored = true;
      }
    }
    else
    {
      // Back inside, both flags clear, so a later exit records a new position.
      this.mirrored = false;
      this.dirty = false;
    }
    canvas.concat(this.transformMatrix);
    if (this.stretched)
    {
      // The stretched path reads the drawable's bounds, so stretched items need a border drawable.
      Rect drawableBounds = this.borderDrawable.getBounds();
      // Flag 31 is Canvas.ALL_SAVE_FLAG; the layer is limited to the frame rect so SRC only
      // replaces pixels inside it.
      int saveCount = canvas.saveLayer(drawableBounds.left, drawableBounds.top, drawableBounds.right, drawableBounds.bottom, null, 31);
      if ((this.borderDrawable != null) && (this.imageVisible))
        this.borderDrawable.draw(canvas);
      if ((this.sourceBitmap != null) && (!this.sourceBitmap.isRecycled()))
        canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, this.bitmapPaint);
      canvas.restoreToCount(saveCount);
    }
    else
    {
      // The unstretched layer spans the current clip, and the photo is drawn at the local origin
      // within it.
      int saveCount = canvas.saveLayer(null, null, 31);
      if ((this.borderDrawable != null) && (this.imageVisible))
        this.borderDrawable.draw(canvas);
      if ((this.sourceBitmap != null) && (!this.sourceBitmap.isRecycled()))
        canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, this.bitmapPaint);
      canvas.restoreToCount(saveCount);
    }
    if (this.borderVisible)
    {
      if (this.stretched)
        this.strokePaint.setStrokeWidth(this.stretchScale * this.baseSize * this.ratio);
      else
        this.strokePaint.setStrokeWidth(this.baseSize * this.ratio / this.scaleX);
      canvas.drawLines(this.borderLines, this.strokePaint);
    }
    if ((this.highlighted) && (!this.stretched))
    {
      this.outlinePaint.setStrokeWidth(this.outlineStrokeWidth / this.scaleX);
      // TL to BR of the local bounds, widened by half a stroke so the outline sits on the border's
      // outer edge.
      RectF outlineRect = new RectF(this.boundsPoints[0], this.boundsPoints[1], this.boundsPoints[8], this.boundsPoints[9]);
      float outlineInset = this.baseSize * this.ratio / this.scaleX / 2.0F;
      outlineRect.inset(-outlineInset, -outlineInset);
      // The width and radius are divided by scaleX so the outline stays 1dp wide with 2dp corners
      // on screen.
      canvas.drawRoundRect(outlineRect, this.cornerRadius / this.scaleX, this.cornerRadius / this.scaleX, this.outlinePaint);
    }
    canvas.restore();
  }

  @Override
  public final void onBitmapSet(Bitmap bitmap)
  {
  }

  @Override
  public final RectF getTouchBounds()
  {
    // The box is centered on the mapped center but keeps the bitmap's local width and height, not
    // its scaled or rotated extent.
    float centerX = this.transformedPoints[16];
    float centerY = this.transformedPoints[17];
    float width = Math.abs(this.boundsPoints[4] - this.boundsPoints[0]);
    float height = Math.abs(this.boundsPoints[9] - this.boundsPoints[5]);
    return new RectF(centerX - width / 2.0F, centerY - height / 2.0F, centerX + width / 2.0F, centerY + height / 2.0F);
  }

  @Override
  public final void onRelease()
  {
  }

  public final void rotateBy(int degrees)
  {
    // Rotation accumulates in degrees and takes effect at the next draw.
    this.rotation += (float)degrees;
  }

  @Override
  public final void rotate(float degrees)
  {
    this.rotation += degrees;
  }

  public final boolean scaleBy(float scale)
  {
    // Starts from the last drawn matrix, so the test uses the on-screen geometry of that frame.
    Matrix scaleMatrix = new Matrix(this.transformMatrix);
    float centerX = this.transformedPoints[16];
    float centerY = this.transformedPoints[17];
    scaleMatrix.postScale(scale, scale, centerX, centerY);
    float[] scaledPoints = (float[])this.boundsPoints.clone();
    scaleMatrix.mapPoints(scaledPoints, this.boundsPoints);
    // TL to BL is the mapped height and TL to TR the mapped width.
    float heightLength = distance(scaledPoints[0], scaledPoints[1], scaledPoints[12], scaledPoints[13]);
    float widthLength = distance(scaledPoints[0], scaledPoints[1], scaledPoints[4], scaledPoints[5]);
    // growing is only allowed while the larger side still fits the larger canvas side
    boolean scaled;
    // Example: on a 1080x1920 canvas, a longer side of 2000 after scaling exceeds 1920, so 1.1 is
    // refused but 0.9 is accepted.
    if ((heightLength >= widthLength ? heightLength : widthLength) <= (this.zOrder >= this.index ? this.zOrder : this.index))
    {
      scaled = true;
    }
    else
    {
      scaled = scale < 1.0F;
    }
    if (scaled)
    {
      this.scaleX *= scale;
      // baseScale follows every accepted change.
      this.baseScale = this.scaleX;
    }
    return scaled;
  }

  @Override
  public final void translate(float translateX, float translateY)
  {
    // Deltas accumulate; the matrix picks them up on the next draw.
    this.translateY += translateY;
    this.translateX += translateX;
  }

  @Override
  public final void savePosition()
  {
    // Stored as ints, so fractions are dropped: 12.7 is saved as 12.
    this.minWidth = (int)this.translateX;
    this.minHeight = (int)this.translateY;
  }

  public final void restorePosition()
  {
    // Clearing both flags lets draw record a fresh position on the next exit from the canvas.
    this.dirty = false;
    this.mirrored = false;
    this.translateX = this.minWidth;
    this.translateY = this.minHeight;
  }

  @Override
  public final boolean isInteractive(long time)
  {
    return true;
  }

  @Override
  public final float getScaleRatio()
  {
    float mappedLength = GeometryUtils.distance(this.transformedPoints[0], this.transformedPoints[1], this.transformedPoints[4], this.transformedPoints[5]);
    float originalLength = GeometryUtils.distance(this.boundsPoints[0], this.boundsPoints[1], this.boundsPoints[4], this.boundsPoints[5]);
    // Mapped length of the top edge over its local length, which gives the effective uniform scale
    // including any flip or rotation.
    return mappedLength / originalLength;
  }

  @Override
  public final PointF getCenter()
  {
    float centerX = this.transformedPoints[16];
    float centerY = this.transformedPoints[17];
    return new PointF(centerX, centerY);
  }

  @Override
  public final void scaleAt(float scale, float x, float y)
  {
    // The touch point is ignored: scaling always pivots on the item's center, and a refused scale
    // is dropped silently.
    this.scaleBy(scale);
  }

  @Override
  public final FreeItem copy()
  {
    BitmapFreeItem bitmapFreeItem = new BitmapFreeItem();
    bitmapFreeItem.transformMatrix = new Matrix();
    bitmapFreeItem.label = this.label;
    bitmapFreeItem.translateX = this.translateX;
    bitmapFreeItem.translateY = this.translateY;
    bitmapFreeItem.canvasWidth = this.canvasWidth;
    bitmapFreeItem.canvasHeight = this.canvasHeight;
    bitmapFreeItem.rotation = this.rotation;
    bitmapFreeItem.widthPx = this.getWidthPx();
    bitmapFreeItem.heightPx = this.getHeightPx();
    bitmapFreeItem.scaleX = this.scaleX;
    bitmapFreeItem.anchorPoints = this.getRotateHandle();
    bitmapFreeItem.layerIndex = this.layerIndex;
    bitmapFreeItem.cornerIndex = this.cornerIndex;
    // The filter holder, anchor and border drawable are shared references; the bitmap, offsets and
    // slot number are not copied, and setBitmap supplies them.
    bitmapFreeItem.filterSet = this.filterSet;
    bitmapFreeItem.anchor = this.anchor;
    bitmapFreeItem.baseScale = this.baseScale;
    bitmapFreeItem.borderVisible = this.borderVisible;
    bitmapFreeItem.ratio = this.ratio;
    bitmapFreeItem.borderDrawable = this.borderDrawable;
    bitmapFreeItem.stretched = this.stretched;
    bitmapFreeItem.stretchScale = this.stretchScale;
    bitmapFreeItem.inset = this.inset;
    bitmapFreeItem.baseInset = this.baseInset;
    bitmapFreeItem.bitmapWidth = this.bitmapWidth;
    bitmapFreeItem.bitmapHeight = this.bitmapHeight;
    bitmapFreeItem.imageVisible = this.imageVisible;
    return bitmapFreeItem;
  }
}
