/*
 * Overlay view that paints the shared border item from ItemUtils on each draw, but only when
 * ItemUtils.isBorderItem accepts it, and otherwise leaves the view transparent. It keeps no state
 * of its own, so what it shows depends entirely on that shared item when it is redrawn.
 */
package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class SwapOverlapView extends View {

  public SwapOverlapView(Context context) {
    super(context);
  }

  public SwapOverlapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SwapOverlapView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public SwapOverlapView(Context context, AttributeSet attrs, int defStyecAttr, int defStyleRes) {
    super(context, attrs, defStyecAttr, defStyleRes);
  }


  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawColor(Color.TRANSPARENT);
    BorderItem borderItem = ItemUtils.getBorderItem();
    if (ItemUtils.isBorderItem(borderItem)) {
      borderItem.draw(canvas);
    }
  }
}
