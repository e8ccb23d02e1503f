/*
 * Page indicator that draws count dots in a row, painting the dot at currentIndex in selectedColor
 * and the rest in unselectedColor. Each dot gets a square cell 3×radius wide, so the view's size
 * follows count and radius rather than the layout's measure specs.
 */
package com.jalralin.collagemaker.activity.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.photocollage.collagemaker.photoeditor.R;

public class PreviewBottomRoundView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor;
    private int unselectedColor;

    private int count = 1;
    private int currentIndex = 0;

    private float radius;

    /**
     * This constructor skips initAttributes, so radius and both colors stay 0 and the view
     * measures 0×0.
     */
    public PreviewBottomRoundView(Context context) {
        super(context);
    }

    public PreviewBottomRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public PreviewBottomRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    public PreviewBottomRoundView(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr);
    }


    private void initAttributes(AttributeSet attrs, int defStyle) {
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PreviewBottomRoundView, defStyle, 0);
        Resources resources = getResources();
        // Attributes are read by index into R.styleable.PreviewBottomRoundView; the defaults are 3
        // dots and a radius of 1.5 dp.
        count = a.getInteger(2, 3);
        radius = a.getDimension(3, ScreenUtils.dp2px(getContext(), 1.5f));
        unselectedColor = a.getColor(0,
                resources.getColor(com.photocollage.collagemaker.photoeditor.R.color.grid_state_focused));
        selectedColor = a.getColor(1,
                resources.getColor(com.photocollage.collagemaker.photoeditor.R.color.white_color));

        a.recycle();
    }

    public final void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public final void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes from super.onMeasure are overwritten. Example: radius 3 px and count 4 give
        // 36×9.
        int heightSize = (int) (radius * 3);
        int widthSize = (int) (count * (radius * 3));

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dot i is centered at 1.5×radius×(2i+1): with radius 3 that gives 4.5, 13.5 and 22.5, the
        // middle of each 9 px cell. A currentIndex outside 0..count−1 leaves every dot unselected.
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentIndex ? selectedColor : unselectedColor);
            canvas.drawCircle(radius * 3/2 * (2*i+1), canvas.getHeight()/2, radius, paint);
        }
    }
}
