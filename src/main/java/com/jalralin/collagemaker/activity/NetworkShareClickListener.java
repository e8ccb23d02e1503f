/*
 * Handles the two buttons of a FeedbackFragment dialog that is bound to one network photo source.
 * Reject only closes the dialog. The send_feedback_btn button closes it, logs out of that source
 * and removes the source's row from the settings adapter.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import com.jalralin.collagemaker.activity.fragment.commonfragment.FeedbackFragment;
import com.jalralin.collagemaker.activity.gallery.networkphoto.FacebookPhotoLoader;
import com.jalralin.collagemaker.activity.gallery.networkphoto.InstagramPhotoLoader;
import com.jalralin.collagemaker.activity.gallery.networkphoto.NetworkPhotoBase;
import com.photocollage.collagemaker.photoeditor.R;

final class NetworkShareClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;
    final FeedbackFragment dialog;
    final NetworkPhotoBase.SourceType source;

    NetworkShareClickListener(SettingActivity activity, FeedbackFragment dialog, NetworkPhotoBase.SourceType source) {
        this.activity = activity;
        this.dialog = dialog;
        this.source = source;
    }

    @Override
    public final void onClick(View v) {
        // Clicks on any other view id do nothing.
        if (v.getId() == R.id.reject_btn) {
            this.dialog.close();
        } else if (v.getId() == R.id.send_feedback_btn) {
            this.dialog.close();
            // Any source other than Instagram is treated as Facebook: a new loader is built just
            // to log out, and facebookItem is removed.
            if (this.source == NetworkPhotoBase.SourceType.Instagram) {
                (new InstagramPhotoLoader(this.activity)).logout();
                this.activity.settingAdapter.removeItem(this.activity.instagramItem);
            } else {
                (new FacebookPhotoLoader(this.activity)).logout();
                this.activity.settingAdapter.removeItem(this.activity.facebookItem);
            }
        }
    }
}
