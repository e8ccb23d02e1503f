/*
 * Keeps a polygon whose points are percentages of a canvas and turns it into a ClipPathData at a
 * given pixel size, inset by offset and with corners rounded by cornerRatio. The constructor and
 * setPolygon store the points and canvas size, then build the cached polygon that getBounds(),
 * getPolygonBounds() and getPath() return. The size-taking methods build a new polygon on each
 * call and leave the cache alone. cornerRatio stays 0 throughout this class, so the corner radius
 * passed on is always 0.
 */
package com.jalralin.collagemaker.photoproc.glitems;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.jalralin.baseutils.graphics.ClipPathData;
import com.jalralin.baseutils.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public final class GlViewPort {
  private List<PointF> inputPoints;
  private List<PointF> points;

  /**
   * Bounds of the unscaled points, so in percent units; the public bounds getters return the
   * scaled polygon's bounds instead.
   */
  private RectF bounds;
  private float canvasWidth;
  private float canvasHeight;
  private float paddingX;
  private float paddingY;
  private boolean isIrregular;
  /**
   * Inset amount as a percentage of the canvas size, turned into pixels in buildPolygon.
   */
  private float offset;
  private float cornerRatio;
  private ClipPathData polygon;

  public GlViewPort() {
    this.inputPoints = new ArrayList<>();
    this.points = new ArrayList<>();
    this.isIrregular = false;
    this.offset = 0.0f;
    this.cornerRatio = 0.0f;
  }

  public GlViewPort(List<PointF> points, float width, float height, float offset,float paddingX, float paddingY) {
    this();
    updatePolygon(points, width, height, offset,paddingX,paddingY);
  }

  public final void setPolygon(List<PointF> points, float width, float height, float offset,float paddingX, float paddingY) {
    updatePolygon(points, width, height, offset,paddingX,paddingY);
  }

  /**
   * The point list is copied, but it holds the caller's PointF objects, so changing those objects
   * later changes this polygon when it is rebuilt.
   */
  private void updatePolygon(List<PointF> points, float width, float height, float offset,float paddingX,float paddingY) {
    this.points.clear();
    this.points.addAll(points);
    this.canvasWidth = width;
    this.canvasHeight = height;
    this.paddingX = paddingX;
    this.paddingY = paddingY;
    this.offset = offset;
    this.cornerRatio = 0.0f;

    Path mTmpPath = new Path();
    RectF rectF = new RectF();
    for (int i = 0; i < this.points.size(); i++) {
      PointF itemR = this.points.get(i);
      if (i == 0) {
        mTmpPath.moveTo(itemR.x, itemR.y);
      } else {
        mTmpPath.lineTo(itemR.x, itemR.y);
      }
    }
    mTmpPath.close();
    mTmpPath.computeBounds(rectF, true);
    this.bounds = rectF;

    // The cached polygon is built at the stored canvas size, and isIrregular is taken from that
    // built shape.
    this.polygon = buildPolygon(this.canvasWidth, this.canvasHeight, this.offset, this.cornerRatio);
    this.isIrregular = !this.polygon.isRegular();
    LogUtils.log("GlViewPort", "mIsIrregular=" + this.isIrregular);
    LogUtils.log("GlViewPort",
        "[mCanvasWidth, mCanvasHeight]=[" + this.canvasWidth + ", " + this.canvasHeight+ "], getBounds=" + this.polygon.getBounds());
  }

  public final RectF getBounds(float width, float height) {
    return buildPolygon(width, height, this.offset, this.cornerRatio).getBounds();
  }

  public final ClipPathData getScaledPolygon(float width, float height) {
    return buildPolygon(width, height, this.offset, this.cornerRatio);
  }

  // points are given in percent of the canvas size
  private ClipPathData buildPolygon(float width, float height, float offset, float cornerRatio) {
    ClipPathData polygon = new ClipPathData(width, height);
    for (int i = 0; i < this.points.size(); i++) {
      PointF point = this.points.get(i);
      // Percent to pixels: the point (50, 25) on an 800x600 canvas becomes (400, 150).
      float x = (point.x * width) / 100f;
      float y = (point.y * height) / 100f;
      polygon.addPoint(new PointF(x, y));
    }
    polygon.close();

    // Uses the smaller axis so the inset is even on all sides: offset 2 on 800x600 gives min(16,
    // 12) = 12 px.
    float d = Math.min((offset * width) / 100f, (offset * height) / 100f);
    LogUtils.log("GlViewPort", "adjustPolygon d=" + d);

    RectF bounds = polygon.getBounds();
    float r = Math.min(bounds.width(), bounds.height()) * cornerRatio / 2.0f;
    LogUtils.log("GlViewPort", "adjustPolygon r=" + r);

    // Hands inset d and radius r to ClipPathData.adjust, which reshapes the closed polygon.
    polygon.adjust(d, r, true);

    return polygon;
  }

  public final RectF getBounds() {
    return polygon.getBounds();
  }

  public final Path getPath() {
    return polygon;
  }

  /**
   * Offset and corner ratio are forced to 0, giving the bounds of the plain scaled polygon.
   */
  public final RectF getRawBounds(float width, float height) {
    return buildPolygon(width, height, 0.0f, 0.0f).getBounds();
  }

  public final RectF getPolygonBounds() {
    return polygon.getBounds();
  }

  /**
   * Builds the copy field by field rather than through super.clone. The point list is new but
   * holds the same PointF objects, and the polygon is rebuilt from the stored canvas size and
   * offset.
   */
  @Override
  protected final Object clone() {
    GlViewPort glViewPort = new GlViewPort();
    glViewPort.points = new ArrayList<>(this.points);
    glViewPort.bounds = new RectF(this.bounds);
    glViewPort.canvasWidth = this.canvasWidth;
    glViewPort.canvasHeight = this.canvasHeight;
    glViewPort.paddingX = this.paddingX;
    glViewPort.paddingY = this.paddingY;
    glViewPort.offset = this.offset;
    glViewPort.polygon = buildPolygon(this.canvasWidth, this.canvasHeight, this.offset, this.cornerRatio);
    return glViewPort;
  }
}
