/*
 * View that draws the shared DoodleItem returned by ItemUtils.getBackgroundItem and keeps that
 * item told of the view's pixel size. Touches go first to a DoodleTouchHandler bound to this view,
 * and only unconsumed events fall back to default View handling.
 */
package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.photoproc.adjustdrag.DoodleTouchHandler;

public class DoodleView extends View {

  private DoodleTouchHandler touchHandler;

  public DoodleView(Context context) {
    super(context);
    initView();
  }

  public DoodleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public DoodleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public DoodleView(Context context, AttributeSet attrs, int defStyecAttr, int defStyleRes) {
    super(context, attrs, defStyecAttr, defStyleRes);
    initView();
  }

  private void initView() {
    setLayerType(LAYER_TYPE_SOFTWARE, null);

    touchHandler = new DoodleTouchHandler(this);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (canvas != null) {
      canvas.drawColor(Color.TRANSPARENT);

      // With no doodle item the view draws nothing of its own.
      if (ItemUtils.getBackgroundItem() != null) {
        ItemUtils.getBackgroundItem().draw(canvas);
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    LogUtils.log("DoodleView", "surfaceChanged width = " + w + ", height = " + h);
    // The item learns the new view size before invalidate, so the next onDraw draws it at that
    // size.
    DoodleItem backgroundItem = ItemUtils.getBackgroundItem();
    if (backgroundItem != null) {
      backgroundItem.setViewWidth(w);
      backgroundItem.setViewHeight(h);
    }

    invalidate();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The default View handling runs only when the handler does not consume the event.
    boolean result = touchHandler.onTouchEvent(event);
    if (!result) result = super.onTouchEvent(event);
    return result;
  }

}
