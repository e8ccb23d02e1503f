/*
 * Checks the photo picker in both directions. Opened from each home button, it must start the
 * right editor with the chosen paths. Opened by the free editor to add photos, it must return
 * them. Three generated photos are written, with storage granted, before each test, and each case
 * takes a prefix of that list.
 */
package com.jalralin.collagemaker.picker;

import android.content.Intent;
import android.graphics.Color;

import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.BatchEditActivity;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.activity.ImageSelectorActivity;
import com.photocollage.collagemaker.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo picker, from the home buttons to the editor for the mode. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * Three photo paths, red, green and blue, in that order.
     */
    private List<String> photos;

    @Before
    public void setUp() throws Exception {
        AppHost.grantStorage();
        photos = AppHost.photos("Trip", Color.RED, Color.GREEN, Color.BLUE);
    }

    @Test
    public void eachHomeEntryOpensItsEditorWithTheChosenPhotos() throws Exception {
        // Each row holds a home button id, the expected editor class and how many of the photos to
        // choose.
        Object[][] entries = {
                {R.id.home_collage, ImageEditActivity.class, 2},
                {R.id.home_free, ImageFreeActivity.class, 2},
                {R.id.home_multi_fit, BatchEditActivity.class, 2},
                {R.id.home_edit, ImageEditActivity.class, 1},
        };
        for (Object[] entry : entries) {
            // The first n paths: two for the collage entry, one for single edit.
            List<String> chosen = photos.subList(0, (Integer) entry[2]);
            Intent editor = shadowOf(AppHost.pick((Integer) entry[0], chosen)).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), editor.getComponent().getClassName());
            // The editor receives the chosen paths in order under EXTRA_KEY_LIST_PATHS.
            assertEquals(chosen, editor.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS"));
        }
    }

    @Test
    public void freeEditorAddReturnsThePhotosUpToTheMaximum() throws Exception {
        // Opens the picker as the free editor's add screen, with its mode, origin and count passed
        // as extras.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), ImageSelectorActivity.class)
                .putExtra("EXTRA_KEY_MODE", 32).putExtra("FROM_FREE", true).putExtra("FREE_COUNT", 16);
        ImageSelectorActivity picker = AppHost.start(ImageSelectorActivity.class, add).get();
        for (String path : photos) {
            // All three photos are tapped; the latest toast must report a maximum of 2, and only
            // the first two come back.
            AppHost.tap(picker, path);
        }
        assertEquals(picker.getString(R.string.max_photos, "2"), ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.btn_apply).performClick();
        ShadowActivity shadow = shadowOf(picker);
        // The picker must finish with result code 4097 and the first two paths under ADD_PATHS.
        assertEquals(4097, shadow.getResultCode());
        ArrayList<String> added = shadow.getResultIntent().getStringArrayListExtra("ADD_PATHS");
        assertEquals(photos.subList(0, 2), added);
        assertTrue(picker.isFinishing());
    }
}
