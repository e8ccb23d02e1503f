/*
 * Holds the state shared by collage items. This includes the layout size an item is fitted into, a
 * user matrix that collects rotations and is exported as nine values, a transform matrix that maps
 * the item's bitmap into the layout, and a fill colour. It also holds point arrays of four corners
 * plus a centre as x,y pairs; subclasses fill sourcePoints, map them through the transform into
 * mappedPoints, and read the centre back through getCenterX and getCenterY.
 */
package com.jalralin.collagemaker.photoproc.glitems;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;

public abstract class BaseGlItem {

  /**
   * The base version loads nothing and returns 0, the code that subclasses use for success.
   */
  public int loadImage(int layoutWidth, int layoutHeight) {
    return 0;
  }

  public final Matrix getTransformMatrix() {
    return transformMatrix;
  }

  public final float[] getMatrixValues() {
    final float[] values = new float[9];
    matrix.getValues(values);
    return values;
  }

  protected int layoutWidth, layoutHeight;
  protected Matrix transformMatrix = new Matrix();
  protected Matrix matrix = new Matrix();
  protected double fitScale = 1.0, layoutScale = 1.0;
  protected float rotation = 0;
  protected boolean supportsMove = true, supportsScale = true;
  protected int fillColor = Color.WHITE;
  protected float[] sourcePoints = new float[10];
  protected float[] mappedPoints = new float[10];
  protected boolean flipVertical = false, flipHorizontal = false;
  protected Bundle state = new Bundle();

  protected Context context;

  public final float getRotation() {
    return rotation;
  }

  public final int getLayoutWidth() {
    return layoutWidth;
  }

  public final void setLayoutWidth(int layoutWidth) {
    this.layoutWidth = layoutWidth;
    // A width of zero or less is still stored; it is only logged with a stack dump.
    if (layoutWidth <= 0) {
      LogUtils.log("restoreState", "layoutWidth is set to 0:");
      ScreenUtils.dumpStackTrace();
    }
  }

  public final int getLayoutHeight() {
    return layoutHeight;
  }

  public final void setLayoutHeight(int layoutHeight) {
    this.layoutHeight = layoutHeight;
  }

  public final int getFillColor() {
    return fillColor;
  }

  public final void setFillColor(int fillColor) {
    this.fillColor = fillColor;
  }

  public final void rotate(float degrees) {
    // Rotates the user matrix about the origin; transformMatrix is not touched.
    matrix.postRotate(degrees, 0, 0);
  }

  public final float getCenterX() {
    return mappedPoints[8];
  }

  public final float getCenterY() {
    return mappedPoints[9];
  }

  protected BaseGlItem() {
    // The application context is taken here, before subclass field initialisers run, so those
    // initialisers can use it.
    context = CollageMakerApplication.getAppContext();
  }
}
