/*
 * Closes the feedback dialog on either its not-now or its submit button. No input is read or sent
 * here, and clicks on other views do nothing.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.view.View;

import com.photocollage.collagemaker.photoeditor.R;

final class ReportDialogClickListener implements View.OnClickListener {
  final FeedbackDialogFragment fragment;

  ReportDialogClickListener(FeedbackDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    if (view.getId() == R.id.not_now_btn) {
      fragment.close();
    } else if (view.getId() == R.id.submit_btn) {
      fragment.close();
    }
  }
}
