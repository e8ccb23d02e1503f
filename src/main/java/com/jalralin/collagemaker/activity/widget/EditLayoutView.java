package com.jalralin.collagemaker.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalralin.baseutils.utils.ScreenUtils;

/**
 * Layer over the collage preview. While photos load (progress between 0 and 100) it dims the
 * collage area and shows the percentage; unless editing is allowed it then takes the touches.
 */
public class EditLayoutView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect layoutBounds = new Rect();
    private int progress;
    private boolean canEdit;

    public EditLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ScreenUtils.dp2px(context, 16));
    }

    /**
     * Loading progress in percent; 0 or 100 ends the loading state.
     */
    public void setPage(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void reset() {
        setPage(0);
    }

    public boolean isShowing() {
        return progress > 0 && progress < 100;
    }

    /**
     * Redraws after the collage changed; flags tell which parts (15 is all of them). The collage
     * views beside this one (background, items, the doodle layer with its own cache) redraw too.
     */
    public void refresh(int flags) {
        invalidateAll(getParent() instanceof View ? (View) getParent() : this);
    }

    private static void invalidateAll(View view) {
        view.invalidate();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                invalidateAll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Size of the collage preview (its position is ignored). */
    public void setLayoutBounds(Rect bounds) {
        layoutBounds.set(bounds);
        invalidate();
    }

    /**
     * A fixed height (0 fills the parent) and the bottom space kept free, e.g. for the gallery.
     */
    public void updateLayout(int height, int paddingBottom) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), paddingBottom);
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isShowing() && !canEdit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isShowing()) {
            return;
        }
        Rect area = new Rect(0, 0, getWidth(), getHeight() - getPaddingBottom());
        if (!layoutBounds.isEmpty()) {
            // the preview is centred in the same parent
            area.inset((area.width() - layoutBounds.width()) / 2, (area.height() - layoutBounds.height()) / 2);
        }
        paint.setColor(0x99000000);
        canvas.drawRect(area, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(progress + "%", area.centerX(), area.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
