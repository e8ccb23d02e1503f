/*
 * Positive-button handler of the storage permission dialog: it opens the system app-details
 * settings screen for this app, addressed by a "package:<name>" URI, where the user can switch
 * storage access on.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final StoragePermissionDialogFragment fragment;

    OpenSettingsClickListener(final StoragePermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", this.fragment.getContext().getPackageName(), (String)null));
        this.fragment.startActivity(intent);
    }
}
