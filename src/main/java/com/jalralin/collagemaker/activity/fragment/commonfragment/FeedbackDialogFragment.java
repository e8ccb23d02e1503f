/*
 * Uses the same layout as ReportDialogFragment, but without its info code, text watcher or click
 * wrapper. Arguments are optional here and checked for null. Submit and not now each get a
 * single-purpose listener.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalralin.collagemaker.activity.fragment.filter.BaseFragment;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Free-text feedback dialog: submit mails the text (ReportSendClickListener), not now closes.
 */
public class FeedbackDialogFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_dialog;
    }

    @Override
    public String getFragmentName() {
        return "FeedbackDialogFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty description keeps the layout's heading.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("error report description"))) {
            ((TextView) view.findViewById(R.id.report_desc)).setText(getArguments().getString("error report description"));
        }
        EditText inputText = view.findViewById(R.id.report_input);
        // The listener receives the EditText itself rather than its current text, which at this
        // point is still whatever the layout starts with.
        view.findViewById(R.id.submit_btn).setOnClickListener(new ReportSendClickListener(this, inputText));
        // ReportDialogClickListener gets only the fragment, so not now has no access to the input.
        view.findViewById(R.id.not_now_btn).setOnClickListener(new ReportDialogClickListener(this));
    }
}
