/*
 * Border panel with two sliders that edit the collage through an ImageBorderPresenter. The border
 * slider shows the item margin times 100; the space slider shows the item spacing times 100
 * divided by spaceScale, or, for a template with layout points in AbnormityLayouts, 200 minus 200
 * times the item radius. updateTintButtons copies the current values onto the sliders when the
 * view is created and each time the fragment is shown again, and onProgressChanged sends the
 * inverse mapping back to the presenter.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jalralin.collagemaker.appdata.AbnormityLayouts;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.BorderPresets;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.imageedit.ImageBorderPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.view.BorderView;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

public class BorderFragment extends BaseImageFragment implements SeekBar.OnSeekBarChangeListener, BorderView {

    private static final String TAG = "BorderFragment";

    @BindView(R.id.border_seekbar)
    SeekBar mBorderSeekbar;
    @BindView(R.id.space_seekbar)
    SeekBar mSpaceSeekbar;

    @BindView(R.id.border_text_level)
    TextView mBorderLevel;
    @BindView(R.id.space_text_level)
    TextView mSpaceLevel;
    @BindView(R.id.border_layout)
    LinearLayout mBorderLayout;

    /**
     * Divisor between item spacing and space slider progress, also passed to setBorderWidth; e.g.
     * a spacing of 0.3 gives progress 3.
     */
    protected float spaceScale = 10f;

    @Override
    protected final BasePresenter createPresenter() {
        return new ImageBorderPresenter();
    }


    @Override
    protected final Rect calculateDisplayRect(int w, int h) {
        return null;
    }

    @Override
    protected final boolean resetFitLayout() {
        return false;
    }

    @Override
    protected final String getLogTag() {
        return TAG;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_border_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewUtils.applyTypeface(context, mBorderLevel);
        ViewUtils.applyTypeface(context, mSpaceLevel);

        // Sliders are synced before the listeners are attached, so this first sync does not reach
        // the presenter.
        updateTintButtons();

        mBorderSeekbar.setOnSeekBarChangeListener(this);
        mSpaceSeekbar.setOnSeekBarChangeListener(this);
    }

    /**
     * Syncs both sliders and their labels from the current item values. The border row is hidden
     * and left unchanged for a shaped (AbnormityLayouts) template.
     */
    public final void updateTintButtons() {
        // Both the row visibility and the space mapping depend on the template chosen for the
        // current photo count.
        int templateId = AppPreferences
                .getTemplateDrawableId(context, ItemUtils.getPhotoCount());
        boolean sysTemplate = AbnormityLayouts.hasLayoutPoints(templateId);
        ViewUtils.setVisible(mBorderLayout, !sysTemplate);
        if (!sysTemplate) {
            float borderRadius = ItemUtils.getItemMargin(context);
            // The cast truncates: a margin of 0.057 shows as 5.
            int progress = (int) (borderRadius * 100);
            mBorderSeekbar.setProgress(progress);
            mBorderLevel.setText(String.valueOf(progress));
        }

        int progress;
        if (AbnormityLayouts.hasLayoutPoints(templateId)) {
            // Shaped templates map radius inversely: radius 0.75 gives 200 - 150 = 50, and radius
            // 1 gives 0.
            progress = (int) (200 - 200 * ItemUtils.getItemRadius(context));
        } else {
            progress = (int) (ItemUtils.getItemSpacing(context) * 100 / spaceScale);
        }
        mSpaceSeekbar.setProgress(progress);
        mSpaceLevel.setText(String.valueOf(progress));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Re-syncs on each reshow; the listeners are attached by then and onProgressChanged does
        // not read fromUser, so any value this moves is sent to the presenter again.
        if (!hidden) {
            updateTintButtons();
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == mBorderSeekbar) {
            // Border progress 5 is sent to setBorderRadius as 0.05.
            mBorderLevel.setText(String.valueOf(progress));
            ((ImageBorderPresenter) presenter).setBorderRadius((float) progress / 100);
        } else if (seekBar == mSpaceSeekbar) {
            int templateId = AppPreferences.getTemplateDrawableId(context, ItemUtils.getPhotoCount());
            // The template is looked up on every change, so the mapping follows the current
            // template; progress 50 becomes 1 - 50/200 = 0.75, the inverse of updateTintButtons.
            if (AbnormityLayouts.hasLayoutPoints(templateId)) {
                mSpaceLevel.setText(String.valueOf(progress));
                ((ImageBorderPresenter) presenter).setBorderAbnormity((float) 1 - progress / 200f);
            } else {
                mSpaceLevel.setText(String.valueOf(progress));
                ((ImageBorderPresenter) presenter).setBorderWidth(progress, spaceScale);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

}
