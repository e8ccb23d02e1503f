/*
 * Edits the selected text item's colour, opacity, shadow and outline. The colour list is a
 * horizontal RecyclerView whose adapter is marked with the item's colour string and scrolled to
 * it, with clicks handled by TextColorClickAdapter attached to the list. The opacity bar, its
 * label and both switches are filled from the item, and their listeners are registered only when
 * an item is selected. setItemState repeats the refresh when another item is selected.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.adapter.ColorSelectorAdapter;
import com.jalralin.collagemaker.activity.adapter.ItemSpaceDecoration;
import com.jalralin.collagemaker.activity.fragment.filter.BaseMvpPanel;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.imageedit.ImageItemPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.view.ImageItemView;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;
import com.photocollage.collagemaker.photoeditor.R;

public class TextColorPanel extends BaseMvpPanel
        implements SeekBar.OnSeekBarChangeListener, ImageItemView {
    @BindView(R.id.tv_text_opacity)
    TextView mTvTextOpacity;
    @BindView(R.id.seekbar_opacity)
    SeekBar mOpacitySeekbar;
    @BindView(R.id.tv_opacity)
    TextView mTvOpacity;
    @BindView(R.id.rv_text_color)
    RecyclerView mColorSelectorRv;
    @BindView(R.id.tv_text_color)
    TextView mTvTextColor;
    @BindView(R.id.switch_shadow)
    SwitchCompat mSwitchShadow;
    @BindView(R.id.tv_shadow)
    TextView mTvShadow;
    @BindView(R.id.switch_outline)
    SwitchCompat mSwitchOutline;
    @BindView(R.id.tv_outline)
    TextView mTvOutline;
    /**
     * Set together with layoutManager in onViewCreated; updateDisplaySize checks only this field,
     * so both must exist before it does any work.
     */
    ColorSelectorAdapter colorAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected BasePresenter createPresenter() {
        return new ImageItemPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_color_layout;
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
        ViewUtils.applyTypeface(mTvTextOpacity, context);
        ViewUtils.applyTypeface(mTvTextColor, context);
        ViewUtils.applyTypeface(mTvShadow, context);
        ViewUtils.applyTypeface(mTvOutline, context);
        ViewUtils.applyTypeface(context, mTvTextOpacity);
        ViewUtils.applyTypeface(context, mTvTextColor);
        ViewUtils.applyTypeface(context, mTvShadow);
        ViewUtils.applyTypeface(context, mTvOutline);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mColorSelectorRv.setLayoutManager(layoutManager);
        mColorSelectorRv.addItemDecoration(
                new ItemSpaceDecoration(ScreenUtils.dp2px(context, 15)));
        colorAdapter = new ColorSelectorAdapter(context, false);
        // Marks the selection before the adapter is attached; the layout manager keeps the scroll
        // target and applies it at the next layout.
        updateDisplaySize();
        mColorSelectorRv.setAdapter(colorAdapter);
        new TextColorClickAdapter(this, mColorSelectorRv);
        TextItem textItem = ItemUtils.getSelectedTextItem();
        if (textItem != null) {
            int opacity = textItem.getTextOpacity();
            mOpacitySeekbar.setProgress(opacity);
            // Attached after setProgress and only inside the null check, so with no selected item
            // the bar never reports changes.
            mOpacitySeekbar.setOnSeekBarChangeListener(this);
            mTvOpacity.setText(String.format("%s%%", String.valueOf(100 - opacity)));
            // The switches are set before their listeners exist, so the initial state fires no
            // handler; in setItemState the listeners are attached, so a state that differs from
            // the previous item does fire them.
            mSwitchShadow.setChecked(textItem.isShadowEnabled());
            mSwitchOutline.setChecked(textItem.isStrokeEnabled());
            mSwitchShadow.setOnCheckedChangeListener(new TextShadowCheckedListener(this));
            mSwitchOutline.setOnCheckedChangeListener(new TextOutlineCheckedListener(this));
        }
    }

    public final void setItemState(TextItem textItem) {
        if (textItem != null) {
            updateDisplaySize();
            int opacity = textItem.getTextOpacity();
            mOpacitySeekbar.setProgress(opacity);
            mTvOpacity.setText(String.format("%s%%", String.valueOf(100 - opacity)));
            mSwitchShadow.setChecked(textItem.isShadowEnabled());
            mSwitchOutline.setChecked(textItem.isStrokeEnabled());
        }
    }

    @Override
    protected String getLogTag() {
        return "TextColorPanel";
    }

    /**
     * Marks the item's colour in the adapter and scrolls its index to half the screen width from
     * the start edge, e.g. 540px on a 1080px-wide screen. Does nothing unless the selected item is
     * a text item and the adapter exists.
     */
    private void updateDisplaySize() {
        TextItem textItem = ItemUtils.getSelectedTextItem();
        if (ItemUtils.isTextItem(textItem) && colorAdapter != null) {
            colorAdapter.setSelectedColor(ViewUtils.toColorString(textItem.getTextColor()));
            layoutManager.scrollToPositionWithOffset(colorAdapter.getSelectedIndex(),
                    ScreenUtils.getScreenWidth(context) / 2);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // User drags only: the progress is saved under TextOpacityProgress and sent to the
        // presenter's setItemBlur, and the label shows 100 minus it, e.g. 25 shows 75%.
        if (fromUser) {
            mTvOpacity.setText(String.format("%s%%", String.valueOf(100 - progress)));
            AppPreferences.getPreferences(context)
                    .edit()
                    .putInt("TextOpacityProgress", progress)
                    .apply();
            ((ImageItemPresenter) presenter).setItemBlur(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtils.info("TextColorPanel", " change text opacity end : " + seekBar.getProgress());
    }
}
