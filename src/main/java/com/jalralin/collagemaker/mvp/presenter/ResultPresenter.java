package com.jalralin.collagemaker.mvp.presenter;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.fragment.commonfragment.Give5RateFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.analytics.ShareEvents;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.mvp.view.ShareCallback;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Result screens: shares the saved image with the target tapped in the share list and asks for a
 * rating after enough saves.
 */
public final class ResultPresenter extends BasePresenter<ShareCallback> {
    /**
     * Share list order: save to device, Instagram, WhatsApp, Facebook, Messenger, Twitter, e-mail
     * (Gmail), other apps.
     */
    private static final String[] SHARE_PACKAGES = {null, "com.instagram.android", "com.whatsapp",
            "com.facebook.katana", "com.facebook.orca", "com.twitter.android", "com.google.android.gm", null};

    @Override
    public final String getLogTag() {
        return "ResultPresenter";
    }

    /**
     * Nothing is shared before the image is saved (empty path).
     */
    public final void handleShareClick(Activity activity, RecyclerView.ViewHolder holder, String path) {
        int position = holder == null ? -1 : holder.getAdapterPosition();
        if (activity == null || TextUtils.isEmpty(path) || position < 0 || position >= SHARE_PACKAGES.length) {
            LogUtils.log(getLogTag(), "share failed: position=" + position + ", path=" + path);
            return;
        }
        switch (position) {
            case 0:
                ShareEvents.logSaveToDevice();
                AppUtils.showToast(activity.getString(R.string.save_success), Toast.LENGTH_SHORT);
                return;
            case 1:
                ShareEvents.logShareInstagram();
                break;
            case 2:
                ShareEvents.logShareWhatsApp();
                break;
            case 3:
                ShareEvents.logShareFacebook();
                break;
            case 4:
                ShareEvents.logShareMessenger();
                break;
            case 5:
                ShareEvents.logShareTwitter();
                break;
            case 6:
                ShareEvents.logShareEmail();
                break;
            default:
                ShareEvents.logShareOther();
                AppUtils.shareImage(activity, path, "image/jpeg");
                return;
        }
        AppUtils.shareToApp(activity, SHARE_PACKAGES[position], path, "image/jpeg");
    }

    /**
     * Shows the five-star prompt at most once per result page, only while the app is not rated and
     * after 3 saves; each prompt raises the rate count that Give5RateFragment's reject rule reads.
     * Returns the new "already shown" flag.
     */
    public final boolean showRatePopupIfNeeded(boolean shown, AppCompatActivity activity) {
        if (shown || activity == null || AppPreferences.isRated(context) || AppPreferences.getSavedCount(context) < 3) {
            return shown;
        }
        AppPreferences.getPreferences(context).edit().putInt("getRateCount", AppPreferences.getRateCount(context) + 1).apply();
        FragmentFactory.instantiateDialogFragment(activity, Give5RateFragment.class, null).showFragment(activity.getSupportFragmentManager());
        return true;
    }
}
