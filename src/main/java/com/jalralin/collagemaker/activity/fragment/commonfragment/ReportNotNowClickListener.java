/*
 * Handles the report dialog's not-now button. It logs the click, toggles the soft keyboard through
 * the manager passed in at construction, and closes the dialog. It then runs the caller's
 * long-click listener if a wrapper with one was supplied.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalralin.baseutils.utils.LogUtils;

final class ReportNotNowClickListener implements View.OnClickListener {
  final ReportDialogFragment fragment;

  final InputMethodManager inputManager;

  ReportNotNowClickListener(ReportDialogFragment fragment, InputMethodManager inputManager) {
    this.fragment = fragment;
    this.inputManager = inputManager;
  }

  @Override
  public final void onClick(View view) {
    LogUtils.log("TesterLog-Other", "点击Not Now取消发送Report按钮");
    inputManager.
        toggleSoftInput(0, 2);
    fragment.close();
    if (fragment.clickWrapper != null && (fragment.clickWrapper.getOnLongClickListener() != null)) {
      fragment.clickWrapper.getOnLongClickListener().onClick(view);
    }
  }
}
