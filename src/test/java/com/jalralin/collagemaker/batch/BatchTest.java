/*
 * Tests the Multi-Fit batch editor, which shows one card per photo and applies each tool to every
 * card, and the result page it saves to, under Robolectric with RevealStandIn shadowed. Three
 * photos in red, green and blue are generated, and the editor is opened either through the home
 * picker or directly by intent. Card colours are checked against COLOURS by position. Saving
 * follows into BatchResultActivity, whose saved paths are read back from its instance state. Free
 * storage is registered through ShadowStatFs only where a save must succeed, and one test leaves
 * it out to get the no-space error.
 */
package com.jalralin.collagemaker.batch;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.BatchEditActivity;
import com.jalralin.collagemaker.activity.BatchResultActivity;
import com.jalralin.collagemaker.activity.adapter.ColorSelectorAdapter;
import com.jalralin.collagemaker.activity.fragment.commonfragment.ErrGeneralFragment;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.look.RevealStandIn;
import com.photocollage.collagemaker.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Multi-Fit editor (one card per photo, tools for all) and its save. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RevealStandIn.class)
public class BatchTest {
    /**
     * In photo order, so card i and saved file i are compared with COLOURS[i].
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};
    private List<String> photos;

    @Before
    public void setUp() throws Exception {
        AppHost.grantStorage();
        photos = AppHost.photos("Trip", COLOURS);
        // Marks external storage mounted; free space is registered separately by freeSpace.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static void freeSpace() {
        // Registers 100000 blocks with 50000 free and 50000 available on the external storage
        // directory; tests that skip this get the no-space error on save.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    private BatchEditActivity editor() throws Exception {
        // Opens the editor directly with the photo list and the fast-collage flag, without going
        // through the picker.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchEditActivity.class)
                .putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", new ArrayList<>(photos))
                .putExtra("EXTRA_KEY_FAST_COLLAGE", true);
        return AppHost.start(BatchEditActivity.class, intent).get();
    }

    /** Each card of the editor as drawn, in order. */
    private static List<Bitmap> cards(BatchEditActivity editor) throws Exception {
        // Settles first so every adapter row is bound and laid out before it is drawn.
        AppHost.settle();
        RecyclerView list = editor.findViewById(R.id.speed_recyclerView);
        List<Bitmap> cards = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            cards.add(AppHost.shot(AppHost.row(list, p).findViewById(R.id.glItemView)));
        }
        return cards;
    }

    private static int centre(Bitmap bitmap) {
        // The middle pixel, for example (32, 24) on a 64 by 48 bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void assertNear(int expected, int actual) {
        // Colours are compared within a tolerance of 12 through AppHost.near, and the message
        // shows both values in hex.
        assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), AppHost.near(expected, actual, 12));
    }

    /** The result page's saved files, as it keeps them. */
    private static List<String> saved(ActivityController<BatchResultActivity> result) {
        Bundle state = new Bundle();
        // Saves the page's instance state to read its mSavedImagePaths list; copying it gives
        // callers a list they can change, and the copy throws NullPointerException if the key is
        // absent.
        result.saveInstanceState(state);
        return new ArrayList<>(state.getStringArrayList("mSavedImagePaths"));
    }

    /** The result page's back button: the editor it returns to. */
    private static BatchEditActivity back(ActivityController<BatchResultActivity> result) throws Exception {
        // The result page's back button starts the editor again, and follow returns that new
        // instance.
        AppHost.click(result.get().findViewById(R.id.btn_back));
        return AppHost.<BatchEditActivity>follow(result.get()).get();
    }

    /** Drags the border seek bar to progress. */
    private static void border(BatchEditActivity editor, int progress) {
        SeekBar seekBar = editor.findViewById(R.id.batch_cards_seekBar);
        seekBar.setProgress(progress);
        // setProgress reports fromUser as false, so the listener is called again with true, as a
        // real drag would.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
    }

    private static ActivityController<BatchResultActivity> save(BatchEditActivity editor) throws Exception {
        AppHost.click(editor.findViewById(R.id.btn_save));
        ActivityController<BatchResultActivity> result = AppHost.follow(editor);
        // Settles after following so the save has finished before the saved paths are read.
        AppHost.settle();
        return result;
    }

    @Test
    public void pickerLeadsToOneCardPerPhotoAndOneSavedJpegPerPhoto() throws Exception {
        freeSpace();
        // The home Multi-Fit entry goes through the picker with all three photos and ends in the
        // editor.
        BatchEditActivity editor = AppHost.<BatchEditActivity>follow(AppHost.pick(R.id.home_multi_fit, photos)).get();
        List<Bitmap> cards = cards(editor);
        assertEquals(photos.size(), cards.size());
        for (int i = 0; i < cards.size(); i++) {
            assertNear(COLOURS[i], centre(cards.get(i)));
        }

        ActivityController<BatchResultActivity> result = save(editor);
        List<String> saved = saved(result);
        assertEquals(photos.size(), saved.size());
        for (int i = 0; i < saved.size(); i++) {
            assertTrue(saved.get(i), saved.get(i).endsWith(".jpg"));
            Bitmap jpeg = BitmapFactory.decodeFile(saved.get(i));
            // Every saved JPEG is square whatever the photo's shape.
            assertEquals(jpeg.getWidth(), jpeg.getHeight());
            assertNear(COLOURS[i], centre(jpeg));
            // The photo's white corner square, left of the centre line above the photo's middle.
            assertNear(Color.WHITE, jpeg.getPixel(jpeg.getWidth() / 20, jpeg.getHeight() * 3 / 10));
        }
        // A successful save shows the preview, the Instagram button and the save_done message.
        BatchResultActivity page = result.get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.preview_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_instagram).getVisibility());
        assertEquals(page.getString(R.string.save_done),
                ((TextView) page.findViewById(R.id.results_page_save_complete)).getText().toString());
    }

    @Test
    public void colourChosenOnceShowsOnEveryCardAndEveryJpeg() throws Exception {
        freeSpace();
        BatchEditActivity editor = editor();
        AppHost.click(editor.findViewById(R.id.background_color));
        RecyclerView swatches = editor.findViewById(R.id.color_selector_recyclerview);
        // Reads swatch 3's colour before tapping it; checking it is not white keeps the corner
        // checks meaningful on a white background.
        int colour = Color.parseColor(((ColorSelectorAdapter.ColorHolder)
                swatches.findViewHolderForAdapterPosition(3)).getColorView().getColorString());
        AppHost.tap(AppHost.row(swatches, 3));
        assertNotEquals(Color.WHITE, colour);
        AppHost.click(editor.findViewById(R.id.btn_apply));
        for (Bitmap card : cards(editor)) {
            // Corner pixels, (1, 1) on each card and (4, 4) in each JPEG, show the chosen
            // background.
            assertNear(colour, card.getPixel(1, 1));
        }
        for (String path : saved(save(editor))) {
            assertNear(colour, BitmapFactory.decodeFile(path).getPixel(4, 4));
        }
    }

    @Test
    public void partyPatternChosenLeavesThePartyToolMarked() throws Exception {
        BatchEditActivity editor = editor();
        AppHost.click(editor.findViewById(R.id.background_partyrs));
        AppHost.tap(AppHost.row((RecyclerView) editor.findViewById(R.id.color_selector_recyclerview), 1));
        AppHost.click(editor.findViewById(R.id.btn_apply));
        // Once a pattern is applied, the party label stays white to mark that tool.
        assertEquals(Color.WHITE, ((TextView) editor.findViewById(R.id.tv_partyrs)).getCurrentTextColor());
    }

    @Test
    public void filterChosenOnceShowsOnEveryCard() throws Exception {
        BatchEditActivity editor = editor();
        AppHost.click(editor.findViewById(R.id.btn_filter));
        AppHost.tap(AppHost.row((RecyclerView) editor.findViewById(R.id.filter_list), 4)); // Mono
        AppHost.click(editor.findViewById(R.id.btn_apply));
        List<Bitmap> cards = cards(editor);
        for (int i = 0; i < cards.size(); i++) {
            int pixel = centre(cards.get(i));
            // Mono turns each centre pixel grey, so red, green and blue are equal and differ from
            // the photo's colour.
            assertNotEquals(COLOURS[i], pixel);
            assertEquals(Color.red(pixel), Color.green(pixel));
            assertEquals(Color.green(pixel), Color.blue(pixel));
        }
    }

    @Test
    public void borderSeekBarShrinksEveryPhotoAndIsKept() throws Exception {
        BatchEditActivity editor = editor();
        border(editor, 60);
        // Progress 60 is also stored as a preference.
        assertEquals(60, AppPreferences.getGlScaleProgress(editor));
        List<Bitmap> cards = cards(editor);
        for (int i = 0; i < cards.size(); i++) {
            Bitmap card = cards.get(i);
            assertNear(COLOURS[i], centre(card));
            // At progress 60 the photo keeps the card's centre while the left edge at x = 2 shows
            // white.
            assertNear(Color.WHITE, card.getPixel(2, card.getHeight() / 2));
        }
    }

    @Test
    public void saveAgainWritesNewJpegsOnlyAfterAChange() throws Exception {
        freeSpace();
        ActivityController<BatchResultActivity> result = save(editor());
        List<String> saved = saved(result);
        // Saving again with no change returns the same paths.
        result = save(back(result));
        assertEquals(saved, saved(result));

        BatchEditActivity editor = back(result);
        border(editor, 30);
        result = save(editor);
        List<String> again = saved(result);
        assertEquals(saved.size(), again.size());
        // removeAll returns false only when no new path equals an earlier one, so the changed
        // border wrote new files.
        assertFalse(again.removeAll(saved));
        // The editor reached by back still shows the border progress of 30.
        assertEquals(30, ((SeekBar) back(result).findViewById(R.id.batch_cards_seekBar)).getProgress());
    }

    @Test
    public void saveWithoutFreeSpaceShowsTheNoSpaceError() throws Exception {
        ActivityController<BatchResultActivity> result = save(editor());
        BatchResultActivity page = result.get();
        Fragment error = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Keeps the last ErrGeneralFragment in the manager's list.
            error = f instanceof ErrGeneralFragment ? f : error;
        }
        assertNotNull(error);
        String shown = AppHost.dump(((DialogFragment) error).getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(page.getString(R.string.save_fail_for_external_storage_no_space)));
        assertEquals(View.GONE, page.findViewById(R.id.btn_instagram).getVisibility());
        // listFiles returns null when the save directory does not exist, which also counts as
        // nothing written.
        File[] written = new File(AppPreferences.getSavePath(page)).listFiles((dir, name) -> name.endsWith(".jpg"));
        assertTrue(written == null || written.length == 0);
    }

    @Test
    public void instagramButtonOpensInstagramOrSaysItIsMissing() throws Exception {
        freeSpace();
        BatchResultActivity page = save(editor()).get();
        AppHost.click(page.findViewById(R.id.btn_instagram));
        Dialog missing = ShadowDialog.getLatestDialog();
        // Without Instagram installed, the button shows an app_not_installed dialog and starts
        // nothing.
        assertTrue(AppHost.dump(missing.getWindow().getDecorView()).contains(page.getString(R.string.app_not_installed, "Instagram")));
        assertNull(shadowOf(page).getNextStartedActivity());

        ShadowPackageManager packages = shadowOf(page.getPackageManager());
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        packages.installPackage(instagram);
        // Installs a package with a MAIN/LAUNCHER activity so that the launch intent resolves to
        // it, and the next click then starts that component.
        ComponentName launcher = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
        AppHost.click(page.findViewById(R.id.btn_instagram));
        assertEquals(launcher, shadowOf(page).getNextStartedActivity().getComponent());
    }
}
