/*
 * Handles the report dialog's submit button. After logging, toggling the soft keyboard and closing
 * the dialog, it passes the typed report and a length-prefixed subject to the caller's click
 * wrapper, if one with a click listener exists. It then emails the same text. The subject key is
 * read once from the fragment and used for both paths.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.common.AppUtils;

final class ReportSubmitClickListener implements View.OnClickListener {
  final ReportDialogFragment fragment;

  final InputMethodManager inputManager;

  ReportSubmitClickListener(ReportDialogFragment fragment, InputMethodManager inputManager) {
    this.fragment = fragment;
    this.inputManager = inputManager;
  }

  @Override
  public final void onClick(View view) {
    LogUtils.log("TesterLog-Other", "点击提交发送错误Report对话框");
    inputManager.
        toggleSoftInput(0, 2);
    fragment.close();
    String trackKey = fragment.subject;
    if (fragment.clickWrapper != null && (fragment.clickWrapper.getOnClickListener() != null)) {
      View.OnClickListener clickListener = fragment.clickWrapper.getOnClickListener();
      String content = "" + fragment.inputText.getText().toString();
      String subject = "(" + content.length() + ")" + trackKey;
      // The arguments are stored on the wrapper before its listener runs, so the listener can read
      // "report" and "subject" during its onClick.
      fragment.clickWrapper.putArg("report", content);
      fragment.clickWrapper.putArg("subject", subject);
      clickListener.onClick(view);
    }

    String content = fragment.inputText.getText().toString();
    if (content != null) {
      String s = "(" + content.length() + ")" + trackKey;
      AppUtils.sendFeedbackEmail(fragment.
          getActivity(), content, s);
    }
  }
}
