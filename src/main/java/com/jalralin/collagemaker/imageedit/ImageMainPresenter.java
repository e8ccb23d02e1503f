package com.jalralin.collagemaker.imageedit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jalralin.baseutils.utils.PermissionUtils;
import com.jalralin.collagemaker.activity.ImageSelectorActivity;
import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.collagemaker.activity.SettingActivity;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.view.ImageMainView;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Home screen presenter: opens the photo picker and the settings, and takes over photos shared in
 * from other apps.
 */
public final class ImageMainPresenter extends BasePresenter<ImageMainView> {

    @Override
    public final String getLogTag() {
        return "ImageMainPresenter";
    }

    /**
     * Opens the picker for an editor mode (1 single, 2 grid collage, 16 Multi-Fit, 32 free). A
     * sticker chosen in the store travels along, since the editor reads it from the picker.
     */
    public static void selectPhoto(Activity activity, int mode) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra("EXTRA_KEY_MODE", mode);
        intent.putExtra("STORE_STICKER_NAME", activity.getIntent().getStringExtra("STORE_STICKER_NAME"));
        intent.putExtra("STORE_STICKER_TYPE", activity.getIntent().getIntExtra("STORE_STICKER_TYPE", 1));
        activity.startActivity(intent);
    }

    public final void openSettings(MainActivity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    /**
     * For a start from a share entry: a report (already mailed by the entry's error dialog) ends
     * here (-1); without storage access the permission is asked for and the caller retries after
     * the grant (2); otherwise the shared photos open in the editor of the entry's mode (1), or
     * nothing happens without photos (0).
     */
    public final int checkFeedback(MainActivity activity, boolean reported) {
        Intent intent = activity.getIntent();
        if (!reported && !TextUtils.isEmpty(intent.getStringExtra("EXTRA_KEY_REPORT_MSG"))) {
            return -1;
        }
        if (!PermissionUtils.hasStoragePermission(activity)) {
            PermissionUtils.requestStoragePermission(activity);
            return 2;
        }
        ArrayList<String> paths = intent.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");
        if (paths == null || paths.isEmpty()) {
            return 0;
        }
        // Posted, so the editor starts (and this screen finishes) after the current callback.
        Observable.just(paths).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareMediaConsumer(this, activity, intent.getIntExtra("EXTRA_KEY_MODE", 2)));
        return 1;
    }
}
