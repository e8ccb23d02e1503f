package com.jalralin.collagemaker.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalralin.baseutils.utils.EventBusManager;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.event.ItemEvent;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Tool row of the collage editor. A tap posts an ItemEvent with the tool's id on the event bus
 * (ImageEditPresenter.handleMenuClick opens the tool). Menu index 7 (original) or 1 (fit) tells
 * which layout the fit tool (16) switches to next.
 */
public class EditToolsMenuLayout extends HorizontalScrollView implements View.OnClickListener {
    private static final int[][] TOOLS = {{2, R.string.layout}, {11, R.string.border}, {1, R.string.ratio},
            {16, R.string.inside}, {4, R.string.background}, {3, R.string.filter}, {12, R.string.adjust},
            {5, R.string.sticker}, {6, R.string.text}, {7, R.string.doodle}, {8, R.string.frame},
            {9, R.string.crop}, {13, R.string.tattoo}, {10, R.string.gallery}};
    final Context context;
    final LinearLayout menuContainer;
    private boolean locked;

    public EditToolsMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setHorizontalScrollBarEnabled(false);
        menuContainer = new LinearLayout(context);
        addView(menuContainer);
        int padding = ScreenUtils.dp2px(context, 8);
        for (int[] tool : TOOLS) {
            TextView item = new TextView(context);
            item.setId(tool[0]);
            item.setText(tool[1]);
            item.setGravity(Gravity.CENTER);
            item.setMinWidth(ScreenUtils.dp2px(context, 56));
            item.setPadding(padding, padding, padding, padding);
            item.setTextColor(getResources().getColor(R.color.white_color));
            item.setOnClickListener(this);
            menuContainer.addView(item);
        }
    }

    @Override
    public void onClick(View view) {
        EventBusManager.getInstance().post(this, new ItemEvent(view.getId()));
    }

    /**
     * Enables all tools, scrolls back to the start and, when the row is wider than the screen,
     * slides it in once to show that it scrolls.
     */
    public void reset() {
        setItemsEnabled(true);
        scrollTo(0, 0);
        post(new EditToolsMenuScroller(this));
    }

    public void setMenuIndex(int index) {
        ((TextView) menuContainer.findViewById(16)).setText(index == 7 ? R.string.original : R.string.inside);
    }

    public void setItemsEnabled(boolean enabled) {
        for (int i = 0; i < menuContainer.getChildCount(); i++) {
            View item = menuContainer.getChildAt(i);
            item.setEnabled(enabled);
            item.setAlpha(enabled ? 1.0f : 0.4f);
        }
    }

    /**
     * A locked row does not scroll; its tools can still be tapped.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMenuState(boolean expand) {
        setVisibility(expand ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !locked && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !locked && super.onTouchEvent(event);
    }
}
