/*
 * ImageView for one grid cell whose image, from a GridItemInfo, can be zoomed and scrolled inside
 * the cell. Its scroll position is stored back into the GridItemInfo as ratios of the scroll
 * range. setImageSource loads a bitmap capped at three gallery item sizes through ImageLoader, and
 * a size change posts a GridItemLayoutRunnable to run after the callback. applyScale switches to
 * matrix scaling and sets up the scroll range. The gesture and scale listener classes work through
 * the package-private fields and static helpers, and scaling gestures are ignored until a scroll
 * range exists.
 */
package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ImageLoader;
import com.jalralin.collagemaker.activity.gallery.util.GalleryUtils;

public class GridItemView extends ImageView {

  private Rect clipRect;
  private GestureDetectorCompat gestureDetector;
  private ScaleGestureDetector scaleDetector;

  GridItemInfo imageSource;
  /**
   * Null until applyScale has run or after loadImage resets it; while null, scrollTo neither
   * clamps nor records ratios.
   */
  ScrollRange scrollRange;
  /**
   * True until a load has actually been issued at a non-zero size, so a view that was not yet
   * measured retries on the next setImageSource.
   */
  boolean needsReload = true;
  /**
   * The view's own zoom, multiplied by the item's scale in applyScale.
   */
  float scale;
  /**
   * Kept in this field instead of going to View, so the base class's click handling never receives
   * it.
   */
  OnClickListener clickListener;

  static ScrollRange scrollRangeFor(final GridItemView view, final float scale) {
    return view.computeScrollRange(scale);
  }

  // Applies the item's zoom and restores its saved scroll position, or centers it.
  static void applyScale(final GridItemView view) {
    // For example, a view zoom of 1.5 on an item scale of 2 gives a total scale of 3.
    float totalScale = view.scale * view.imageSource.getScale();
    view.scrollRange = view.computeScrollRange(totalScale);
    Matrix matrix = new Matrix();
    matrix.setScale(totalScale, totalScale);
    view.setScaleType(ScaleType.MATRIX);
    view.setImageMatrix(matrix);
    // A saved ratio of 0.5 with rangeX 300 restores x = 150. superScrollTo avoids rewriting the
    // ratios being restored.
    if (view.imageSource.getScrollRatioX() != null && view.imageSource.getScrollRatioY() != null) {
      view.superScrollTo((int) (view.imageSource.getScrollRatioX() * view.scrollRange.rangeX),
          (int) (view.imageSource.getScrollRatioY() * view.scrollRange.rangeY));
    } else {
      // With no saved ratios the image is centered, and scrollTo also stores those ratios: rangeX
      // 301 gives x 150 and a ratio of 150/301.
      view.scrollTo(view.scrollRange.rangeX / 2, view.scrollRange.rangeY / 2);
    }
  }

  public GridItemView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initGestures(context);
  }

  public GridItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initGestures(context);
  }

  private void initGestures(final Context context) {
    scaleDetector = new ScaleGestureDetector(context, new GridItemScaleListener(this));
    gestureDetector = new GestureDetectorCompat(context, new GridItemGestureListener(this));
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    boolean consumed = false;
    if (scrollRange != null) {
      consumed |= scaleDetector.onTouchEvent(event);
    }
    consumed |= gestureDetector.onTouchEvent(event);
    return consumed;
  }

  @Override
  protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // On the first layout the old size is 0, so only a real resize forces a reload.
    if (oldw != 0 && oldh != 0) {
      needsReload = true;
    }
    // Posting defers the layout work until after this callback has returned.
    new Handler().post(new GridItemLayoutRunnable(this));
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    if (clipRect != null) {
      canvas.clipRect(clipRect);
    }
    super.onDraw(canvas);
  }

  @Override
  public void setOnClickListener(final OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public final void setImageSource(final GridItemInfo imageSource) {
    if (this.imageSource != imageSource) {
      needsReload = true;
      this.imageSource = imageSource;
      loadImage();
    } else if (needsReload) {
      loadImage();
    }
  }


  /**
   * Each load resets the view to centre-crop with no matrix and no scroll range, so zoom has to be
   * applied again once the new image is in. A cell 1080 px wide with a gallery item size of 200
   * requests 600 px.
   */
  private void loadImage() {
    scrollRange = null;
    setImageMatrix(null);
    setScaleType(ScaleType.CENTER_CROP);
    if (imageSource == null) {
      needsReload = false;
      return;
    }

    int width = Math.min(getWidth(), GalleryUtils.getItemSize(getContext()) * 3);
    int height = Math.min(getHeight(), GalleryUtils.getItemSize(getContext()) * 3);
    if (width != 0 && height != 0) {
      needsReload = false;
      LogUtils.log("GridItemView",
          "[width, height] = [" + width + ", " + height + "]");
      ImageLoader.getInstance(getContext())
          .loadImage(String.valueOf(imageSource.getSource()), this, width, height);
    }
  }

  /**
   * The range is the absolute overflow between the view and the scaled image. A 400 px wide view
   * showing a 300 px bitmap at scale 2 gives |400 - 600| = 200. A zero view size, a missing
   * drawable or a negative intrinsic size gives EMPTY.
   */
  private ScrollRange computeScrollRange(final float scale) {
    final int width = getWidth();
    final int height = getHeight();
    if (width == 0 || height == 0) {
      return ScrollRange.EMPTY;
    }
    Drawable drawable = getDrawable();
    if (drawable == null) {
      return ScrollRange.EMPTY;
    }
    final int bmWidth = drawable.getIntrinsicWidth();
    final int bmHeight = drawable.getIntrinsicHeight();
    if (bmWidth < 0 || bmHeight < 0) {
      return ScrollRange.EMPTY;
    }
    final int cw = Math.abs(Math.round(width - bmWidth * scale));
    final int ch = Math.abs(Math.round(height - bmHeight * scale));

    return new ScrollRange(cw, ch);
  }

  @Override
  public void scrollTo(int x, int y) {
    if (scrollRange != null) {
      if (x > scrollRange.rangeX) {
        x = scrollRange.rangeX;
      }
      if (x < 0) {
        x = 0;
      }
      if (y > scrollRange.rangeY) {
        y = scrollRange.rangeY;
      }
      if (y < 0) {
        y = 0;
      }
      imageSource.setScrollRatioX(scrollRange.rangeX == 0 ? 0.0f : x * 1.0f / scrollRange.rangeX);
      imageSource.setScrollRatioY(scrollRange.rangeY == 0 ? 0.0f : y * 1.0f / scrollRange.rangeY);
    }
    super.scrollTo(x, y);
  }

  // Scrolls without clamping and without storing the scroll ratios.
  private void superScrollTo(final int x, final int y) {
    super.scrollTo(x, y);
  }

  /**
   * EMPTY leaves both ranges at 0.
   */
  static final class ScrollRange {
    static final ScrollRange EMPTY = new ScrollRange();

    ScrollRange(final int rangeX, final int rangeY) {
      this.rangeX = rangeX;
      this.rangeY = rangeY;
    }

    ScrollRange() {
    }

    int rangeX;
    int rangeY;
  }

}
