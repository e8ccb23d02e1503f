/*
 * Routes taps on settings rows by the adapter's item type, not by position. Type 3 picks a save
 * folder and type 1 opens a language chooser. Types 17 and 18 ask to confirm logging out of
 * Instagram or Facebook, and 6, 7 and 8 open feedback, share and rate. Any other type is ignored.
 */
package com.jalralin.collagemaker.activity;

import android.app.AlertDialog;
import android.content.Intent;
import com.photocollage.collagemaker.photoeditor.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.SdCardUtils;
import com.jalralin.collagemaker.activity.adapter.SettingAdapter;
import com.jalralin.collagemaker.activity.gallery.networkphoto.NetworkPhotoBase;
import com.jalralin.collagemaker.activity.widget.FolderSelector;
import com.jalralin.collagemaker.common.ActivityUtils;

final class SettingItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SettingActivity activity;
    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the list's adapter to be a SettingAdapter; getItemType maps the tapped
        // position to its row type.
        switch (((SettingAdapter) this.activity.listView.getAdapter()).getItemType(position)) {
            default:

                break;
            case 3:

                // The folder selector opens only when the SD card is mounted, with request code 1
                // so its result comes back under that code. Otherwise a long toast is shown
                // (duration 1 is Toast.LENGTH_LONG).
                boolean sdcard = SdCardUtils.isMounted();
                if(sdcard) {
                    this.activity.startActivityForResult(new Intent(this.activity, FolderSelector.class), 1);
                } else {
                    Toast.makeText(this.activity, R.string.mount_sd_warning_message, 1).show();
                }

                LogUtils.log("TesterLog-Setting", "点击切换保存路径");
                break;
            case 1:

                // The current language index is preselected, and LanguageChooseListener applies
                // the user's pick.
                AlertDialog.Builder alert = new AlertDialog.Builder(this.activity)
                        .setTitle(R.string.language)
                        .setSingleChoiceItems(ActivityUtils.getLanguageNames(), ActivityUtils.getLanguageIndex(this.activity), new LanguageChooseListener(this.activity));
                alert.show();

                LogUtils.log("TesterLog-Setting", "点击切换语言");
                break;
            case 17:

                // Nothing is logged out here; confirmLogout receives only the source type.
                this.activity.confirmLogout(NetworkPhotoBase.SourceType.Instagram);
                break;
            case 18:

                this.activity.confirmLogout(NetworkPhotoBase.SourceType.Facebook);
                break;
            case 6:

                this.activity.openFeedback();
                LogUtils.log("TesterLog-Setting", "点击Feedback");
                break;
            case 7:

                this.activity.shareApp();
                LogUtils.log("TesterLog-Setting", "点击分享");
                break;
            case 8:

                LogUtils.log("TesterLog-Setting", "点击打分");
                this.activity.rateApp();
                break;
        }
    }
}
