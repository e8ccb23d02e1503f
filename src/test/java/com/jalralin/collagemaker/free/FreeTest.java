/*
 * Robolectric tests of the free-style collage editor, ImageFreeActivity, and of
 * FreeResultActivity, which saves it. A test opens the editor either from the home screen and
 * picker, through AppHost.pick and follow, or directly with the picker's extras through open. The
 * ActivityController is kept in the editor field so a test can drive the activity's lifecycle.
 * Checks read items from ItemUtils.getFreeItems and sample the canvas snapshot at item centres,
 * relying on photo i being COLORS[i]. Saving depends on setUp reporting external storage as
 * mounted and on free space registered with ShadowStatFs, and the last test takes both away to
 * reach the error paths.
 */
package com.jalralin.collagemaker.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.FreeResultActivity;
import com.jalralin.collagemaker.activity.ImageCropActivity;
import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.activity.ImageSelectorActivity;
import com.jalralin.collagemaker.activity.fragment.commonfragment.ErrGeneralFragment;
import com.jalralin.collagemaker.activity.fragment.freefragment.FreeBackgroundFragment;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.look.RevealStandIn;
import com.jalralin.collagemaker.photoproc.freeitem.BitmapFreeItem;
import com.jalralin.collagemaker.photoproc.freeitem.FreeDataManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The free-style collage editor and its save to a JPEG. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RevealStandIn.class)
public class FreeTest {
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    private List<String> photos;
    /**
     * Reassigned by open and by each follow; after a crop it holds the controller of the editor
     * rebuilt from the crop's result.
     */
    private ActivityController<ImageFreeActivity> editor;

    @Before
    public void setUp() throws Exception {
        AppHost.grantStorage();
        // Mounted by default; only the last test switches storage to unmounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        photos = AppHost.photos("Free", COLORS);
    }

    /** The editor as the picker opens it (BasePresenter.openImageEditor's extras). */
    private ImageFreeActivity open(List<String> paths) throws Exception {
        // The list of paths and EXTRA_KEY_FAST_COLLAGE set to true mirror what the picker sends,
        // so the editor starts as it would in the app.
        editor = AppHost.start(ImageFreeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImageFreeActivity.class)
                .putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", new ArrayList<>(paths))
                .putExtra("EXTRA_KEY_FAST_COLLAGE", true));
        return editor.get();
    }

    /** A finger tap at the point of the view. */
    private static void touch(View view, PointF at) throws Exception {
        AppHost.touch(view, at.x, at.y);
    }

    /** The canvas as shown: background and items. */
    private static Bitmap canvas(ImageFreeActivity free) {
        // The snapshot is taken of the first child of canvasLayout, which the tests treat as the
        // view that draws the background and items.
        return AppHost.shot(((ViewGroup) free.findViewById(R.id.canvasLayout)).getChildAt(0));
    }

    private static void assertColor(int expected, int actual) {
        // A tolerance of 40 in AppHost.near absorbs drift from scaling and JPEG compression. The
        // message is the sampled colour in hex, so a failure shows what was actually drawn.
        assertTrue(Integer.toHexString(actual), AppHost.near(expected, actual, 40));
    }

    private static int whitePixels(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only exact Color.WHITE is counted, so near-white blended edges add nothing. The
                // count serves as a measure of how much border is drawn.
                count += bitmap.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        return count;
    }

    private static String shownError(AppCompatActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ErrGeneralFragment) {
                // The error text is read from the fragment's arguments under this key. When no
                // ErrGeneralFragment is shown the method returns null, which fails the equality
                // checks that use it.
                return fragment.getArguments().getString("error report description");
            }
        }
        return null;
    }

    @Test
    public void freeEditorFromThePickerSavesTheCollageAsAJpeg() throws Exception {
        editor = AppHost.follow(AppHost.pick(R.id.home_free, photos.subList(0, 2)));
        ImageFreeActivity free = editor.get();
        List<BitmapFreeItem> items = ItemUtils.getFreeItems();
        assertEquals(2, items.size());
        Bitmap shown = canvas(free);
        for (int i = 0; i < 2; i++) {
            PointF centre = items.get(i).getCenter();
            assertColor(COLORS[i], shown.getPixel((int) centre.x, (int) centre.y));
        }

        // Registers the external storage directory with 100000 blocks, 50000 free and 50000
        // available. Without these stats the save reports no space, as the last test shows.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        AppHost.click(free.findViewById(R.id.free_save));
        // peek rather than get leaves the save intent queued, so follow(free) can still start
        // FreeResultActivity from it.
        Intent save = shadowOf(free).peekNextStartedActivity();
        FreeResultActivity result = AppHost.<FreeResultActivity>follow(free).get();
        File[] saved = new File(AppPreferences.getSavePath(result)).listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(720, jpeg.getWidth());
        // Maps canvas coordinates into the 720-pixel JPEG. For example, with LAYOUT_WIDTH 360 the
        // scale is 2, and a centre at (100, 150) is sampled at (200, 300).
        float scale = 720f / save.getIntExtra("LAYOUT_WIDTH", 0);
        for (int i = 0; i < 2; i++) {
            PointF centre = items.get(i).getCenter();
            assertColor(COLORS[i], jpeg.getPixel((int) (centre.x * scale), (int) (centre.y * scale)));
        }
        assertEquals(View.VISIBLE, result.findViewById(R.id.results_preview_layout).getVisibility());
        // After a successful save the first share target in the list must be enabled.
        assertTrue(((RecyclerView) result.findViewById(R.id.layout_share_list)).getChildAt(0).isEnabled());
    }

    @Test
    public void borderRatioAndBackgroundShowOnTheCanvas() throws Exception {
        ImageFreeActivity free = open(photos.subList(0, 1));
        AppHost.click(free.findViewById(R.id.btn_border));
        AppHost.click(free.findViewById(R.id.free_border));
        // The white-pixel count with the default border is taken before the space bar moves.
        int thin = whitePixels(canvas(free));
        SeekBar space = free.findViewById(R.id.space_seekbar);
        assertTrue(space.isShown());
        space.setProgress(100);
        AppHost.settle();
        // Raising the space to 100 must add at least 1000 exact-white pixels over that baseline.
        assertTrue(whitePixels(canvas(free)) > thin + 1000);

        AppHost.click(free.findViewById(R.id.free_ratio));
        RecyclerView ratios = free.findViewById(R.id.ratio_recyclerView);
        for (int i = 0; i < ratios.getChildCount(); i++) {
            // The 5:4 entry is found by its label, not by position, and clicked.
            if ("5:4".contentEquals(((TextView) ratios.getChildAt(i)).getText())) {
                AppHost.click(ratios.getChildAt(i));
            }
        }
        Bitmap shown = canvas(free);
        // A 5:4 canvas has width over height 1.25, allowed 0.01 for rounding to whole pixels.
        assertEquals(1.25f, shown.getWidth() / (float) shown.getHeight(), 0.01f);

        AppHost.click(free.findViewById(R.id.free_background));
        AppHost.click(free.findViewById(R.id.background_white));
        // Pixel (1, 1) lies in a corner the photo does not cover, so it shows the background.
        assertEquals(Color.WHITE, canvas(free).getPixel(1, 1));

        AppHost.click(free.findViewById(R.id.background_partyrs));
        // The second colour swatch is tapped, then applied through the apply button of the
        // background fragment, which is found by its class-name tag.
        AppHost.tap(((RecyclerView) free.findViewById(R.id.color_selector_recyclerview)).getChildAt(1));
        AppHost.click(free.getSupportFragmentManager().findFragmentByTag(FreeBackgroundFragment.class.getName())
                .getView().findViewById(R.id.btn_apply));
        // Only the party button's marking is checked here: its label must turn white.
        assertEquals("the party button is marked", Color.WHITE, ((TextView) free.findViewById(R.id.tv_partyrs)).getCurrentTextColor());
    }

    @Test
    public void addBringsThePickedPhotosOntoTheCanvas() throws Exception {
        ImageFreeActivity free = open(photos.subList(0, 2));
        AppHost.click(free.findViewById(R.id.btn_add));
        // getNextStartedActivity takes the add intent off the queue. FREE_COUNT tells the picker
        // that two items are already on the canvas.
        Intent add = shadowOf(free).getNextStartedActivity();
        assertEquals(2, add.getIntExtra("FREE_COUNT", 0));
        ImageSelectorActivity picker = AppHost.start(ImageSelectorActivity.class, add).get();
        AppHost.tap(picker, photos.get(2));
        AppHost.click(picker.findViewById(R.id.btn_apply));
        // The picker's result is handed back to the editor by hand with receiveResult, using the
        // same intent that started it.
        shadowOf(free).receiveResult(add, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppHost.settle();

        List<BitmapFreeItem> items = ItemUtils.getFreeItems();
        assertEquals(3, items.size());
        Bitmap shown = canvas(free);
        PointF centre = items.get(2).getCenter();
        // The added photo is the third item, and its centre must show BLUE, the colour of
        // photos.get(2).
        assertColor(Color.BLUE, shown.getPixel((int) centre.x, (int) centre.y));
    }

    @Test
    public void tappedPhotoOpensItsMenuWhichFlipsAndCrops() throws Exception {
        ImageFreeActivity free = open(photos.subList(0, 1));
        BitmapFreeItem item = ItemUtils.getFreeItems().get(0);
        canvas(free);
        touch(free.getFreeItemView(), item.getCenter());
        assertEquals(View.VISIBLE, free.findViewById(R.id.free_menu_layout).getVisibility());

        // Point (8, 8) in the item's bitmap space is mapped through its transform matrix to a
        // canvas point near the photo's corner.
        float[] corner = {8, 8};
        item.getTransformMatrix().mapPoints(corner);
        assertEquals(Color.WHITE, canvas(free).getPixel((int) corner[0], (int) corner[1]));
        AppHost.click(free.findViewById(R.id.btn_flip_h));
        // Before the flip that point is white and after it red, so the horizontal flip moves a
        // different part of the photo under the same canvas point.
        assertColor(Color.RED, canvas(free).getPixel((int) corner[0], (int) corner[1]));

        AppHost.click(free.findViewById(R.id.btn_menu_crop));
        Intent crop = shadowOf(free).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop intent carries CROP_FREE true, and the editor finishes once the crop screen is
        // started.
        assertTrue(crop.getBooleanExtra("CROP_FREE", false));
        assertTrue(free.isFinishing());
    }

    /** Fingers on the view: the first held at (x0, y0), the second put down at (x1, y1) and moved by dx, dy. */
    private static void pinch(View view, float x0, float y0, float x1, float y1, float dx, float dy) throws InterruptedException {
        // Two pointers with ids 0 and 1. The first keeps its place, and only the second moves.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        // Puts pointer index 1 into the action's index bits, so POINTER_DOWN and POINTER_UP refer
        // to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // Each step is an action and a pointer count: 1 while only the first finger is down, 2
        // once the second joins.
        int[][] steps = {{MotionEvent.ACTION_DOWN, 1}, {MotionEvent.ACTION_POINTER_DOWN | second, 2},
                {MotionEvent.ACTION_MOVE, 2}, {MotionEvent.ACTION_MOVE, 2}, {MotionEvent.ACTION_POINTER_UP | second, 2},
                {MotionEvent.ACTION_UP, 1}};
        long now = SystemClock.uptimeMillis();
        for (int[] step : steps) {
            if (step[0] == MotionEvent.ACTION_MOVE) {
                // Each of the two MOVE steps adds half the offset, so the second finger ends dx,
                // dy from where it went down.
                at[1].x += dx / 2;
                at[1].y += dy / 2;
            }
            // All events share one down and event time. The pointer count in step[1] selects how
            // many entries of ids and at are used.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], step[1], ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        AppHost.settle();
    }

    @Test
    public void aStickersMirrorHandleKeepsItSelectedAndTwoFingersScaleIt() throws Exception {
        ImageFreeActivity free = open(photos.subList(0, 1));
        AppHost.click(free.findViewById(R.id.btn_sticker));
        AppHost.click(((RecyclerView) free.findViewById(R.id.emoji_list_view)).getChildAt(0));
        // The new sticker is the selected item, captured before apply so it can be compared after
        // the mirror tap.
        GraphicItem sticker = ItemManager.getInstance().getSelectedItem();
        AppHost.click(free.findViewById(R.id.btn_apply));
        View canvas = free.getFreeItemView();
        // Entries 2 and 3 of mappedPoints are the x and y of the sticker's second mapped corner; a
        // tap there must mirror the sticker.
        AppHost.touch(canvas, sticker.mappedPoints[2], sticker.mappedPoints[3]);
        assertTrue(sticker.isFlippedHorizontally());
        assertEquals("the mirrored sticker stays selected", sticker, ItemManager.getInstance().getSelectedItem());

        RectF box = sticker.getDisplayRect();
        float w = box.width() / 4;
        float h = box.height() / 4;
        // The fingers start half the box apart, inset by a quarter on each side. The second then
        // moves by half the box's size, so their spread doubles and the width ratio must be 2,
        // give or take 0.2.
        pinch(canvas, box.left + w, box.top + h, box.right - w, box.bottom - h, 2 * w, 2 * h);
        assertEquals(2f, sticker.getDisplayRect().width() / box.width(), 0.2f);
    }

    @Test
    public void deleteInThePhotosMenuRemovesItAndTheCanvasKeepsTheOthers() throws Exception {
        editor = AppHost.follow(AppHost.pick(R.id.home_free, photos));
        ImageFreeActivity free = editor.get();
        // Copied so the three original items can still be checked after the delete changes the
        // editor's list.
        List<BitmapFreeItem> items = new ArrayList<>(ItemUtils.getFreeItems());
        canvas(free);
        touch(free.getFreeItemView(), items.get(1).getCenter());
        AppHost.click(free.findViewById(R.id.btn_menu_delete));
        // Only item 1 is removed, and the other two keep their order; the path list in
        // FreeDataManager must drop the same photo.
        assertEquals(Arrays.asList(items.get(0), items.get(2)), ItemUtils.getFreeItems());
        assertEquals(Arrays.asList(photos.get(0), photos.get(2)), FreeDataManager.getInstance().getImagePaths());
        Bitmap shown = canvas(free);
        for (int i = 0; i < 3; i++) {
            PointF centre = items.get(i).getCenter();
            // Only the deleted item's centre loses its colour; items 0 and 2 must still be drawn.
            assertEquals(i != 1, AppHost.near(COLORS[i], shown.getPixel((int) centre.x, (int) centre.y), 40));
        }
    }

    @Test
    public void cropInFreeModeComesBackWithTheCropsAspect() throws Exception {
        ImageFreeActivity free = open(photos.subList(0, 1));
        canvas(free);
        touch(free.getFreeItemView(), ItemUtils.getFreeItems().get(0).getCenter());
        AppHost.click(free.findViewById(R.id.btn_menu_crop));
        // The editor is paused, stopped and destroyed before the crop screen is built, since
        // opening crop finishes it.
        editor.pause().stop().destroy();
        ImageCropActivity crop = AppHost.<ImageCropActivity>follow(free).get();
        AppHost.settle();
        AppHost.cropLeftHalf(crop);
        // Following the crop screen rebuilds the free editor, and the controller is stored so the
        // rest of the test reads the new one.
        editor = AppHost.follow(crop);
        AppHost.settle();
        BitmapFreeItem item = ItemUtils.getFreeItems().get(0);
        // The item's bitmap must come back with aspect 32:48, about 0.667, within 0.05.
        assertEquals(32f / 48, item.getBitmapWidth() / item.getBitmapHeight(), 0.05f);
    }

    @Test
    public void imagePickedInTheBlurPanelBecomesTheBackground() throws Exception {
        ImageFreeActivity free = open(photos.subList(0, 1));
        AppHost.click(free.findViewById(R.id.btn_bg));
        AppHost.click(free.findViewById(R.id.background_blur));
        AppHost.click(free.findViewById(R.id.background_blur));
        AppHost.otherApp(new Intent(Intent.ACTION_PICK).setType("image/*"));
        AppHost.click(free.findViewById(R.id.select_customBgImage));
        Intent pick = shadowOf(free).getNextStartedActivity();
        // The pick returns photo 2 as a file Uri, as an image picker would.
        shadowOf(free).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photos.get(2)))));
        AppHost.settle();
        Bitmap shown = canvas(free);
        // The top-left pixel stays white, while near the bottom-right corner the picked blue image
        // shows as background.
        assertEquals(Color.WHITE, shown.getPixel(1, 1));
        assertColor(Color.BLUE, shown.getPixel(shown.getWidth() - 2, shown.getHeight() - 2));
    }

    @Test
    public void saveWithoutRoomOrStorageShowsTheErrorInsteadOfAFile() throws Exception {
        ImageFreeActivity free = open(photos.subList(0, 1));
        AppHost.click(free.findViewById(R.id.free_save));
        // This test registers no StatFs stats, and the save starts no activity but shows the
        // no-space error.
        assertNull(shadowOf(free).getNextStartedActivity());
        assertEquals(free.getString(R.string.save_fail_for_external_storage_no_space), shownError(free));
        // After the failure the bottom menu must take clicks again.
        assertTrue(free.findViewById(R.id.bottom_menu).isClickable());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // FreeResultActivity is started directly with a 320 by 320 layout and a save width of 720,
        // while storage is unmounted.
        Intent save = new Intent(free, FreeResultActivity.class).putExtra("LAYOUT_WIDTH", 320)
                .putExtra("LAYOUT_HEIGHT", 320).putExtra("FREE_SAVE_WIDTH", 720);
        FreeResultActivity result = AppHost.start(FreeResultActivity.class, save).get();
        assertEquals(result.getString(R.string.mount_sd_warning_message), shownError(result));
        assertNotNull(result.findViewById(R.id.image_save_hint_layout));
        // The result screen must report the unmounted card and write no JPEG.
        assertEquals(0, new File(AppPreferences.getSavePath(result)).list((dir, name) -> name.endsWith(".jpg")).length);
    }
}
