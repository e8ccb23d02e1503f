/*
 * Accepts multiple images shared from other apps and passes their readable URIs to DummyActivity
 * in the "Grid" mode. onCreate collects the URI strings that pass isUriReadable and sends a "Grid"
 * flow event whenever a stream list was present. It opens DummyActivity only if at least one URI
 * survived, and it always finishes itself.
 */
package com.jalralin.collagemaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import com.photocollage.collagemaker.photoeditor.R;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.analytics.FragmentEvents;

import java.util.ArrayList;

public class ShareEntryGridActivity extends AppCompatActivity {

    @Override
    public void onStart() {
        super.onStart();
        FragmentEvents.logPage("ShareEntry");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("ShareEntryGridActivity", "onCreate=" + this + ", savedInstanceState=" + savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getAction() != null) {
            ArrayList<String> paths = new ArrayList<>();
            boolean isCallFlow = false;
            // Only ACTION_SEND_MULTIPLE is handled here, so a single ACTION_SEND share closes with
            // no event and no editor.
            if (intent.getAction().equals(Intent.ACTION_SEND_MULTIPLE)) {
                LogUtils.log("ShareEntryGridActivity", "ACTION_SEND_MULTIPLE");
                Bundle extras = intent.getExtras();
                if (extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
                    ArrayList<Uri> arrayList = extras.getParcelableArrayList(Intent.EXTRA_STREAM);
                    // A stream key holding a null list ends the activity before any analytics are
                    // sent.
                    if (arrayList == null) {
                        finish();
                        return;
                    }
                    String imagePath;
                    for (Uri uri : arrayList) {
                        // Each URI is checked one by one: two shared URIs of which one fails the
                        // check leave one path.
                        if (isUriReadable(uri)) {
                            imagePath = uri.toString();
                            paths.add(imagePath);
                        }
                    }
                    // True even if the loop kept nothing, so the event can be logged while the
                    // editor stays closed.
                    isCallFlow = true;
                }
            }

            if (isCallFlow) {
                AnalyticsTracker.sendFlowEvent(this, "ShareEntry", "Grid", "");
                if (paths.size() > 0) {
                    try {
                        Intent intent2Free = new Intent(this, DummyActivity.class);
                        intent2Free.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent2Free.putExtra("EXTRA_KEY_FROM_SHARE_ACTIVITY", true);
                        intent2Free.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", paths);
                        intent2Free.putExtra("EXTRA_KEY_URI_SUPPORTED", true);
                        intent2Free.putExtra("EXTRA_KEY_REPORT_MSG", "");
                        intent2Free.putExtra("EXTRA_KEY_SUBJECT_MSG", "");
                        // The mode value for the grid entry, against 32 for Free and 16 for
                        // MultiFit.
                        intent2Free.putExtra("EXTRA_KEY_MODE", 2);
                        startActivity(intent2Free);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every path through the flow branch, including a failed startActivity.
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Gives true only for a non-null URI whose UriUtils.getUriStatus is 0; anything thrown during
     * the check is rethrown.
     */
    private boolean isUriReadable(Uri uri) {
        try {
            if (null == uri) {
                getString(R.string.image_invalid);
            } else {
                int status = UriUtils.getUriStatus(this, uri);
                if (status != 0) {
                    getString(R.string.image_invalid);
                } else {
                    return true;
                }
            }
        } catch (Throwable th) {
            throw th;
        }
        return false;
    }
}
