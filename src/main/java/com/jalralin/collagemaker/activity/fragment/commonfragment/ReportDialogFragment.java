/*
 * Reads its arguments in onViewCreated: the info code becomes the subject, then the optional click
 * wrapper and the description are taken. Submit starts disabled and is handed to
 * ReportTextWatcher. Which button listeners are used depends on whether a wrapper was supplied.
 * onCancel and onDismiss run the base behaviour first, then the wrapper's matching listener if
 * present.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalralin.collagemaker.activity.fragment.filter.BaseFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.common.AppUtils;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Error dialog with a report box: shows the error description and mails what the user writes,
 * under the error's name (AppUtils.getErrorName of the info code). An AbsViewClickWrapper in the
 * arguments gets the submit, not-now, cancel and dismiss events too.
 */
public class ReportDialogFragment extends BaseFragment {
    /**
     * Package-private so the report listeners in this package can read the input, subject and
     * wrapper.
     */
    EditText inputText;
    String subject;
    FragmentFactory.AbsViewClickWrapper clickWrapper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_dialog;
    }

    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the dialog is shown; a missing code key reads as 0 through
        // getInt.
        Bundle args = getArguments();
        subject = AppUtils.getErrorName(args.getInt("error info code"));
        clickWrapper = args.getParcelable("AbsViewClickWrapper");
        ((TextView) view.findViewById(R.id.report_desc)).setText(args.getString("error report description"));
        inputText = view.findViewById(R.id.report_input);
        TextView submitView = view.findViewById(R.id.submit_btn);
        View notNowView = view.findViewById(R.id.not_now_btn);
        // Nothing here enables submit again; that is left to ReportTextWatcher, which receives
        // this view.
        submitView.setEnabled(false);
        inputText.addTextChangedListener(new ReportTextWatcher(this, submitView));
        // context was stored by BaseFragment.onAttach, which runs before the view is created.
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (clickWrapper != null) {
            // With a wrapper, submit and not now get separate listeners that also receive the
            // input manager.
            submitView.setOnClickListener(new ReportSubmitClickListener(this, inputManager));
            notNowView.setOnClickListener(new ReportNotNowClickListener(this, inputManager));
        } else {
            // Without a wrapper, one shared listener serves both buttons and must tell them apart
            // by view.
            View.OnClickListener listener = new ReportButtonsClickListener(this);
            submitView.setOnClickListener(listener);
            notNowView.setOnClickListener(listener);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (clickWrapper != null && clickWrapper.getOnCancelListener() != null) {
            clickWrapper.getOnCancelListener().onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss runs on every dismissal, including close() from a button, whereas onCancel
        // runs only on back press or an outside touch.
        if (clickWrapper != null && clickWrapper.getOnDismissListener() != null) {
            clickWrapper.getOnDismissListener().onDismiss(dialog);
        }
    }
}
