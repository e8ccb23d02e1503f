/*
 * Non-cancelable alert that explains how to enable storage access, with a single Settings button
 * handled by OpenSettingsClickListener.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import com.photocollage.collagemaker.photoeditor.R;

public class StoragePermissionDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Three instruction strings, one per line, form the message.
        String format = String.format("%s\n%s\n%s", getString(R.string.storage_step_1), getString(R.string.storage_step_2), getString(com.photocollage.collagemaker.photoeditor.R.string.turn_on_storage));
        // setCancelable(false) ignores back presses and outside taps; Settings is the only button.
        return new android.support.v7.app.AlertDialog.Builder(getContext()).setCancelable(false).setTitle(getString(R.string.storage_permission_title)).setPositiveButton(getString(R.string.settings), new OpenSettingsClickListener(this)).setMessage(format).create();
    }
}
