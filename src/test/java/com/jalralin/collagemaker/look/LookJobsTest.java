package com.jalralin.collagemaker.look;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.activity.widget.ColorView;
import com.jalralin.collagemaker.model.media.BackgroundModelManager;
import com.jalralin.collagemaker.model.media.GradientModel;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.photocollage.collagemaker.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 08, 10, 14, 15: the grid editor's background, filter and adjust, doodle and frame, from its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RevealStandIn.class)
public class LookJobsTest {
    private static final int GREY = 0xff606060;

    @Before
    public void setUp() {
        AppHost.grantStorage();
    }

    @Test
    public void backgroundTakesAColourAGradientAPatternABlurAndTheUsersImage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageEditActivity editor = AppHost.openEditor(AppHost.photos("Background", GREY, Color.BLUE));
        menu(editor, 4);

        int colour = colour(editor, 3);
        Bitmap shown = background(editor);
        assertColor(colour, middle(shown));
        apply(editor);

        click(editor.findViewById(R.id.background_g1));
        tap(((RecyclerView) editor.findViewById(R.id.recyclerView)).getChildAt(0));
        GradientModel gradient = BackgroundModelManager.getGradientModel(0);
        shown = background(editor);
        assertColor(gradient.getStartColor(), shown.getPixel(0, 0));
        assertColor(gradient.getEndColor(), shown.getPixel(0, shown.getHeight() - 1));
        int start = gradient.getStartColor();
        int end = gradient.getEndColor();
        assertColor(Color.rgb((Color.red(start) + Color.red(end)) / 2, (Color.green(start) + Color.green(end)) / 2,
                (Color.blue(start) + Color.blue(end)) / 2), shown.getPixel(0, shown.getHeight() / 2));
        apply(editor);

        click(editor.findViewById(R.id.background_a1));
        View pattern = ((RecyclerView) editor.findViewById(R.id.color_selector_recyclerview)).getChildAt(1);
        Bitmap tile = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Drawable thumbnail = ((ImageView) pattern).getDrawable();
        thumbnail.setBounds(0, 0, 8, 8);
        thumbnail.draw(new Canvas(tile));
        tap(pattern);
        assertColor(tile.getPixel(4, 4), middle(background(editor)));
        apply(editor);

        // the blur of the first photo: grey with its white corner smeared into it
        tap(editor.findViewById(R.id.background_blur));
        shown = background(editor);
        assertColor(GREY, shown.getPixel(shown.getWidth() - 1, shown.getHeight() - 1));
        boolean blended = false;
        for (int i = 0; i < shown.getWidth(); i++) {
            int red = Color.red(shown.getPixel(i, i * shown.getHeight() / shown.getWidth()));
            blended |= red > 0x80 && red < 0xd0;
        }
        assertTrue("no blend of white and grey", blended);

        // the user's own image, through the device's gallery
        ComponentName gallery = new ComponentName("org.example.gallery", "org.example.gallery.Pick");
        ShadowPackageManager packages = shadowOf(editor.getPackageManager());
        packages.addActivityIfNotPresent(gallery);
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        packages.addIntentFilterForActivity(gallery, pick);
        tap(editor.findViewById(R.id.background_blur));
        tap(editor.findViewById(R.id.select_customBgImage));
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        File own = new File(AppHost.photos("Own", Color.GREEN).get(0));
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(own)));
        AppHost.settle();
        shown = background(editor);
        assertColor(Color.GREEN, shown.getPixel(shown.getWidth() - 1, shown.getHeight() - 1));
    }

    @Test
    public void cancelPutsBackTheBackgroundEachScreenOpenedWith() throws Exception {
        ImageEditActivity editor = AppHost.openEditor(AppHost.photos("Cancel", GREY));
        tap(editor.findViewById(R.id.btn_background));
        int before = middle(background(editor));
        int first = colour(editor, 2);
        apply(editor);
        colour(editor, 5);
        tap(editor.findViewById(R.id.bottom_layout).findViewById(R.id.btn_cancel));
        assertColor(first, middle(background(editor)));
        tap(editor.findViewById(R.id.fragment_collage_layout).findViewById(R.id.btn_cancel));
        assertColor(before, middle(background(editor)));
    }

    @Test
    public void filterAdjustTintAndCompareChangeThePhotoTheRightWay() throws Exception {
        ImageEditActivity editor = AppHost.openEditor(AppHost.photos("Filter", 0xff203040));
        menu(editor, 3);
        tap(item(editor.findViewById(R.id.filter_list), 4, "Mono"));
        int mono = centre(editor);
        assertEquals(Color.red(mono), Color.blue(mono));

        // compare: held down, the photo without its filter
        View compare = editor.findViewById(R.id.compare_btn);
        assertTrue(compare.isShown());
        press(compare, MotionEvent.ACTION_DOWN);
        assertColor(0xff203040, centre(editor));
        press(compare, MotionEvent.ACTION_UP);
        assertEquals(mono, centre(editor));

        ((TabLayout) editor.findViewById(R.id.tabs)).getTabAt(1).select();
        AppHost.settle();
        RecyclerView adjust = editor.findViewById(R.id.tools_recycler_view);
        tap(item(adjust, 1, "Contrast"));
        slide(editor);
        int contrasted = centre(editor);
        assertTrue(Integer.toHexString(contrasted), Color.red(contrasted) < Color.red(mono) - 8);

        // a red shadows tint on this dark grey
        tap(item(adjust, 7, "Tint"));
        ((TabLayout) editor.findViewById(R.id.tint_tabs)).getTabAt(1).select();
        tap(((ViewGroup) editor.findViewById(R.id.tint_color_buttons)).getChildAt(1));
        int tinted = centre(editor);
        assertTrue(Integer.toHexString(tinted), Color.red(tinted) > Color.green(tinted) + 8);
        tap(editor.findViewById(R.id.tint_apply));

        tap(item(adjust, 0, "Lightness"));
        slide(editor);
        int lighter = centre(editor);
        assertTrue(Integer.toHexString(lighter), Color.green(lighter) > Color.green(tinted) + 12);
    }

    @Test
    public void doodleStrokesPaintAndEraseWithTheChosenColourAndWidthAndUndoRedo() throws Exception {
        ImageEditActivity editor = AppHost.openEditor(AppHost.photos("Doodle", GREY));
        menu(editor, 7);
        tap(editor.findViewById(R.id.paint_color));
        View swatch = ((RecyclerView) editor.findViewById(R.id.color_selector_recyclerview)).getChildAt(2);
        int colour = Color.parseColor(((ColorView) swatch.findViewById(R.id.color_select_item)).getColorString());
        tap(swatch);
        tap(editor.findViewById(R.id.paint_width));
        tap(editor.findViewById(R.id.width_icon5));

        View layer = editor.findViewById(R.id.doodle_view);
        float w = layer.getWidth();
        int y = layer.getHeight() / 2;
        touch(layer, new float[][]{{w * 0.2f, y}, {w * 0.5f, y}, {w * 0.8f, y}, {w * 0.8f, y}});
        Bitmap shown = preview(editor);
        int x = (int) (w * 0.5f);
        assertColor(colour, shown.getPixel(x, y));
        assertColor(colour, shown.getPixel(x, y + 8));
        assertColor(GREY, shown.getPixel(x, y + 16));

        tap(editor.findViewById(R.id.doodle_icon));
        touch(layer, new float[][]{{w * 0.45f, y}, {w * 0.55f, y}, {w * 0.55f, y}});
        shown = preview(editor);
        assertColor(GREY, shown.getPixel(x, y));
        assertColor(colour, shown.getPixel((int) (w * 0.3f), y));

        tap(editor.findViewById(R.id.doodle_undo));
        assertColor(colour, preview(editor).getPixel(x, y));
        tap(editor.findViewById(R.id.doodle_undo));
        assertColor(GREY, preview(editor).getPixel((int) (w * 0.3f), y));
        tap(editor.findViewById(R.id.doodle_redo));
        assertColor(colour, preview(editor).getPixel((int) (w * 0.3f), y));
    }

    @Test
    public void frameCutsTheSinglePhotoToItsShapeOnASquareCanvas() throws Exception {
        ImageEditActivity editor = AppHost.openEditor(AppHost.photos("Frame", Color.RED));
        menu(editor, 16);
        Bitmap shown = preview(editor);
        assertEquals(4f / 3, shown.getWidth() / (float) shown.getHeight(), 0.02f);

        menu(editor, 8);
        tap(item(editor.findViewById(R.id.frame_list_layout), 1, editor.getString(R.string.frame_s1)));
        shown = preview(editor);
        int side = shown.getWidth();
        assertEquals(side, shown.getHeight());
        assertColor(Color.RED, shown.getPixel(side / 2, side / 2));
        assertColor(Color.RED, shown.getPixel(side / 10, side / 2));
        assertColor(Color.WHITE, shown.getPixel(side * 15 / 100, side * 15 / 100));

        // the collage as the save draws it
        Bitmap saved = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ItemManager.getInstance().getContainerItem().drawToBitmap(saved, null, 0, 100);
        assertColor(Color.RED, saved.getPixel(100, 100));
        assertColor(Color.WHITE, saved.getPixel(30, 30));
    }

    /** Taps a tool of the editor's menu (a user scrolls it to the tool first). */
    private static void menu(Activity editor, int tool) throws InterruptedException {
        click(editor.findViewById(R.id.edit_tools_menu).findViewById(tool));
        AppHost.settle();
    }

    /** A tap on a view a user scrolls to first. */
    private static void click(View view) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        view.performClick();
        AppHost.settleQuickly();
    }

    /** Picks the colour at that place of the background screen's list; returns it. */
    private static int colour(Activity editor, int index) throws InterruptedException {
        click(editor.findViewById(R.id.background_color));
        View swatch = ((RecyclerView) editor.findViewById(R.id.color_selector_recyclerview)).getChildAt(index);
        int colour = Color.parseColor(((ColorView) swatch.findViewById(R.id.color_select_item)).getColorString());
        tap(swatch);
        return colour;
    }

    /** The panel's Apply: the panel closes. */
    private static void apply(Activity editor) throws InterruptedException {
        tap(editor.findViewById(R.id.bottom_layout).findViewById(R.id.btn_apply));
        AppHost.settle();
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.bottom_layout)).getChildCount());
    }

    /** The list entry with that label, scrolled into view. */
    private static View item(ViewGroup list, int position, String label) throws InterruptedException {
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(position);
            AppHost.settle();
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (item instanceof ViewGroup && findText((ViewGroup) item, label)) {
                return item;
            }
        }
        throw new AssertionError("no " + label);
    }

    private static boolean findText(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && label.contentEquals(((TextView) child).getText())
                    || child instanceof ViewGroup && findText((ViewGroup) child, label)) {
                return true;
            }
        }
        return false;
    }

    /** Drags the adjust bar from its middle to its end. */
    private static void slide(Activity editor) throws InterruptedException {
        View bar = editor.findViewById(R.id.adjust_seekbar).findViewById(R.id.seekbar);
        float y = bar.getHeight() / 2f;
        touch(bar, new float[][]{{bar.getWidth() / 2f, y}, {bar.getWidth(), y}, {bar.getWidth(), y}});
        AppHost.settle();
    }

    /** A finger down, along the points and up, through the window as a user's touch. */
    private static void touch(View view, float[][] points) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, action,
                    at[0] + points[i][0], at[1] + points[i][1], 0));
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private static void tap(View view) throws InterruptedException {
        assertNotNull(view);
        float[] middle = {view.getWidth() / 2f, view.getHeight() / 2f};
        touch(view, new float[][]{middle, middle});
        AppHost.settle();
    }

    private static void press(View view, int action) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 2, at[1] + 2, 0));
    }

    /** What the user sees of the collage: background, photos and doodle layer. */
    private static Bitmap preview(Activity editor) {
        View preview = editor.findViewById(R.id.preview_layout);
        Bitmap shown = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(shown));
        return shown;
    }

    /** The background behind the photos, as its view draws it. */
    private static Bitmap background(Activity editor) {
        View view = editor.findViewById(R.id.background_view);
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown;
    }

    private static int middle(Bitmap shown) {
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static int centre(Activity editor) {
        Bitmap shown = preview(editor);
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static void assertColor(int expected, int actual) {
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), diff < 24);
    }
}
