package com.jalralin.collagemaker.activity.fragment.commonfragment;

/**
 * The report dialog shown for an error with an info code and callbacks
 * (FragmentFactory.showErrInfoCodeFragment).
 */
public class ErrInfoCodeFragment extends ReportDialogFragment {
}
