/*
 * Lets the user give the selected text item a background from a row of fixed colours or a row of
 * gradient swatches, and set its opacity. onViewCreated builds one circle per colour and per
 * usable gradient model, then reads the item's colour, gradient index and opacity and highlights
 * the matching swatch through onSingleMode. setItemState repeats that read when another item is
 * selected, and the seek bar forwards user drags to the presenter. The bar holds transparency, so
 * the label shows 100 minus the progress.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.fragment.filter.BaseMvpPanel;
import com.jalralin.collagemaker.activity.widget.ThemeCircleView;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.model.media.BackgroundModelManager;
import com.jalralin.collagemaker.model.media.GradientModel;
import com.jalralin.collagemaker.presenter.imageedit.TextBackgroundPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.view.TextBackgroundView;
import com.jalralin.collagemaker.photoproc.adjustdrag.GradientDrawableFactory;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.List;

public class TextBackgroundPanel extends BaseMvpPanel
        implements SeekBar.OnSeekBarChangeListener, TextBackgroundView {
    @BindView(R.id.tv_text_bg)
    TextView mTvTextBg;
    @BindView(R.id.tv_text_opacity)
    TextView mTvTextOpacity;
    @BindView(R.id.color_list)
    LinearLayout mColorLayout;
    @BindView(R.id.gradient_list)
    LinearLayout mGradientLayout;
    @BindView(R.id.seekbar_opacity)
    SeekBar mOpacitySeekbar;
    @BindView(R.id.tv_opacity)
    TextView mTvOpacity;
    /**
     * Matched against each colour circle's int tag in onSingleMode.
     */
    int selectedColor;
    /**
     * -1 means no gradient; a value of 0 or more is matched against gradient circle values, then
     * onSingleMode sets it back to -1.
     */
    private int selectedGradientIndex = -1;
    /**
     * Matched by identity against gradient circle tags, so only the exact Drawable instance built
     * here can match.
     */
    Drawable selectedGradient;

    /**
     * Each entry becomes both the tag and the fill colour of one circle, in this order on screen.
     */
    private static final int[] BG_COLORS = {-20, -1, -16777216, -11645362, -4473925, -3465694, -42401, -47730,
            -169707, -20818, -17664, -6863, -3183, -10687283, -13119775, -13935696, -14526465, -7693057, -8181525,
            -1818113, -13618544, -7781889, -6148449, -9293282};


    @Override
    protected BasePresenter createPresenter() {
        return new TextBackgroundPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_bg_layout;
    }

    @Override
    protected boolean resetFitLayout() {
        return false;
    }

    @Override
    protected boolean shouldShowAdLayoutOnDestroy() {
        return false;
    }

    @Override
    protected boolean readFilterJson() {
        return false;
    }

    @Override
    protected boolean shouldShowMenuOnDestroy() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.applyTypeface(mTvTextBg, context);
        ViewUtils.applyTypeface(mTvTextOpacity, context);
        ViewUtils.applyTypeface(context, mTvTextBg);
        ViewUtils.applyTypeface(context, mTvTextOpacity);
        mOpacitySeekbar.setOnSeekBarChangeListener(this);
        mTvOpacity.setText(String.format("%s%%", "100"));
        for (int BG_COLOR : BG_COLORS) {
            ThemeCircleView themeCircle = new ThemeCircleView(getContext());
            // The int tag is read back with a cast by onSingleMode and by the click listener it is
            // given.
            themeCircle.setTag(BG_COLOR);
            themeCircle.setDiameter(ScreenUtils.dp2px(context, 47));
            themeCircle.setOnClickListener(new TextBackgroundColorClickListener(this));
            mColorLayout.addView(themeCircle);
        }

        final List<GradientModel> gradients = BackgroundModelManager.getGradients();
        // Each circle's value is the model index, not a count of added circles, so skipped entries
        // leave gaps; e.g. if model 2 is null, the circle after model 1 has value 3.
        for (int i = 0; i < gradients.size(); i++) {
            final GradientModel gradientModel = gradients.get(i);
            if (gradientModel == null) {
                continue;
            }
            Drawable drawable;
            // This one model is always drawn left to right instead of with its own orientation.
            if (gradientModel.getDrawableId() == R.drawable.pattern_gradient_14) {
                drawable = GradientDrawableFactory.createGradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT, gradientModel.getColors());
            } else {
                drawable = GradientDrawableFactory
                        .createGradientDrawable(gradientModel.getOrientation(),
                                gradientModel.getColors());
            }
            if (drawable == null) {
                continue;
            }
            ThemeCircleView gradient = new ThemeCircleView(getContext());
            gradient.setTag(drawable);
            gradient.setValue(i);
            gradient.setDiameter(ScreenUtils.dp2px(context, 47));
            gradient.setOnClickListener(new TextBackgroundGradientClickListener(this));
            mGradientLayout.addView(gradient);
        }
        TextItem textItem = ItemUtils.getSelectedTextItem();
        if (textItem != null) {
            selectedColor = textItem.getBgColor();
            selectedGradientIndex = textItem.getBgGradientIndex();
            int opacity = textItem.getBgOpacity();
            // A default background is shown as the fixed colour below, no gradient and progress 0,
            // which the label shows as 100%.
            if (textItem.isBackgroundDefault()) {
                selectedColor = 0xffffffec;
                selectedGradientIndex = -1;
                opacity = 0;
            }
            mOpacitySeekbar.setProgress(opacity);
            mTvOpacity.setText(String.format("%s%%", String.valueOf(100 - opacity)));
        }
        // A gradient index of 0 or more selects gradient mode, which clears every colour
        // highlight.
        onSingleMode(selectedGradientIndex >= 0);
    }

    /**
     * In colour mode a colour circle is highlighted when its tag equals selectedColor; in gradient
     * mode a gradient circle is highlighted when its drawable is selectedGradient or its value
     * equals selectedGradientIndex. Every circle's colour or drawable is reapplied from its tag.
     * Because the index is reset at the end, a later call matches gradients by drawable identity
     * alone.
     */
    final void onSingleMode(boolean isGradient) {
        for (int i = 0; i < mColorLayout.getChildCount(); i++) {
            View child = mColorLayout.getChildAt(i);
            // Only ThemeCircleView children carry the tags read below.
            if (child == null || !(child instanceof ThemeCircleView)) {
                continue;
            }
            ThemeCircleView v = (ThemeCircleView) child;
            v.setHighlighted(!isGradient && (int) v.getTag() == selectedColor);
            v.setColor((int) v.getTag());
        }
        for (int i = 0; i < mGradientLayout.getChildCount(); i++) {
            View child = mGradientLayout.getChildAt(i);
            if (child == null || !(child instanceof ThemeCircleView)) {
                continue;
            }
            ThemeCircleView v = (ThemeCircleView) child;
            v.setHighlighted(
                    isGradient && (v.getTag() == selectedGradient || v.getValue() == selectedGradientIndex));
            v.setDrawable((Drawable) v.getTag());
        }
        selectedGradientIndex = -1;
    }


    public final void setItemState(TextItem textItem) {
        if (textItem != null) {
            // Cleared so a drawable picked for the previous item cannot match; the gradient index
            // is taken from the item instead. A null item skips the read but still refreshes
            // highlights with the fields as they are.
            selectedGradient = null;
            selectedColor = textItem.getBgColor();
            selectedGradientIndex = textItem.getBgGradientIndex();
            int opacity = textItem.getBgOpacity();
            if (textItem.isBackgroundDefault()) {
                selectedColor = 0xffffffec;
                selectedGradientIndex = -1;
                opacity = 0;
            }
            mOpacitySeekbar.setProgress(opacity);
            mTvOpacity.setText(String.format("%s%%", String.valueOf(100 - opacity)));
        }
        onSingleMode(selectedGradientIndex >= 0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls in this class arrive with fromUser false, so they move the bar without
        // changing the item. A drag to 30 shows 70% and sends 30 to the presenter.
        if (fromUser) {
            mTvOpacity.setText(String.format("%s%%", String.valueOf(100 - progress)));
            ((TextBackgroundPresenter) presenter).setBackgroundOpacity(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtils.info("TextBackgroundPanel", "change bg opacity end : " + seekBar.getProgress());
    }

    /**
     * Refreshes only the opacity bar and label from the selected item, leaving swatch highlights
     * unchanged; skipped before the bar is bound or with no selected text item.
     */
    public final void updateDisplaySize() {
        TextItem textItem = ItemUtils.getSelectedTextItem();
        if (mOpacitySeekbar != null && textItem != null) {
            int opacity = textItem.getBgOpacity();
            if (textItem.isBackgroundDefault()) {
                opacity = 0;
            }
            mOpacitySeekbar.setProgress(opacity);
            mTvOpacity.setText(String.format("%s%%", String.valueOf(100 - opacity)));
        }
    }
}
