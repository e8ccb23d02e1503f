/*
 * Its cancel path matches MainPermissionCallback: it clears the sticker extras and refreshes the
 * store. On allow, however, it opens a dialog fragment through FragmentFactory rather than
 * requesting the permission itself.
 */
package com.jalralin.collagemaker.activity;

import com.jalralin.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;

final class MainStorageCallback implements AllowStorageAccessFragment.StorageAccessCallback {
    final MainActivity activity;
    MainStorageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAllowClick() {
        FragmentFactory.showDialogFragment(this.activity);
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
