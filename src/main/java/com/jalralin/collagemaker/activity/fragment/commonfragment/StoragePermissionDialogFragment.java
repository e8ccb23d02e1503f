package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.supports.v7.appcompat.R;

/**
 * Storage permission dialog. The message is three strings joined by line breaks, and its one
 * action button opens this app's settings page.
 */
public class StoragePermissionDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String format = String.format("%s\n%s\n%s", getString(R.style.TextAppearance_AppCompat_Widget_ActionMode_Title), getString(R.style.Widget_AppCompat_Toolbar), getString(com.photocollage.collagemaker.photoeditor.R.string.turn_on_storage));
        return new android.support.v7.app.j.a_2(getContext()).b().a(getString(R.style.ThemeOverlay_AppCompat)).a(getString(R.style.TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse), new OpenSettingsClickListener(this)).b(format).c();
    }
}
