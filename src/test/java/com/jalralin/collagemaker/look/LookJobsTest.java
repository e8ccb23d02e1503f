/*
 * Drives the grid collage editor's look panels under Robolectric, with RevealStandIn registered as
 * a shadow of ViewAnimationUtils so the panels' closing work runs. Each test opens the editor on
 * generated solid-colour photos and taps menu entries and list rows. It then reads pixels from
 * snapshots of the background view, the preview layout or a drawable. Storage is granted before
 * each test. The helpers at the bottom pick background colours, confirm that Apply emptied
 * bottom_layout, find list entries by label, drag the adjust bar, and sample the preview at a
 * fraction of its width.
 */
package com.jalralin.collagemaker.look;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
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
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.photocollage.collagemaker.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static com.jalralin.collagemaker.AppHost.assertColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The grid editor's background, filter and adjust, doodle and frame, from its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RevealStandIn.class)
public class LookJobsTest {
    /**
     * Photo colour shared by the blur, cancel and doodle checks, which compare pixels against it.
     */
    private static final int GREY = 0xff606060;

    @Before
    public void setUp() {
        AppHost.grantStorage();
    }

    @Test
    public void backgroundTakesAColourAGradientAPatternABlurAndTheUsersImage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageEditActivity editor = AppHost.openEditor(AppHost.photos("Background", GREY, Color.BLUE));
        AppHost.menu(editor, 4);

        // Swatch 3's value is parsed from the view, so the check holds whatever the list contains.
        int colour = colour(editor, 3);
        Bitmap shown = background(editor);
        assertColor(colour, middle(shown));
        apply(editor);

        // Gradient row 0 must match BackgroundModelManager's gradient 0, drawn from the start
        // colour at the top to the end colour at the bottom.
        AppHost.click(editor.findViewById(R.id.background_g1));
        AppHost.tap(((RecyclerView) editor.findViewById(R.id.recyclerView)).getChildAt(0));
        GradientModel gradient = BackgroundModelManager.getGradientModel(0);
        shown = background(editor);
        assertColor(gradient.getStartColor(), shown.getPixel(0, 0));
        assertColor(gradient.getEndColor(), shown.getPixel(0, shown.getHeight() - 1));
        int start = gradient.getStartColor();
        int end = gradient.getEndColor();
        // Half way down, the colour must be the channel average: a start red of 0x20 and an end
        // red of 0x60 give 0x40, and likewise for green and blue.
        assertColor(Color.rgb((Color.red(start) + Color.red(end)) / 2, (Color.green(start) + Color.green(end)) / 2,
                (Color.blue(start) + Color.blue(end)) / 2), shown.getPixel(0, shown.getHeight() / 2));
        apply(editor);

        AppHost.click(editor.findViewById(R.id.background_a1));
        View pattern = ((RecyclerView) editor.findViewById(R.id.color_selector_recyclerview)).getChildAt(1);
        // The second pattern's thumbnail is drawn into an 8 by 8 tile. Its centre pixel becomes
        // the colour the background's middle must show.
        Bitmap tile = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Drawable thumbnail = ((ImageView) pattern).getDrawable();
        thumbnail.setBounds(0, 0, 8, 8);
        thumbnail.draw(new Canvas(tile));
        AppHost.tap(pattern);
        assertColor(tile.getPixel(4, 4), middle(background(editor)));
        apply(editor);

        AppHost.click(editor.findViewById(R.id.background_partyrs));
        // This entry is checked only for its panel title before applying.
        assertEquals(editor.getString(R.string.bg_partyrs),
                ((TextView) editor.findViewById(R.id.bottom_layout).findViewById(R.id.title)).getText().toString());
        apply(editor);

        // the blur of the first photo: grey with its white corner smeared into it
        AppHost.tap(editor.findViewById(R.id.background_blur));
        shown = background(editor);
        // The bottom-right corner must still read as plain GREY.
        assertColor(GREY, shown.getPixel(shown.getWidth() - 1, shown.getHeight() - 1));
        // Scans the diagonal, taking row i × height / width for column i; with width 400 and
        // height 300, i 200 samples (200, 150). A red strictly between 0x80 and 0xd0 lies between
        // the grey's 0x60 and white's 0xff, so at least one sample must be a blend.
        boolean blended = false;
        for (int i = 0; i < shown.getWidth(); i++) {
            int red = Color.red(shown.getPixel(i, i * shown.getHeight() / shown.getWidth()));
            blended |= red > 0x80 && red < 0xd0;
        }
        assertTrue("no blend of white and grey", blended);

        // the user's own image, through the device's gallery
        AppHost.otherApp(new Intent(Intent.ACTION_PICK).setType("image/*"));
        AppHost.tap(editor.findViewById(R.id.background_blur));
        AppHost.tap(editor.findViewById(R.id.select_customBgImage));
        // The pick request the editor started is taken from the shadow, and its action is checked.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        File own = new File(AppHost.photos("Own", Color.GREEN).get(0));
        // A green photo's file URI is fed back as the pick result; the background's corner must
        // then turn green.
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(own)));
        AppHost.settle();
        shown = background(editor);
        assertColor(Color.GREEN, shown.getPixel(shown.getWidth() - 1, shown.getHeight() - 1));
    }

    @Test
    public void cancelPutsBackTheBackgroundEachScreenOpenedWith() throws Exception {
        ImageEditActivity editor = AppHost.openEditor(AppHost.photos("Cancel", GREY));
        AppHost.tap(editor.findViewById(R.id.btn_background));
        // The background before any change, which the outer cancel must bring back.
        int before = middle(background(editor));
        int first = colour(editor, 2);
        apply(editor);
        // A second colour is chosen without applying; the panel's cancel must drop it and keep the
        // applied first colour.
        colour(editor, 5);
        AppHost.tap(editor.findViewById(R.id.bottom_layout).findViewById(R.id.btn_cancel));
        assertColor(first, middle(background(editor)));
        // Cancel on the collage screen also undoes the applied colour, returning to the starting
        // background.
        AppHost.tap(editor.findViewById(R.id.fragment_collage_layout).findViewById(R.id.btn_cancel));
        assertColor(before, middle(background(editor)));
    }

    @Test
    public void filterAdjustTintAndCompareChangeThePhotoTheRightWay() throws Exception {
        ImageEditActivity editor = AppHost.openEditor(AppHost.photos("Filter", 0xff203040));
        AppHost.menu(editor, 3);
        // Row 4 must carry the label Mono; a mono result has equal red and blue.
        AppHost.tap(item(editor.findViewById(R.id.filter_list), 4, "Mono"));
        int mono = centre(editor);
        assertEquals(Color.red(mono), Color.blue(mono));

        // compare: held down, the photo without its filter
        View compare = editor.findViewById(R.id.compare_btn);
        assertTrue(compare.isShown());
        // While compare is held, the unfiltered colour 0xff203040 shows; on release, the exact
        // mono pixel returns.
        AppHost.press(compare, MotionEvent.ACTION_DOWN, 2, 2);
        assertColor(0xff203040, centre(editor));
        AppHost.press(compare, MotionEvent.ACTION_UP, 2, 2);
        assertEquals(mono, centre(editor));

        ((TabLayout) editor.findViewById(R.id.tabs)).getTabAt(1).select();
        AppHost.settle();
        RecyclerView adjust = editor.findViewById(R.id.tools_recycler_view);
        // Contrast is row 1, with the bar dragged from middle to end: the dark photo's red must
        // fall more than 8 below the mono value.
        AppHost.tap(item(adjust, 1, "Contrast"));
        slide(editor);
        int contrasted = centre(editor);
        assertTrue(Integer.toHexString(contrasted), Color.red(contrasted) < Color.red(mono) - 8);

        // a red shadows tint on this dark grey
        AppHost.tap(item(adjust, 7, "Tint"));
        ((TabLayout) editor.findViewById(R.id.tint_tabs)).getTabAt(1).select();
        // Tint tab 1 and its second colour button: the tinted centre must lean red, more than 8
        // above green, before the tint is applied.
        AppHost.tap(((ViewGroup) editor.findViewById(R.id.tint_color_buttons)).getChildAt(1));
        int tinted = centre(editor);
        assertTrue(Integer.toHexString(tinted), Color.red(tinted) > Color.green(tinted) + 8);
        AppHost.tap(editor.findViewById(R.id.tint_apply));

        // Lightness is compared with the tinted value: green must rise by more than 12 over it.
        AppHost.tap(item(adjust, 0, "Lightness"));
        slide(editor);
        int lighter = centre(editor);
        assertTrue(Integer.toHexString(lighter), Color.green(lighter) > Color.green(tinted) + 12);
    }

    @Test
    public void aCellsFilterAndAdjustStayOnThatCellAndItsThumbnailsShowItsPhoto() throws Exception {
        // Two photos side by side: the left cell is reached at 0.25 of the width and the right
        // cell at 0.75.
        ImageEditActivity editor = AppHost.openEditor(AppHost.photos("Cells", 0xff203040, 0xff806040));
        tapCell(editor, 0.25f);
        AppHost.click(editor.findViewById(R.id.btn_menu_filter));
        // The no-filter thumbnail, drawn at 40 by 40, must show the tapped left cell's photo and
        // not the other one.
        ImageView thumbnail = item(editor.findViewById(R.id.filter_list), 0, editor.getString(R.string.no_filter))
                .findViewById(R.id.iv_icon);
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        thumbnail.getDrawable().setBounds(0, 0, 40, 40);
        thumbnail.getDrawable().draw(new Canvas(photo));
        assertColor(0xff203040, photo.getPixel(30, 30));

        ((TabLayout) editor.findViewById(R.id.tabs)).getTabAt(1).select();
        AppHost.settle();
        AppHost.tap(item(editor.findViewById(R.id.tools_recycler_view), 1, "Contrast"));
        slide(editor);
        // Contrast on the left cell leaves the right cell's colour exactly as it was.
        assertColor(0xff806040, at(editor, 0.75f));
        apply(editor);

        tapCell(editor, 0.75f);
        AppHost.click(editor.findViewById(R.id.btn_menu_filter));
        AppHost.tap(item(editor.findViewById(R.id.filter_list), 4, "Mono"));
        int mono = at(editor, 0.75f);
        // Mono now goes on the right cell only: its red equals its blue, while the left cell keeps
        // blue more than 8 above red.
        assertEquals(Color.red(mono), Color.blue(mono));
        int first = at(editor, 0.25f);
        assertTrue(Integer.toHexString(first), Color.blue(first) > Color.red(first) + 8);
    }

    @Test
    public void doodleStrokesPaintAndEraseWithTheChosenColourAndWidthAndUndoRedo() throws Exception {
        ImageEditActivity editor = AppHost.openEditor(AppHost.photos("Doodle", GREY));
        AppHost.menu(editor, 7);
        AppHost.tap(editor.findViewById(R.id.paint_color));
        // Colour swatch 2, read before the tap, and width_icon5 set up the stroke.
        View swatch = ((RecyclerView) editor.findViewById(R.id.color_selector_recyclerview)).getChildAt(2);
        int colour = Color.parseColor(((ColorView) swatch.findViewById(R.id.color_select_item)).getColorString());
        AppHost.tap(swatch);
        AppHost.tap(editor.findViewById(R.id.paint_width));
        AppHost.tap(editor.findViewById(R.id.width_icon5));

        View layer = editor.findViewById(R.id.doodle_view);
        float w = layer.getWidth();
        int y = layer.getHeight() / 2;
        // A horizontal stroke across the middle 60% of the layer at mid height.
        AppHost.touch(layer, w * 0.2f, y, w * 0.5f, y, w * 0.8f, y);
        Bitmap shown = preview(editor);
        int x = (int) (w * 0.5f);
        assertColor(colour, shown.getPixel(x, y));
        // The stroke is coloured 8 pixels below the line but grey at 16, so the chosen width's
        // half-thickness lies between those two.
        assertColor(colour, shown.getPixel(x, y + 8));
        assertColor(GREY, shown.getPixel(x, y + 16));

        AppHost.tap(editor.findViewById(R.id.doodle_icon));
        // After doodle_icon, a short stroke over the centre clears it back to GREY, while the part
        // at 30% of the width keeps the colour.
        AppHost.touch(layer, w * 0.45f, y, w * 0.55f, y);
        shown = preview(editor);
        assertColor(GREY, shown.getPixel(x, y));
        assertColor(colour, shown.getPixel((int) (w * 0.3f), y));

        // The first undo restores the erased centre, the second removes the whole stroke, and redo
        // brings the stroke back.
        AppHost.tap(editor.findViewById(R.id.doodle_undo));
        assertColor(colour, preview(editor).getPixel(x, y));
        AppHost.tap(editor.findViewById(R.id.doodle_undo));
        assertColor(GREY, preview(editor).getPixel((int) (w * 0.3f), y));
        AppHost.tap(editor.findViewById(R.id.doodle_redo));
        assertColor(colour, preview(editor).getPixel((int) (w * 0.3f), y));
    }

    @Test
    public void frameCutsTheSinglePhotoToItsShapeOnASquareCanvas() throws Exception {
        ImageEditActivity editor = AppHost.openEditor(AppHost.photos("Frame", Color.RED));
        AppHost.menu(editor, 16);
        Bitmap shown = preview(editor);
        // Before any frame the preview must have a 4:3 shape, within 0.02.
        assertEquals(4f / 3, shown.getWidth() / (float) shown.getHeight(), 0.02f);

        AppHost.menu(editor, 8);
        // Frame row 1, labelled frame_s1, squares the canvas. The centre and a point 10% from the
        // left stay red, while a point 15% in from the top-left corner is white.
        AppHost.tap(item(editor.findViewById(R.id.frame_list_layout), 1, editor.getString(R.string.frame_s1)));
        shown = preview(editor);
        int side = shown.getWidth();
        assertEquals(side, shown.getHeight());
        assertColor(Color.RED, shown.getPixel(side / 2, side / 2));
        assertColor(Color.RED, shown.getPixel(side / 10, side / 2));
        assertColor(Color.WHITE, shown.getPixel(side * 15 / 100, side * 15 / 100));

        // the collage as the save draws it
        Bitmap saved = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Draws the container straight into a 200 by 200 bitmap and repeats the centre and corner
        // checks, at 100 and 30.
        ItemManager.getInstance().getContainerItem().drawToBitmap(saved, null, 0, 100);
        assertColor(Color.RED, saved.getPixel(100, 100));
        assertColor(Color.WHITE, saved.getPixel(30, 30));
    }

    /** Picks the colour at that place of the background screen's list; returns it. */
    private static int colour(Activity editor, int index) throws InterruptedException {
        // The colour list is opened on every call, so callers can come from another background
        // sub-panel or from a just-applied panel.
        AppHost.click(editor.findViewById(R.id.background_color));
        View swatch = ((RecyclerView) editor.findViewById(R.id.color_selector_recyclerview)).getChildAt(index);
        int colour = Color.parseColor(((ColorView) swatch.findViewById(R.id.color_select_item)).getColorString());
        AppHost.tap(swatch);
        return colour;
    }

    /** The panel's Apply: the panel closes. */
    private static void apply(Activity editor) throws InterruptedException {
        AppHost.tap(editor.findViewById(R.id.bottom_layout).findViewById(R.id.btn_apply));
        // An empty bottom_layout shows that the panel has closed.
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.bottom_layout)).getChildCount());
    }

    /** The list entry with that label, scrolled into view. */
    private static View item(ViewGroup list, int position, String label) throws InterruptedException {
        // Only a RecyclerView is scrolled, and position serves no other purpose; other lists are
        // searched as they are.
        if (list instanceof RecyclerView) {
            AppHost.row((RecyclerView) list, position);
        }
        // Searches the attached children for a ViewGroup for which AppHost.view returns non-null
        // with a predicate matching a TextView whose text equals the label.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (item instanceof ViewGroup && AppHost.view(item, v -> v instanceof TextView
                    && label.contentEquals(((TextView) v).getText())) != null) {
                return item;
            }
        }
        // No match fails the test, naming the missing label.
        throw new AssertionError("no " + label);
    }

    /** Drags the adjust bar from its middle to its end. */
    private static void slide(Activity editor) throws InterruptedException {
        View bar = editor.findViewById(R.id.adjust_seekbar).findViewById(R.id.seekbar);
        float y = bar.getHeight() / 2f;
        AppHost.touch(bar, bar.getWidth() / 2f, y, bar.getWidth(), y);
    }

    /** What the user sees of the collage: background, photos and doodle layer. */
    private static Bitmap preview(Activity editor) {
        return AppHost.shot(editor.findViewById(R.id.preview_layout));
    }

    /** The background behind the photos, as its view draws it. */
    private static Bitmap background(Activity editor) {
        return AppHost.shot(editor.findViewById(R.id.background_view));
    }

    /**
     * Centre pixel by integer halving: a 401 by 301 snapshot gives (200, 150).
     */
    private static int middle(Bitmap shown) {
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** A tap on the collage's cell at that fraction of its width, half way down. */
    private static void tapCell(Activity editor, float fx) throws InterruptedException {
        GridContainerItem grid = ItemManager.getInstance().getContainerItem();
        // Coordinates come from the container's size, so the fraction selects a cell in the
        // container's own terms.
        AppHost.touch(editor.findViewById(R.id.item_view), grid.getWidth() * fx, grid.getHeight() / 2f);
    }

    /** The collage as seen at that fraction of its width, half way down. */
    private static int at(Activity editor, float fx) {
        Bitmap shown = preview(editor);
        return shown.getPixel((int) (shown.getWidth() * fx), shown.getHeight() / 2);
    }

    /**
     * The preview's centre pixel, the same point that at(editor, 0.5f) samples.
     */
    private static int centre(Activity editor) {
        Bitmap shown = preview(editor);
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }
}
