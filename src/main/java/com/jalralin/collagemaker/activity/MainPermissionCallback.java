/*
 * Answers the storage access prompt on the main screen. Allow asks for storage permission. Cancel
 * drops the store sticker name and type extras from the launching intent and then refreshes the
 * store.
 */
package com.jalralin.collagemaker.activity;

import com.jalralin.baseutils.utils.PermissionUtils;
import com.jalralin.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;

final class MainPermissionCallback implements AllowStorageAccessFragment.StorageAccessCallback {
    final MainActivity activity;
    MainPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAllowClick() {
        PermissionUtils.requestStoragePermission(this.activity);
    }

    @Override
    public final void onCancelClick() {
        // With no intent there are no extras to remove, but the store refresh still runs.
        if (this.activity.getIntent() != null) {
            this.activity.getIntent().removeExtra("STORE_STICKER_NAME");
            this.activity.getIntent().removeExtra("STORE_STICKER_TYPE");
        }
        this.activity.refreshStore();
    }
}
