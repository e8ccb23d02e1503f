package com.jalralin.collagemaker.activity.fragment.commonfragment;

/**
 * The report dialog shown for a general error (FragmentFactory.showErrGeneralFragment).
 */
public class ErrGeneralFragment extends ReportDialogFragment {
}
