/*
 * Drives the grid editor's save through Robolectric and checks everything that follows from it:
 * the saved JPEG's size, shape and colours, the media scan, the result page's views, the share
 * list's outgoing intents, the full-screen preview, the storage error dialog with its report mail,
 * and when the rate prompt appears. Most tests start from saveFromEditor, which opens the editor,
 * records the grid's aspect, taps save and follows to the result page. setUp's storage grant,
 * mounted state and registered free space let a save succeed unless a test replaces them. Results
 * are read back through views, the save folder, shadow records and AppPreferences.
 */
package com.jalralin.collagemaker.result;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.activity.ImageResultActivity;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.photocollage.collagemaker.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The grid editor's save, the result page, its shares, preview, rate prompt and errors. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    /**
     * Width over height of the editor's grid container, set by saveFromEditor; the size and
     * preview checks compare against it with a tolerance of 0.01.
     */
    private float editorAspect;

    @Before
    public void setUp() {
        AppHost.grantStorage();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100000 total, free and available blocks for external storage; the storage-full
        // test resets this to 1000 free and available blocks so that the save fails.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /** Opens the grid editor on a red and a blue photo as the picker does, taps save, follows to the result page. */
    private ImageResultActivity saveFromEditor() throws Exception {
        ImageEditActivity editor = AppHost.openEditor(AppHost.photos("Trip", Color.RED, Color.BLUE));
        // Read from the ItemManager singleton while this editor is open; casting the width to
        // float makes the division fractional, so a 2:1 grid gives 2.0.
        editorAspect = (float) ItemManager.getInstance().containerItem.getWidth()
                / ItemManager.getInstance().containerItem.getHeight();
        AppHost.click(editor.findViewById(R.id.btn_save));
        ImageResultActivity result = AppHost.<ImageResultActivity>follow(editor).get();
        AppHost.settle();
        return result;
    }

    private static File savedFile() {
        // Matches names that start with inCollage_ and end in .jpg; listFiles gives null when the
        // folder does not exist.
        File[] files = new File(AppPreferences.getSavePath(RuntimeEnvironment.getApplication()))
                .listFiles((dir, name) -> name.matches("inCollage_.*\\.jpg"));
        // Returns null unless there is exactly one match, so no file and a second file both read
        // as not saved.
        return files == null || files.length != 1 ? null : files[0];
    }

    /** Taps the share list's cell showing label as a finger would. */
    private static void tapShare(ImageResultActivity result, String label) throws InterruptedException {
        RecyclerView list = result.findViewById(R.id.layout_share_list);
        // Compares every adapter position's cell text exactly, casting each cell to TextView; the
        // first match is tapped and the method returns.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View cell = AppHost.row(list, position);
            if (label.equals(((TextView) cell).getText().toString())) {
                AppHost.tap(cell);
                return;
            }
        }
        // A label with no cell fails the test here rather than tapping nothing.
        throw new AssertionError("no share cell " + label);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The PackageInfo carries only the package name; registering it with the shadow package
        // manager makes later installed-package lookups in this test find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static int colorAt(Bitmap bitmap, float fx, float fy) {
        // Fractions become pixel coordinates by truncation: on a 1920x960 bitmap, (0.25, 0.5)
        // reads pixel (480, 480); callers keep both fractions below 1 so the index stays inside
        // the bitmap.
        return bitmap.getPixel((int) (bitmap.getWidth() * fx), (int) (bitmap.getHeight() * fy));
    }

    @Test
    public void editorSaveWritesTheCollageAsJpegAndShowsItOnTheResultPage() throws Exception {
        ImageResultActivity result = saveFromEditor();
        File file = savedFile();
        assertNotNull("inCollage_*.jpg in the save folder", file);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile fills outMimeType, outWidth and outHeight
        // without allocating pixels.
        BitmapFactory.decodeFile(file.getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        // The long side must be 1920 in either orientation; with the next check, a 2:1 grid must
        // save as 1920x960.
        assertEquals(1920, Math.max(bounds.outWidth, bounds.outHeight));
        assertEquals(editorAspect, (float) bounds.outWidth / bounds.outHeight, 0.01f);
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // Samples the centres of the left and right halves; JPEG compression shifts colours, so
        // each sample goes through AppHost.near with an allowance of 12.
        assertTrue("left cell is the red photo", AppHost.near(Color.RED, colorAt(saved, 0.25f, 0.5f), 12));
        assertTrue("right cell is the blue photo", AppHost.near(Color.BLUE, colorAt(saved, 0.75f, 0.5f), 12));
        // The media scanner must have been handed exactly the saved file's path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));

        assertEquals(View.VISIBLE, result.findViewById(R.id.results_preview_layout).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.image_save_hint_layout).getVisibility());
        assertTrue(result.findViewById(R.id.btn_home).isEnabled());
        assertNotNull(((ImageView) result.findViewById(R.id.image_view_thumbnail)).getDrawable());
        // Robolectric starts each test with empty preferences, so one save gives a count of 1.
        assertEquals(1, AppPreferences.getSavedCount(result));
    }

    @Test
    public void aCellTurnedAQuarterLeavesTheSavedCollageItsShape() throws Exception {
        ImageEditActivity editor = AppHost.openEditor(AppHost.photos("Turn", Color.RED, Color.BLUE));
        GridContainerItem grid = ItemManager.getInstance().containerItem;
        // Touches the centre of the left cell, in item_view coordinates, so that cell is the one
        // the rotate tools act on.
        AppHost.touch(editor.findViewById(R.id.item_view), grid.getWidth() * 0.25f, grid.getHeight() * 0.5f);
        AppHost.click(editor.findViewById(R.id.btn_rotate));
        AppHost.click(editor.findViewById(R.id.btn_rotate90));
        AppHost.click(editor.findViewById(R.id.btn_apply));
        AppHost.click(editor.findViewById(R.id.btn_save));
        AppHost.follow(editor);
        AppHost.settle();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(savedFile().getPath(), bounds);
        // After the quarter turn, the file must still have the grid's aspect, not the photo's
        // swapped one.
        assertEquals((float) grid.getWidth() / grid.getHeight(), (float) bounds.outWidth / bounds.outHeight, 0.01f);
    }

    @Test
    public void shareCellsSendTheSavedFileToTheirAppOrOfferTheMissingApp() throws Exception {
        // Installed before the result page opens, so the share list is built with this package
        // present.
        install("com.instagram.android");
        ImageResultActivity result = saveFromEditor();
        File file = savedFile();
        ShadowActivity shadow = shadowOf(result);
        // Drains the starts recorded so far, so each later lastStarted call sees only what one tap
        // started.
        lastStarted(shadow);

        tapShare(result, "Instagram");
        ShadowActivity.IntentForResult instagram = lastStarted(shadow);
        // The share aimed at a package uses request code 5; the untargeted share checked below
        // uses 4.
        assertEquals(5, instagram.requestCode);
        assertEquals(Intent.ACTION_SEND, instagram.intent.getAction());
        assertEquals("com.instagram.android", instagram.intent.getPackage());
        Uri uri = instagram.intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Reading the content URI through the resolver must give the saved file's exact bytes.
        try (InputStream in = result.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), readAll(in));
        }

        tapShare(result, result.getString(R.string.more));
        ShadowActivity.IntentForResult other = lastStarted(shadow);
        assertEquals(4, other.requestCode);
        assertNull(other.intent.getPackage());
        assertEquals(uri, other.intent.getParcelableExtra(Intent.EXTRA_STREAM));

        // This app's package is never installed, so its cell starts nothing and shows the no-app
        // dialog named after it instead.
        tapShare(result, "Twitter");
        assertNull(lastStarted(shadow));
        Dialog noApp = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) noApp.findViewById(R.id.no_app_dialog_title)).getText().toString().contains("Twitter"));
        noApp.findViewById(R.id.btn_share_with_other_app).performClick();
        // The dialog's button starts a chooser, whose EXTRA_INTENT holds an untargeted ACTION_SEND
        // with the same URI.
        Intent chooser = lastStarted(shadow).intent;
        Intent untargeted = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, untargeted.getAction());
        assertEquals(uri, untargeted.getParcelableExtra(Intent.EXTRA_STREAM));

        tapShare(result, result.getString(R.string.save));
        assertEquals(result.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    }

    /** The activity started last (for a result or not), emptying the record. */
    private static ShadowActivity.IntentForResult lastStarted(ShadowActivity shadow) {
        ShadowActivity.IntentForResult last = null;
        // getNextStartedActivityForResult pops entries oldest first; looping until null keeps the
        // newest and returns null when nothing was started.
        for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
            last = next;
        }
        return last;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at end of stream and, with a non-empty buffer, never returns 0, so the
        // loop ends only at the end.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void previewShowsTheSavedFile() throws Exception {
        ImageResultActivity result = saveFromEditor();
        AppHost.click(result.findViewById(R.id.results_page_preview));
        View preview = result.findViewById(R.id.full_screen_fragment_container);
        ImageView photo = preview.findViewById(R.id.photo_view);
        // If photo_view is missing, the failure message is a dump of the preview's view tree.
        assertNotNull(AppHost.dump(preview), photo);
        // The cast expects the preview to be drawn through Glide; the shown bitmap must have the
        // collage's aspect and its red and blue halves.
        Bitmap shown = ((GlideBitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(editorAspect, (float) shown.getWidth() / shown.getHeight(), 0.01f);
        assertTrue(AppHost.near(Color.RED, colorAt(shown, 0.25f, 0.5f), 12) && AppHost.near(Color.BLUE, colorAt(shown, 0.75f, 0.5f), 12));
    }

    @Test
    public void unmountedOrFullStorageShowsItsDialogAndTheReportMails() throws Exception {
        // Set before the save, so the save meets unmounted storage, writes no file and the error
        // dialog shows the mount warning.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ImageResultActivity result = saveFromEditor();
        assertNull(savedFile());
        assertEquals(result.getString(R.string.mount_sd_warning_message), errorText(result));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // reset drops setUp's stats before 1000 free blocks out of 100000 are registered, leaving
        // too little room for the collage.
        ShadowStatFs.reset();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 1000, 1000);
        result = saveFromEditor();
        assertNull(savedFile());
        assertEquals(result.getString(R.string.save_fail_for_external_storage_no_space), errorText(result));

        View dialog = errorDialog(result).getView();
        ((EditText) dialog.findViewById(R.id.report_input)).setText("no room");
        dialog.findViewById(R.id.submit_btn).performClick();
        // The started activity wraps the mail in EXTRA_INTENT; the mail is sent with
        // ACTION_SEND_MULTIPLE.
        Intent mail = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // Only the first space-separated word of the subject, the error code, is pinned.
        assertEquals("(7)ERROR_SAVE_IMAGE_NO_ENOUGH_SPACE_257", mail.getStringExtra(Intent.EXTRA_SUBJECT).split(" ")[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("no room"));
    }

    private static DialogFragment errorDialog(ImageResultActivity result) {
        // Finds the dialog by the tag it was shown under; the result is null when no such fragment
        // exists.
        return (DialogFragment) result.getSupportFragmentManager().findFragmentByTag("ErrGeneralFragment");
    }

    private static String errorText(ImageResultActivity result) {
        return ((TextView) errorDialog(result).getView().findViewById(R.id.report_desc)).getText().toString();
    }

    @Test
    public void ratePromptAppearsOnTheThirdSaveAndRejectPostponesIt() throws Exception {
        // With the count starting at 1, the first save here raises it to 2 with no prompt, and the
        // second raises it to 3 and shows the prompt.
        AppPreferences.setSavedCount(RuntimeEnvironment.getApplication(), 1);
        ImageResultActivity result = saveFromEditor();
        assertNull(result.getSupportFragmentManager().findFragmentByTag("Give5RateFragment"));

        result = saveFromEditor();
        DialogFragment rate = (DialogFragment) result.getSupportFragmentManager().findFragmentByTag("Give5RateFragment");
        assertNotNull(rate);
        assertEquals(1, AppPreferences.getRateCount(result));
        rate.getView().findViewById(R.id.reject_btn).performClick();
        AppHost.settleQuickly();
        // After rejecting, the stored save count is pinned at -2, the rate count stays at 1, and
        // isRated stays false.
        assertEquals(-2, AppPreferences.getSavedCount(result));
        assertFalse(AppPreferences.isRated(result));
    }
}
