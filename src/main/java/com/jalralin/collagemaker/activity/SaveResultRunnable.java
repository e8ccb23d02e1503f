/*
 * Handles the end of a save on the free result screen. It re-enables the home button and then
 * branches on the processor's save result string. On "0" it counts the save, may show the rate
 * popup, records and scans the saved file, refreshes the preview and enables sharing. On "2", "3"
 * or any other value it shows an error dialog and sends an analytics event.
 */
package com.jalralin.collagemaker.activity;

import com.photocollage.collagemaker.photoeditor.R;

import com.jalralin.baseutils.utils.ImageUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.mvp.presenter.ResultPresenter;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;

final class SaveResultRunnable implements Runnable {

  final FreeResultActivity mActivity;

  SaveResultRunnable(FreeResultActivity activity) {
    this.mActivity = activity;
  }

  @Override
  public final void run() {
    // The home button is re-enabled before the null check, so it becomes usable even when the
    // method returns early.
    this.mActivity.mBtnHome.setEnabled(true);
    if (this.mActivity.freeItemProcessor == null) {
      LogUtils.log("FreeResultActivity", "onFinishSaved mSaveManager == null");
      return;
    }

    switch (this.mActivity.freeItemProcessor.getSaveResult()) {
      case "0":
        // The saved count only goes up while the user has not rated the app.
        if (!AppPreferences.isRated(this.mActivity)) {
          AppPreferences.setSavedCount(this.mActivity,
              AppPreferences.getSavedCount(this.mActivity) + 1);
        }

        // The current hasPopupRate flag is passed in and replaced with the presenter's result, so
        // the presenter decides what the flag holds from now on.
        this.mActivity.hasPopupRate = ((ResultPresenter) this.mActivity.presenter)
            .showRatePopupIfNeeded(this.mActivity.hasPopupRate, this.mActivity);
        // savedImagePath is assigned before the scan and the preview refresh that follow.
        this.mActivity.savedImagePath = this.mActivity.freeItemProcessor.getSavedPath();
        ImageUtils.scanFile(this.mActivity, this.mActivity.savedImagePath);
        this.mActivity.updatePreview();
        ViewUtils.setVisible(this.mActivity.mPreviewLayout, true);
        ViewUtils.setVisible(this.mActivity.mSaveHintLayout, false);
        this.mActivity.shareAdapter.setShareEnabled(true);
        break;

      case "2":
        LogUtils
            .log("TesterLog-Save",
                "保存图片弹出ReportErr对话框，错误提示：保存图片SD卡没有挂载");
        FragmentFactory.showErrGeneralFragment(this.mActivity,
            this.mActivity.getString(R.string.mount_sd_warning_message), 2);
        SecondaryTracker.sendEvent(this.mActivity, "FreeResultActivity", "SaveResult",
            "SDCardNotMounted");
        break;

      case "3":
        LogUtils
            .log("TesterLog-Save",
                "保存图片弹出ReportErr对话框，错误提示：保存图片SD卡没有充分空间");
        FragmentFactory.showErrGeneralFragment(this.mActivity,
            this.mActivity.getString(R.string.save_fail_for_external_storage_no_space), 3);
        SecondaryTracker.sendEvent(this.mActivity, "FreeResultActivity", "SaveResult",
            "NoEnoughSpace");

        break;

      // Any result other than "0", "2" or "3" lands here, and this is the only branch that calls
      // ItemUtils.setCollageLocked(true).
      default:
        LogUtils
            .log("TesterLog-Save",
                "保存图片弹出ReportErr对话框，错误提示：保存图片失败！");
        FragmentFactory.showErrInfoCodeFragment(this.mActivity,
            this.mActivity.getString(R.string.save_fail), 1, null);
        SecondaryTracker
            .sendEvent(this.mActivity, "FreeResultActivity", "SaveResult",
                "FailedForOtherReason_1");
        ItemUtils.setCollageLocked(true);
        break;
    }

    // Failure branches never assign savedImagePath, so it is set to an empty string here; a null
    // path returned on success is also turned into an empty string.
    if (this.mActivity.savedImagePath == null) {
      this.mActivity.savedImagePath = "";
    }
  }
}
