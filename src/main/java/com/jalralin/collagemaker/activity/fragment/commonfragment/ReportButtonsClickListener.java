/*
 * Handles the report dialog's submit and not-now buttons. Both dismiss the dialog and toggle the
 * soft keyboard; submit also emails the typed text.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalralin.collagemaker.common.AppUtils;
import com.photocollage.collagemaker.photoeditor.R;

final class ReportButtonsClickListener implements View.OnClickListener {
  final ReportDialogFragment fragment;

  ReportButtonsClickListener(ReportDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    InputMethodManager imm = (InputMethodManager) fragment.context.
        getSystemService("input_method");
    if (view.getId() == R.id.submit_btn) {
      fragment.close();
      imm.toggleSoftInput(0, 2);
      String str = fragment.inputText.getText().toString();
      // Email goes out only when the fragment has a non-empty subject. The subject is prefixed
      // with the text length, so 12 typed characters and subject S give "(12)S".
      if (str != null && !TextUtils.isEmpty(fragment.subject)) {
        String newSub = "(" + str.length() + ")" + fragment.subject;
        AppUtils.sendFeedbackEmail(fragment.
            getActivity(), str, newSub);
      }
    } else if (view.getId() == R.id.not_now_btn) {
      imm.toggleSoftInput(0, 2);
      fragment.close();
    }
  }
}
