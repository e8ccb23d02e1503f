/*
 * Seek bar listener for ImageFrameFragment whose behaviour depends on selectedFrameIndex. Above 0,
 * progress sets the frame intensity on the presenter; otherwise it becomes a zoom ratio. Only
 * user-driven changes reach the presenter, and the start and stop of tracking only log the active
 * mode.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.util.Log;
import android.widget.SeekBar;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.imageedit.ImageFramePresenter;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

final class FrameSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final ImageFrameFragment fragment;

  FrameSeekBarListener(ImageFrameFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    Log.e("Progress", "Progress:" + progress);
    // fromUser is false for progress set from code, so restoring a position does not push a change
    // to the presenter.
    if (fromUser) {
      if (fragment.selectedFrameIndex > 0) { // Adjust Frame Size
        LogUtils.log("TesterLog-Frame", "调整Frame大小：" + progress);
        // Linear map starting at 0.5, plus 1 for every 40 steps: progress 20 gives 20/40 + 0.5 =
        // 1.0, and 40 gives 1.5. The value is kept on the fragment before it is sent.
        fragment.frameIntensity = ((1.0f * progress) / 40) + 0.5f;
        ((ImageFramePresenter) fragment.presenter).changeImageFrameStatus(fragment.selectedFrameIndex, fragment.frameIntensity);
      } else { // Adjust InstaSize
        float ratio = ((ImageFramePresenter) fragment.presenter).getFrameRatio(progress);
        // When the collage mode is 7, the ratio is still computed and logged but is not applied.
        if (ItemUtils.getCollageMode() != 7) {
          ((ImageFramePresenter) fragment.presenter).changeZoom(ratio);
        }
        LogUtils.log("TesterLog-Fit", "调节Fit缩放拖动条：" + ratio);
      }
    }
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {
    if (fragment.selectedFrameIndex > 0) {
      LogUtils.log("TesterLog-Frame", "开始调整Frame大小");
    } else {
      LogUtils.log("TesterLog-Frame", "开始调整InstaSize");
    }
  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {
    if (fragment.selectedFrameIndex > 0) {
      LogUtils.log("TesterLog-Frame", "结束调整Frame大小");
    } else {
      LogUtils.log("TesterLog-Frame", "结束调整InstaSize");
    }
  }
}
