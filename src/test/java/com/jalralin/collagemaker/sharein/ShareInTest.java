/*
 * Checks that images shared in by other apps pass through one of four share entry activities, then
 * DummyActivity and a fresh home screen, and reach the editor that entry stands for with only the
 * readable images. setUp writes two photos, registers AppHost.Provider under the other.app
 * authority and builds three URIs: a readable content URI, one under a private path, and a file
 * URI to a missing photo. enter requires the manifest's intent filters to route each intent to the
 * chosen entry, and home follows the hand-off chain. The tests also cover shares with nothing
 * usable, unreadable images for the single-image entry, the storage permission prompt, and the
 * app's own share.
 */
package com.jalralin.collagemaker.sharein;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.BatchEditActivity;
import com.jalralin.collagemaker.activity.DummyActivity;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.collagemaker.activity.ShareEntryEditActivity;
import com.jalralin.collagemaker.activity.ShareEntryFreeActivity;
import com.jalralin.collagemaker.activity.ShareEntryGridActivity;
import com.jalralin.collagemaker.activity.ShareEntryMultiFitActivity;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.photoproc.glitems.GlItemsManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Images shared in by other apps reach the editor of the entry the user picked. */
@RunWith(RobolectricTestRunner.class)
public class ShareInTest {
    private List<String> photos;
    private Uri shared;
    private Uri refused;
    /**
     * A file URI to a path where no photo is written.
     */
    private final Uri missing = Uri.fromFile(new File("/sdcard/DCIM/gone.jpg"));

    @Before
    public void setUp() throws Exception {
        photos = AppHost.photos("Shared", Color.RED, Color.BLUE);
        Robolectric.setupContentProvider(AppHost.Provider.class, "other.app");
        // The first photo's path put under the test provider's authority; the tests expect it to
        // be readable.
        shared = Uri.parse("content://other.app" + photos.get(0));
        // The second photo's path behind /private; the tests expect this URI to fail to load.
        refused = Uri.parse("content://other.app/private" + photos.get(1));
    }

    private static Intent send(Uri... uris) {
        // One URI gives ACTION_SEND with a single stream extra; any other count, including zero,
        // gives ACTION_SEND_MULTIPLE with a list, which is empty for zero.
        Intent intent = new Intent(uris.length == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg");
        return uris.length == 1 ? intent.putExtra(Intent.EXTRA_STREAM, uris[0])
                : intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(uris)));
    }

    /** The entry as Android delivers the intent to it: it must be among the manifest's matches. */
    private static Activity enter(Intent intent, Class<? extends Activity> entry) throws Exception {
        List<String> matches = new ArrayList<>();
        // queryIntentActivities resolves the intent against the manifest's filters; on failure,
        // the message lists every activity that matched.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0)) {
            matches.add(info.activityInfo.name);
        }
        assertTrue(matches + " takes " + intent, matches.contains(entry.getName()));
        return AppHost.start(entry, intent).get();
    }

    /** The share entry's DummyActivity, then the home screen it forwards to. */
    private static MainActivity home(Activity entry) throws Exception {
        Activity dummy = AppHost.follow(entry).get();
        assertEquals(DummyActivity.class, dummy.getClass());
        // Both the entry and DummyActivity finish, so neither stays in the back stack.
        assertTrue(entry.isFinishing() && dummy.isFinishing());
        // An open home screen (singleTask) would only get onNewIntent: it must be made anew.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(dummy).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return AppHost.<MainActivity>follow(dummy).get();
    }

    /** The photos the editor holds once it has loaded them. */
    private static int photosIn(Activity editor) {
        // Each editor keeps its photos in a different store: free items, the GL items manager, or
        // the grid container's photo count.
        if (editor instanceof ImageFreeActivity) {
            return ItemUtils.getFreeItems().size();
        }
        return editor instanceof BatchEditActivity ? GlItemsManager.getInstance().getImageItems().size()
                : ItemManager.getInstance().getContainerItem().getPhotoCount();
    }

    @Test
    public void eachEntryOpensItsEditorWithTheReadableImagesOnly() throws Exception {
        AppHost.grantStorage();
        // Four URIs: readable, refused, missing, and a plain file URI to the second photo.
        Intent four = send(shared, refused, missing, Uri.fromFile(new File(photos.get(1))));
        // Each case gets its own copy of the intent, so the cases do not share one Intent object.
        Object[][] cases = {
                {new Intent(four), ShareEntryGridActivity.class, ImageEditActivity.class},
                {new Intent(four), ShareEntryMultiFitActivity.class, BatchEditActivity.class},
                {new Intent(four), ShareEntryFreeActivity.class, ImageFreeActivity.class},
                {send(shared), ShareEntryEditActivity.class, ImageEditActivity.class},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity entry = enter((Intent) c[0], (Class<? extends Activity>) c[1]);
            Activity editor = AppHost.follow(home(entry)).get();
            assertEquals(c[2], editor.getClass());
            // The single-image entry gets only the shared URI; the other entries must keep the
            // shared URI string and the second photo's plain path, dropping the refused and
            // missing images.
            List<String> expected = c[1] == ShareEntryEditActivity.class ? Arrays.asList(shared.toString())
                    : Arrays.asList(shared.toString(), photos.get(1));
            assertEquals(expected, editor.getIntent().getStringArrayListExtra("EXTRA_KEY_LIST_PATHS"));
            // The editor must actually hold that many photos; the failure message names the entry.
            assertEquals(c[1].toString(), expected.size(), photosIn(editor));
        }
    }

    @Test
    public void aShareWithoutAReadableImageOpensNoEditor() throws Exception {
        AppHost.grantStorage();
        // Cases cover multiple and single sends with no stream extra, and sends whose images are
        // all unreadable.
        Object[][] cases = {
                {new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*"), ShareEntryGridActivity.class},
                {send(refused, missing), ShareEntryMultiFitActivity.class},
                {new Intent(Intent.ACTION_SEND).setType("image/*"), ShareEntryMultiFitActivity.class},
                {send(refused), ShareEntryFreeActivity.class},
                {new Intent(Intent.ACTION_SEND).setType("image/*"), ShareEntryEditActivity.class},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity entry = enter((Intent) c[0], (Class<? extends Activity>) c[1]);
            // Each entry must finish and start nothing, not even DummyActivity.
            assertTrue(c[1] + " ends", entry.isFinishing());
            assertNull(shadowOf(entry).getNextStartedActivity());
        }
    }

    @Test
    public void anUnreadableImageToEditIsReportedOrDroppedWithoutAnEditor() throws Exception {
        AppHost.grantStorage();
        // Four runs: the missing and the refused image, each answered with not-now and with
        // submit.
        for (Uri image : new Uri[]{missing, refused}) {
            for (int button : new int[]{R.id.not_now_btn, R.id.submit_btn}) {
                AppCompatActivity entry = (AppCompatActivity) enter(send(image), ShareEntryEditActivity.class);
                // The single-image entry reports a failed load in this dialog before going home.
                DialogFragment dialog = (DialogFragment) entry.getSupportFragmentManager().findFragmentByTag("ErrInfoCodeFragment");
                ((EditText) dialog.getView().findViewById(R.id.report_input)).setText("no photo");
                AppHost.click(dialog.getView().findViewById(button));
                if (button == R.id.submit_btn) {
                    Intent mail = shadowOf(entry).getNextStartedActivity();
                    assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
                    String subject = ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT);
                    // Submit starts a chooser whose inner mail subject begins with the load-error
                    // code.
                    assertTrue(subject, subject.startsWith("(8)ERROR_LOAD_IMAGE_FILE_"));
                }
                MainActivity home = home(entry);
                // Both answers end on the home screen with no editor started.
                assertNull(shadowOf(home).getNextStartedActivity());
                if (button == R.id.not_now_btn) {
                    // Only the not-now answer toasts image_invalid.
                    assertEquals(home.getString(R.string.image_invalid), ShadowToast.getTextOfLatestToast());
                }
            }
        }
    }

    @Test
    public void homeAsksForStorageAndOpensTheEditorAfterTheGrant() throws Exception {
        // No storage grant here, so the home screen must ask for WRITE_EXTERNAL_STORAGE instead of
        // opening the editor.
        MainActivity home = home(enter(send(shared), ShareEntryFreeActivity.class));
        ShadowActivity shadow = shadowOf(home);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadow.getNextStartedActivity(); // the system's permission dialog
        // Apart from the permission dialog, nothing else was started.
        assertNull(shadow.getNextStartedActivity());

        // A denial toasts storage_permission_denied and starts nothing.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.storage_permission_denied), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        AppHost.grantStorage();
        // The grant is made first so the permission check passes; then the free editor opens with
        // the shared URI string.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AppHost.settle();
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(ImageFreeActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Arrays.asList(shared.toString()), editor.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS"));
    }

    @Test
    public void theAppsOwnShareReachesTheFreeEditorWithItsFile() throws Exception {
        AppHost.grantStorage();
        MainActivity from = AppHost.launch().get();
        AppUtils.shareImage(from, photos.get(1), "image/jpeg");
        // The app's own share is recorded as a start for a result; its intent is fed to the
        // free-editor entry as if another app had sent it.
        Intent share = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity editor = AppHost.follow(home(enter(share, ShareEntryFreeActivity.class))).get();
        assertEquals(ImageFreeActivity.class, editor.getClass());
        // The editor must get the photo's plain path.
        assertEquals(Arrays.asList(photos.get(1)), editor.getIntent().getStringArrayListExtra("EXTRA_KEY_LIST_PATHS"));
    }
}
