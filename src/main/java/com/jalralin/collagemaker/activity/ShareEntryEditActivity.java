package com.jalralin.collagemaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;

/**
 * Entry for one image shared in for editing. A readable image goes on to DummyActivity in edit
 * mode (1); for an unreadable one the error dialog is shown first, and every way out of it goes
 * on as well, with the report the user wrote.
 */
public class ShareEntryEditActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent != null && Intent.ACTION_SEND.equals(intent.getAction())
                ? (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM) : null;
        if (uri == null) {
            finish();
            return;
        }
        AnalyticsTracker.sendFlowEvent(this, "ShareEntry", "Edit", "");
        int status = UriUtils.getUriStatus(this, uri);
        if (status == 0) {
            openEditor(uri.toString(), "", "");
        } else if (savedInstanceState == null) {
            FragmentFactory.showErrInfoCodeFragment(this, getString(R.string.image_invalid), status == 2 ? 771 : 768,
                    new ShareEntryErrorWrapper(this, uri));
        }
    }

    void openEditor(String path, String report, String subject) {
        // The dialog's cancel and dismiss callbacks can both arrive; only the first goes on.
        if (isFinishing()) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        Intent intent = new Intent(this, DummyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_KEY_FROM_SHARE_ACTIVITY", true);
        intent.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", paths);
        intent.putExtra("EXTRA_KEY_URI_SUPPORTED", true);
        intent.putExtra("EXTRA_KEY_REPORT_MSG", report);
        intent.putExtra("EXTRA_KEY_SUBJECT_MSG", subject);
        intent.putExtra("EXTRA_KEY_MODE", 1);
        startActivity(intent);
        finish();
    }
}
