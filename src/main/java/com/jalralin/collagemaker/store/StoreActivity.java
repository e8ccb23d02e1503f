/*
 * Hosts the store list in a full-screen container and hands the pack picked with "Use" back to the
 * caller as the activity result. Billing results are passed to IabManager before the normal
 * handling.
 */
package com.jalralin.collagemaker.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalralin.collagemaker.common.ActivityUtils;
import com.jalralin.collagemaker.iab.IabManager;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * The full-screen store opened from the home screen. "Use" on a pack finishes it with the pack as
 * STORE_STICKER_NAME / STORE_STICKER_TYPE.
 */
public class StoreActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ActivityUtils.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        // Only on the first create. After a recreate the fragment manager restores the list
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.full_screen_fragment_for_store, new StoreListFragment(), StoreListFragment.class.getName())
                    .commit();
        }
    }

    public final void selectStoreSticker(String packageName, int type) {
        // The caller reads the pack name and type from these two extras with RESULT_OK. finish
        // follows so the result is delivered at once.
        setResult(RESULT_OK, new Intent().putExtra("STORE_STICKER_NAME", packageName)
                .putExtra("STORE_STICKER_TYPE", type));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results IabManager does not handle reach the superclass, which passes them on to
        // fragments.
        if (!IabManager.getInstance(this).handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
