package com.jalralin.collagemaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Trampoline of the share entries: passes the shared images, mode and report on to the home
 * screen, which checks them (EXTRA_KEY_FROM_SHARE_ACTIVITY) and opens the editor. The app's task
 * is cleared, so a home screen already open (singleTask) is created anew and does the check.
 */
public class DummyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(getIntent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
