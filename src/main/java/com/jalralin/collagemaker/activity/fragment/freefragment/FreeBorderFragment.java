/*
 * Border tab of the free-layout editor, with a border bar and a space bar. The space bar starts at
 * the value stored in AppPreferences, and each change goes to
 * FreeBorderPresenter.setBorderProgress. The border bar only updates its label, and its row stays
 * hidden. The space control is enabled only while there are free items, and this is checked again
 * each time the fragment is shown after being hidden.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.presenter.FreeBorderPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.filterview.FreeBorderView;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

public class FreeBorderFragment extends BaseFreeFragment implements SeekBar.OnSeekBarChangeListener, FreeBorderView {

    @BindView(R.id.border_layout)
    LinearLayout mBorderLayout;
    @BindView(R.id.space_icon)
    AppCompatImageView mSpaceIcon;
    @BindView(R.id.seekBar_border)
    SeekBar mBorderSeekbar;
    @BindView(R.id.textView_border_level)
    TextView mBorderLevel;
    @BindView(R.id.seekBar_space)
    SeekBar mSpaceSeekbar;
    @BindView(R.id.textView_space_level)
    TextView mSpaceLevel;

    @Override
    protected final BasePresenter createPresenter() {
        return new FreeBorderPresenter((ImageFreeActivity) getActivity());
    }

    @Override
    protected final String getLogTag() {
        return "FreeBorderFragment";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_free_border_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ViewUtils.applyTypeface(context, mBorderLevel);
        ViewUtils.applyTypeface(context, mSpaceLevel);
        // The stored value is put on the bar before the listeners are registered, so this first
        // setProgress does not reach the presenter.
        int progress = AppPreferences.getFreeBorderProgress(context);
        mSpaceSeekbar.setProgress(progress);
        mSpaceLevel.setText(String.valueOf(progress));
        initTintViews();
        mBorderSeekbar.setOnSeekBarChangeListener(this);
        mSpaceSeekbar.setOnSeekBarChangeListener(this);
    }

    private void initTintViews() {
        ViewUtils.setVisible(mBorderLayout, false);
        // The space control is enabled only while ItemUtils reports at least one free item.
        setSpaceEnabled(ItemUtils.getFreeItems().size() > 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again after a tab switch hid it checks the item count again, since
        // it may have changed in the meantime.
        if (!hidden){
            initTintViews();
        }
    }

    public final void setSpaceEnabled(boolean enable) {
        // The icon is white when enabled and grey 174 when disabled, and disabling also stops the
        // bar taking input.
        mSpaceIcon.setColorFilter(enable ? Color.rgb(255, 255, 255) : Color.rgb(174, 174, 174));
        mSpaceSeekbar.setEnabled(enable);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Called for both user drags and programmatic changes, since the fromUser flag is ignored.
        // Only the space bar feeds the presenter.
        if (seekBar == mBorderSeekbar) {
            mBorderLevel.setText(String.valueOf(i));
        } else if (seekBar == mSpaceSeekbar) {
            mSpaceLevel.setText(String.valueOf(i));
            ((FreeBorderPresenter)presenter).setBorderProgress(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
