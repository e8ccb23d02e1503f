/*
 * Tattoo-editing screen with an eraser mode and an opacity mode that share one seek bar; add,
 * apply, cancel, undo, redo and opacity changes go to ImageTattooPresenter. onViewCreated finds
 * the undo/redo and apply/cancel controls in the host activity rather than in the fragment layout,
 * and onDestroyView clears their listeners and hides them. onSingleMode keeps the mode flag,
 * presenter, seek bar and button tints in step with the selected sticker, and the seek-bar
 * callbacks map progress back to eraser size or opacity. mEnableEraser survives recreation through
 * the saved-instance bundle.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.fragment.imagefragment.BaseImageFragment;
import com.jalralin.collagemaker.activity.widget.EraserPreView;
import com.jalralin.collagemaker.activity.widget.SeekBarWithTextView;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.mvp.imageedit.ImageTattooPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.view.ITattooView;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.StickerItem;
import com.photocollage.collagemaker.photoeditor.R;

public class ImageTattooFragment extends
        BaseImageFragment implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        ITattooView {
    private View mBtnRedo;
    private View mBtnUndo;
    private TextView mBtnCancel;
    private TextView mBtnApply;

    private EraserPreView mEraserPreView;
    /**
     * True while the seek bar drives eraser size; it is saved under "mEnableEraser" and restored
     * in onViewCreated.
     */
    private boolean mEnableEraser;
    private View mUndoLayout;
    private View mToolBarLayout;

    @BindView(R.id.btn_add_tattoo)
    AppCompatImageView mBtnAdd;
    @BindView(R.id.btn_tattoo_eraser)
    LinearLayout mBtnEraser;
    @BindView(R.id.btn_tattoo_opacity)
    LinearLayout mBtnOpacity;
    @BindView(R.id.tattoo_opacity_seekbar)
    SeekBarWithTextView mSeekBar;
    /**
     * Time of the last discard toast from System.currentTimeMillis(); starting at 0 makes the
     * first exit request always warn instead of cancelling.
     */
    private long mLastToastTime = 0;

    @Override
    protected final BasePresenter createPresenter() {
        return new ImageTattooPresenter();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_tattoo_edit_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            this.mEnableEraser = savedInstanceState.getBoolean("mEnableEraser", false);
        }
        // These views belong to the activity's layout, so they are looked up through activity, and
        // findViewById yields null for any the layout lacks.
        this.mEraserPreView = (EraserPreView) this.activity.findViewById(R.id.tattoo_eraser_preview);
        mUndoLayout = this.activity.findViewById(R.id.doodle_undo_layout);
        this.mBtnUndo = this.activity.findViewById(R.id.doodle_undo);
        this.mBtnRedo = this.activity.findViewById(R.id.doodle_redo);
        ViewUtils.setVisible(this.mUndoLayout, true);
        ViewUtils.setOnClickListener(this.mBtnUndo, this);
        ViewUtils.setOnClickListener(this.mBtnRedo, this);
        this.mToolBarLayout = this.activity.findViewById(R.id.tattoo_tool_bar_layout);
        ViewUtils.setVisible(this.mToolBarLayout, true);
        this.mBtnCancel = (TextView) this.activity.findViewById(R.id.btn_tattoo_cancel);
        this.mBtnApply = (TextView) this.activity.findViewById(R.id.btn_tattoo_apply);
        ViewUtils.applyTypeface(this.mBtnCancel, this.context);
        ViewUtils.applyTypeface(this.mBtnApply, this.context);
        ViewUtils.setOnClickListener(this.mBtnCancel, this);
        ViewUtils.setOnClickListener(this.mBtnApply, this);
        // The bar starts at 0 with this fragment as its listener; onSingleMode below sets its real
        // value and direction.
        this.mSeekBar.setTattooThumb();
        this.mSeekBar.setValue(0);
        this.mSeekBar.setSeekListener(this);
        ViewUtils.setOnClickListener(this.mBtnEraser, this);
        ViewUtils.setOnClickListener(this.mBtnOpacity, this);
        ViewUtils.setOnClickListener(this.mBtnAdd, this);
        // Runs last, once every view is found, and applies the restored mode, or opacity mode when
        // none was saved.
        onSingleMode(this.mEnableEraser);
    }

    @Override
    protected final Rect calculateDisplayRect(int w, int height) {
        // Full width, height minus 252.5dp converted to pixels; at density 3 a 1920-pixel height
        // loses about 757 pixels.
        return new Rect(0, 0, w, height - ScreenUtils.dp2px(this.context, 252.5f));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The mode flag is written only into a non-null bundle.
        if (outState != null) {
            outState.putBoolean("mEnableEraser", this.mEnableEraser);
        }
    }

    @Override
    public void onClick(View view) {
        // Every tool button first sends a "BodyEdit" event naming the action, then acts; undo and
        // redo send no event.
        switch (view.getId()) {
            case R.id.btn_add_tattoo:
                SecondaryTracker.sendEventAfterClear(getContext(), "BodyEdit", "Add", "");
                ((ImageTattooPresenter) this.presenter).addTattoo();
                return;
            case R.id.btn_tattoo_cancel:
                SecondaryTracker.sendEventAfterClear(getContext(), "BodyEdit", "Cancel", "");
                ((ImageTattooPresenter) this.presenter).cancel();
                return;
            case R.id.btn_tattoo_apply:
                SecondaryTracker.sendEventAfterClear(getContext(), "BodyEdit", "Apply", "");
                ((ImageTattooPresenter) this.presenter).apply();
                return;
            case R.id.btn_tattoo_eraser:
                SecondaryTracker.sendEventAfterClear(getContext(), "BodyEdit", "Eraser", "");
                onSingleMode(true);
                return;
            case R.id.btn_tattoo_opacity:
                SecondaryTracker.sendEventAfterClear(getContext(), "BodyEdit", "Opacity", "");
                onSingleMode(false);
                return;
            case R.id.doodle_undo:
                ((ImageTattooPresenter) this.presenter).undo();
                return;
            case R.id.doodle_redo:
                ((ImageTattooPresenter) this.presenter).redo();
                return;
            default:
                return;
        }
    }

    /**
     * Called from onViewCreated, the eraser and opacity taps, updateDisplaySize and
     * onLoadComplete. It sets the mode on the presenter, shows the undo layout only in eraser mode
     * and reverses the bar in opacity mode.
     */
    private void onSingleMode(boolean isEraser) {
        this.mEnableEraser = isEraser;
        ((ImageTattooPresenter) this.presenter).setEraserMode(isEraser);
        ViewUtils.setVisible(this.mUndoLayout, isEraser);
        this.mSeekBar.setReversed(!isEraser);
        StickerItem sticker = ItemUtils.getSelectedStickerItem();
        // With a sticker selected, both buttons and the bar are enabled, the value comes from that
        // sticker, and the active button is tinted cyan while the other is white.
        if (sticker != null) {
            int value;
            this.mBtnEraser.setEnabled(true);
            this.mBtnOpacity.setEnabled(true);
            this.mSeekBar.setControlEnabled(true);
            // Eraser size maps linearly onto 0..100: size 37.5 gives (37.5 - 15) * 100 / 45 = 50.
            // The touch callbacks apply the inverse mapping.
            if (isEraser) {
                // Eraser size 15..60 shown as 0..100
                value = (int) (((sticker.getEraserSize() - 15.0f) * 100.0f) / 45.0f);
            } else {
                // Opacity is shown inverted: alpha 0.75 gives 100 - 75 = 25, which
                // onProgressChanged turns back with (100 - progress) / 100.
                value = 100 - ((int) (sticker.getAlpha() * 100.0f));
            }
            this.mSeekBar.setValue(value);
            ((ImageView) this.mBtnEraser.getChildAt(0)).setColorFilter(isEraser ? Color.rgb(42, 203, 234) : Color.rgb(255, 255, 255));
            ((TextView) this.mBtnEraser.getChildAt(1)).setTextColor(getResources().getColor(isEraser ? R.color.color_2acbea : R.color.white_color));
            ((ImageView) this.mBtnOpacity.getChildAt(0)).setColorFilter(!isEraser ? Color.rgb(42, 203, 234) : Color.rgb(255, 255, 255));
            ((TextView) this.mBtnOpacity.getChildAt(1)).setTextColor(getResources().getColor(!isEraser ? R.color.color_2acbea : R.color.white_color));
            return;
        }
        // With no selected sticker, both buttons and the bar are disabled, the value resets to 0
        // and both buttons are greyed.
        this.mBtnEraser.setEnabled(false);
        this.mBtnOpacity.setEnabled(false);
        this.mSeekBar.setControlEnabled(false);
        this.mSeekBar.setValue(0);
        ((ImageView) this.mBtnEraser.getChildAt(0)).setColorFilter(Color.rgb(72, 72, 72));
        ((TextView) this.mBtnEraser.getChildAt(1)).setTextColor(getResources().getColor(R.color.text_font_color));
        ((ImageView) this.mBtnOpacity.getChildAt(0)).setColorFilter(Color.rgb(72, 72, 72));
        ((TextView) this.mBtnOpacity.getChildAt(1)).setTextColor(getResources().getColor(R.color.text_font_color));
    }

    /**
     * Forces opacity mode and disables the add button.
     */
    public final void updateDisplaySize() {
        onSingleMode(false);
        this.mBtnAdd.setEnabled(false);
    }

    /**
     * Refreshes the controls in opacity mode after loading, picking up whichever sticker is now
     * selected.
     */
    public final void onLoadComplete() {
        onSingleMode(false);
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        if (this.mToolBarLayout != null) {
            // The toolbar is clickable only while loading is true, so during a load it consumes
            // touches on its own area.
            this.mToolBarLayout.setClickable(loading);
        }
    }

    @Override
    protected final boolean shouldShowAdLayoutOnCreate() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These views belong to the activity and hold this fragment as their listener, so the
        // listeners are cleared explicitly when the fragment's view goes away.
        ViewUtils.setOnClickListener(this.mBtnApply, (View.OnClickListener) null);
        ViewUtils.setOnClickListener(this.mBtnCancel, (View.OnClickListener) null);
        ViewUtils.setOnClickListener(this.mBtnUndo, (View.OnClickListener) null);
        ViewUtils.setOnClickListener(this.mBtnRedo, (View.OnClickListener) null);
        ViewUtils.setVisible(this.mUndoLayout, false);
        ViewUtils.setVisible(this.mToolBarLayout, false);
    }

    public final void getBackgroundView() {
        // Re-attaches this fragment as the cancel and apply listener, for example after
        // onDestroyView has cleared them.
        ViewUtils.setOnClickListener(this.mBtnCancel, this);
        ViewUtils.setOnClickListener(this.mBtnApply, this);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        float size;
        // The preview appears only in eraser mode, sized by the inverse mapping: progress 50 gives
        // 15 + 0.5 * 45 = 37.5.
        if (this.mEnableEraser) {
            if (this.mEraserPreView != null) {
                this.mEraserPreView.setVisibility(View.VISIBLE);
                float progress = (float) seekBar.getProgress();
                size = 15.0f + progress / 100.0f * 45.0f;
                this.mEraserPreView.setPreviewSize(size);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The preview is hidden when any drag ends, in either mode.
        ViewUtils.setVisible(this.mEraserPreView, false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes flagged fromUser are applied; other progress changes touch neither the
        // sticker nor the presenter.
        if (fromUser) {
            if (this.mEnableEraser) {
                // The new eraser size reaches the selected sticker only when the preview view was
                // found.
                if (this.mEraserPreView != null) {
                    final float size = 15.0f + 45.0f * (progress / 100.0f);
                    this.mEraserPreView.setPreviewSize(size);
                    final StickerItem sticker = ItemUtils.getSelectedStickerItem();
                    if (sticker != null) {
                        sticker.setEraserSize(size);
                    }
                }
            } else {
                ((ImageTattooPresenter) this.presenter).setOpacity((100 - progress) / 100.0f);
            }
        }
    }

    /**
     * The first call shows a toast and records the time. A second call less than 3000 ms later
     * cancels through the presenter, while a later one warns again and restarts the window.
     */
    public final void onExitRequested() {
        // A second request within three seconds cancels the edit
        if (System.currentTimeMillis() - this.mLastToastTime < 3000) {
            ((ImageTattooPresenter) this.presenter).cancel();
        } else {
            mLastToastTime = System.currentTimeMillis();
            Toast.makeText(this.context, R.string.press_again_to_discard, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final String getLogTag() {
        return "ImageTattooFragment";
    }
}
