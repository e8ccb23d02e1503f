/*
 * Robolectric tests of MainActivity, launched through AppHost.launch after setUp serves a store
 * catalogue. They check which home views are visible and the storage permission flow behind the
 * collage and free entries, which asks for WRITE_EXTERNAL_STORAGE with request code 2. They also
 * check the screens the header buttons start, and that storing the remove-ads flag in the IAB
 * preferences hides the ad views. Permission answers are delivered by calling
 * onRequestPermissionsResult directly.
 */
package com.jalralin.collagemaker.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.ImageSelectorActivity;
import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.collagemaker.activity.SettingActivity;
import com.jalralin.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.store.StoreActivity;
import com.photocollage.collagemaker.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts to the home screen; storage permission; the header's entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void serveStore() throws Exception {
        // Served before every test, so the home screen's store title comes from that catalogue, as
        // the first test checks with "Cute Cats".
        AppHost.serveStore();
    }

    @Test
    public void startsToHomeScreenWithTheServedCatalogue() throws Exception {
        MainActivity home = AppHost.launch().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof CollageMakerApplication);
        for (int id : new int[]{R.id.home_collage, R.id.home_edit, R.id.home_free, R.id.home_multi_fit,
                R.id.btn_setting, R.id.home_gift, R.id.btn_shop}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        TextView title = home.findViewById(R.id.store_title);
        assertEquals("Cute Cats", title.getText().toString());
    }

    @Test
    public void editorEntryAsksForStorageThenOpensThePicker() throws Exception {
        MainActivity home = AppHost.launch().get();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.home_collage).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The first started intent is the system's permission dialog, and nothing else may follow
        // until the permission is answered.
        shadow.getNextStartedActivity(); // the system's permission dialog
        assertNull(shadow.getNextStartedActivity());

        shadow.grantPermissions(request.requestedPermissions);
        // The shadow grants the permission and the activity is told of it; only then must the
        // picker start, with EXTRA_KEY_MODE 2.
        home.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, picker.getIntExtra("EXTRA_KEY_MODE", 0));
    }

    @Test
    public void deniedStorageIsRememberedAndExplainedNextTime() throws Exception {
        MainActivity home = AppHost.launch().get();
        home.findViewById(R.id.home_free).performClick();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial must be saved in AppPreferences and must start nothing beyond the permission
        // dialog.
        home.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(AppPreferences.isStorageAccessDenied(home));
        shadowOf(home).getNextStartedActivity(); // the system's permission dialog
        assertNull(shadowOf(home).getNextStartedActivity());

        // On the next click the remembered denial shows AllowStorageAccessFragment under that tag
        // instead of asking again.
        AppHost.click(home.findViewById(R.id.home_free));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("AllowStorageAccessFragment")
                instanceof AllowStorageAccessFragment);
    }

    @Test
    public void headerButtonsReachTheirScreens() throws Exception {
        MainActivity home = AppHost.launch().get();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        AppHost.settle();
        home.findViewById(R.id.btn_shop).performClick();
        ShadowActivity.IntentForResult store = shadow.getNextStartedActivityForResult();
        assertEquals(StoreActivity.class.getName(), store.intent.getComponent().getClassName());
        // The store is started for a result with request code 100.
        assertEquals(100, store.requestCode);
        AppHost.settle();
        home.findViewById(R.id.home_news).performClick();
        // The news entry opens the market details page for the app's own package name.
        assertEquals("market://details?id=" + home.getPackageName(), shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void removingAdsHidesTheAdViews() throws Exception {
        MainActivity home = AppHost.launch().get();
        // commit writes the flag at once, so it is already stored when the queue settles and the
        // home screen must hide the gift and news views.
        AppPreferences.getIabPreferences(home).edit()
                .putBoolean("com.photocollage.collagemaker.photoeditor.removeads", true).commit();
        AppHost.settle();
        assertEquals(View.GONE, home.findViewById(R.id.home_gift).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.news_layout).getVisibility());
    }
}
