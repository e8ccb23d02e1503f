/*
 * Keeps the report dialog's submit view enabled only while the input has text. When the text is
 * non-empty, the view is clickable, enabled and green. When the text is empty, the view is
 * unclickable, disabled and a dim translucent black.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.photocollage.collagemaker.photoeditor.R;

final class ReportTextWatcher implements TextWatcher {
  final ReportDialogFragment report;

  final TextView submitView;

  ReportTextWatcher(ReportDialogFragment report, TextView submitView) {
    this.report = report;
    this.submitView = submitView;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public final void afterTextChanged(Editable s) {}

  /**
   * The state is recomputed from the whole current text on each change, so deleting the last
   * character disables submit again. The other two callbacks do nothing.
   */
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    String inputString = s.toString();
    if (inputString != null) {
      if (inputString.length() > 0) {
        submitView.setClickable(true);
        submitView.setEnabled(true);
        submitView.setTextColor(report.context.getResources().
            getColor(R.color.common_green_color));
      } else {
        submitView.setClickable(false);
        submitView.setEnabled(false);
        // An alpha of 66 out of 255 on black gives a faint text colour for the disabled state.
        submitView.setTextColor(Color.argb(66, 0, 0, 0));
        return;
      }
    }
  }
}
