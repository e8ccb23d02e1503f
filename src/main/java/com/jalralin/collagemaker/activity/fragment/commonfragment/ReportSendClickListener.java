/*
 * Sends the feedback dialog's typed text by email when its send button is clicked, closing the
 * dialog first. The EditText is passed in at construction rather than read from the fragment.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import com.photocollage.collagemaker.photoeditor.R;
import android.view.View;
import android.widget.EditText;

import com.jalralin.collagemaker.common.AppUtils;

final class ReportSendClickListener implements View.OnClickListener {
  final FeedbackDialogFragment fragment;

  final EditText inputText;

  ReportSendClickListener(FeedbackDialogFragment fragment, EditText inputText) {
    this.fragment = fragment;
    this.inputText = inputText;
  }

  @Override
  public final void onClick(View view) {
    fragment.close();
    String content = inputText.getText().toString();
    if (content != null) {
      // The subject is the text length in parentheses followed by the feedback_subject string;
      // five typed characters give "(5)" plus that string.
      String s = "(" + content.length() + ")" + fragment.context.getResources()
          .getString(R.string.feedback_subject);
      AppUtils.sendFeedbackEmail(fragment.getActivity(), content, s);
    }
  }
}
