/*
 * Builds the list of row types, adding the two album logout rows only when a preference string is
 * stored for that source. It shows them through SettingAdapter, with SettingItemClickListener
 * handling taps. The other methods are the actions that rows and the back button trigger. The
 * save-folder choice comes back through onActivityResult, which stores the path, re-initialises
 * logging and redraws the rows.
 */
package com.jalralin.collagemaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.adapter.SettingAdapter;
import com.jalralin.collagemaker.activity.fragment.commonfragment.FeedbackDialogFragment;
import com.jalralin.collagemaker.activity.fragment.commonfragment.FeedbackFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.gallery.networkphoto.NetworkPhotoBase;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.RateUsLauncher;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings: language, save folder, feedback, share the app, rate it, and logging out of the
 * online albums a user is logged in to. Rows are identified by their item type.
 */
public class SettingActivity extends BaseActivity {
    /**
     * Row types of the Instagram and Facebook logout rows; the fixed rows use the literal types
     * added in onCreate.
     */
    final int instagramItem = 17;
    final int facebookItem = 18;
    ListView listView;
    SettingAdapter settingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The five fixed rows always come first, followed by any logout rows in Instagram, then
        // Facebook order.
        List<Integer> rows = new ArrayList<>();
        rows.add(1);
        rows.add(3);
        rows.add(6);
        rows.add(7);
        rows.add(8);
        // A non-null string stored under the source's name adds its logout row; null adds none.
        if (AppPreferences.getPreferenceString(this, NetworkPhotoBase.SourceType.Instagram.toString()) != null) {
            rows.add(instagramItem);
        }
        if (AppPreferences.getPreferenceString(this, NetworkPhotoBase.SourceType.Facebook.toString()) != null) {
            rows.add(facebookItem);
        }
        settingAdapter = new SettingAdapter(this, rows);
        listView = findViewById(R.id.setting_list);
        listView.setAdapter(settingAdapter);
        listView.setOnItemClickListener(new SettingItemClickListener(this));
        findViewById(R.id.btn_back).setOnClickListener(new SettingBackClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FolderSelector answers request 1 with result 2 and the chosen folder as "file".
        if (requestCode == 1 && resultCode == 2 && data != null && data.getStringExtra("file") != null) {
            AppPreferences.setSavePath(this, data.getStringExtra("file"));
            // Logging is pointed at getLogDir again right after the new save path is stored.
            LogUtils.init(AppUtils.getLogDir(this));
            // The rows are redrawn once the path has changed.
            settingAdapter.notifyDataSetChanged();
        }
    }

    void goBack() {
        finish();
    }

    /**
     * Asks to confirm the logout of an online album source; NetworkShareClickListener logs out.
     */
    void confirmLogout(NetworkPhotoBase.SourceType source) {
        // The listener is handed the dialog and the source, so the dialog itself decides nothing
        // about which source to log out.
        FeedbackFragment dialog = new FeedbackFragment();
        dialog.setClickListener(new NetworkShareClickListener(this, dialog, source));
        dialog.showFragment(getSupportFragmentManager());
    }

    void openFeedback() {
        FragmentFactory.instantiateDialogFragment(this, FeedbackDialogFragment.class, null).showFragment(getSupportFragmentManager());
    }

    void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // share_app_text is filled with the app name and a store link built from this package
        // name.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, getString(R.string.app_name),
                "https://play.google.com/store/apps/details?id=" + getPackageName()));
        // createChooser shows the app picker every time instead of using a remembered default.
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }

    void rateApp() {
        RateUsLauncher.showRateDialog(this);
    }
}
