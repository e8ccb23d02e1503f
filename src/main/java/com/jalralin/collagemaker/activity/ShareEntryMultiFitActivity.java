/*
 * Turns a single or multiple image share, or a self-share carrying a file path, into a list of URI
 * strings for DummyActivity in the "MultiFit" mode. onCreate picks a branch by intent action and
 * filters the shared URIs through isUriReadable. It logs a "MultiFit" flow event when a source was
 * recognised and launches DummyActivity only if the list is non-empty. Each outcome, including a
 * missing intent or action, ends with finish.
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

public class ShareEntryMultiFitActivity extends AppCompatActivity {

    @Override
    public void onStart() {
        super.onStart();
        // Records the page on each onStart, separate from the one-time flow event sent in
        // onCreate.
        FragmentEvents.logPage("ShareEntry");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("ShareEntryMultiFitActivity", "onCreate=" + this + ", savedInstanceState=" + savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getAction() != null) {
            ArrayList<String> paths = new ArrayList<>();
            // Gates the analytics event; it can be true while paths is empty.
            boolean isCallFlow = false;
            if (intent.getAction().equals(Intent.ACTION_SEND)) {
                LogUtils.log("ShareEntryMultiFitActivity", "ACTION_SEND");

                String path = null;
                // Inside the app a raw file path is sent under its own key and converted with
                // UriUtils.fromPath; it is not checked for readability.
                if (intent.getBooleanExtra("EXTRA_KEY_SHARE_SELF", false)) {
                    path = intent.getStringExtra("EXTRA_KEY_IMAGE_FILE_PATH");
                    if (path != null) {
                        Uri uri = UriUtils.fromPath(path);
                        path = uri.toString();
                        isCallFlow = true;
                    }
                } else {
                    Bundle extras = intent.getExtras();
                    if (extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
                        Uri uri = extras.getParcelable(Intent.EXTRA_STREAM);
                        // Rejecting the single shared URI closes the activity before any event is
                        // sent.
                        if (!isUriReadable(uri)) {
                            finish();
                            return;
                        }
                        path = uri.toString();
                        isCallFlow = true;
                    }
                }
                // Stays null when neither the self-share path nor EXTRA_STREAM was present,
                // leaving paths empty and isCallFlow false.
                if (path != null) {
                    paths.add(path);
                }
            } else if (intent.getAction().equals(Intent.ACTION_SEND_MULTIPLE)) {
                LogUtils.log("ShareEntryMultiFitActivity", "ACTION_SEND_MULTIPLE");
                Bundle extras = intent.getExtras();
                if (extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
                    ArrayList<Uri> arrayList = extras.getParcelableArrayList(Intent.EXTRA_STREAM);
                    // A null stream list ends the activity before any analytics are sent.
                    if (arrayList == null) {
                        finish();
                        return;
                    }
                    String imagePath;
                    for (Uri uri : arrayList) {
                        // Silently skips bad entries, so four shared URIs with one nonzero status
                        // yield three paths.
                        if (isUriReadable(uri)) {
                            imagePath = uri.toString();
                            paths.add(imagePath);
                        }
                    }
                    // Set even if every URI was filtered out, so the event is sent although
                    // nothing is opened.
                    isCallFlow = true;
                }
            }

            if (isCallFlow) {
                AnalyticsTracker.sendFlowEvent(this, "ShareEntry", "MultiFit", "");
                if (paths.size() > 0) {
                    try {
                        Intent intent2Free = new Intent(this, DummyActivity.class);
                        // If a DummyActivity instance is already in the task, everything above it
                        // is cleared and the intent goes to it.
                        intent2Free.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent2Free.putExtra("EXTRA_KEY_FROM_SHARE_ACTIVITY", true);
                        intent2Free.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", paths);
                        intent2Free.putExtra("EXTRA_KEY_URI_SUPPORTED", true);
                        intent2Free.putExtra("EXTRA_KEY_REPORT_MSG", "");
                        intent2Free.putExtra("EXTRA_KEY_SUBJECT_MSG", "");
                        // The mode value for the MultiFit entry; the other share entries send 32
                        // and 2.
                        intent2Free.putExtra("EXTRA_KEY_MODE", 16);
                        startActivity(intent2Free);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called whether DummyActivity started, failed to start, or was skipped because
                // paths was empty.
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Returns true only when the URI is non-null and UriUtils.getUriStatus reports 0; a null URI
     * or any other status returns false, and exceptions are rethrown to the caller.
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
