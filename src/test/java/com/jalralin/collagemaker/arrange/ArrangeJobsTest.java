/*
 * Drives the collage editor through its tools menu and per-cell menu under Robolectric, then
 * checks the grid state it reads back from the ItemManager singleton. Each test opens the editor
 * on the first one to three of four photos generated in red, green, blue and yellow. It taps or
 * drags the item view at fractions of the grid size, and clicks tools menu items by numeric id or
 * cell-menu buttons by resource id. It then asserts on frame polygons, border widths, transform
 * matrices, ratios, photo order and preferences. Because grid() and cell() query the singleton on
 * every call, assertions keep working after a test follows a started activity into a new editor.
 */
package com.jalralin.collagemaker.arrange;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.ImageCropActivity;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageFilterFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.BorderPresets;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.photoproc.filter.ISCropFilter;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.photocollage.collagemaker.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Arranging the collage from the editor's tools menu and cell menu. */
@RunWith(RobolectricTestRunner.class)
public class ArrangeJobsTest {
    /**
     * Paths in red, green, blue, yellow order; tests open a prefix of this list and compare photo
     * order against these entries.
     */
    private List<String> photos;
    /**
     * Reassigned whenever a test follows into a new editor, so click and tapCollage always act on
     * the current one.
     */
    private ImageEditActivity editor;

    @Before
    public void setUp() throws Exception {
        AppHost.grantStorage();
        photos = AppHost.photos("Arrange", Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
    }

    /** The editor as the picker opens it on the first count photos. */
    private GridContainerItem open(int count) throws Exception {
        // subList is a view of photos, so a count above four throws IndexOutOfBoundsException.
        editor = AppHost.openEditor(photos.subList(0, count));
        return grid();
    }

    private static GridContainerItem grid() {
        // Read from the singleton on each call rather than cached, so it reflects whichever editor
        // set the container last.
        return ItemManager.getInstance().getContainerItem();
    }

    private static GraphicsItem cell(int index) {
        // The index is the current position in getPhotoItems, which changes after swap and delete,
        // so cell(0) can name a different item later in a test.
        return grid().getPhotoItems().get(index);
    }

    /** A tap on the collage at a fraction of its width and height. */
    private void tapCollage(float fx, float fy) throws InterruptedException {
        // With three photos, the assertions below show a full-width top cell over two half-width
        // cells, so (0.5, 0.25) selects cell 0, (0.25, 0.75) cell 1 and (0.75, 0.75) cell 2.
        AppHost.touch(editor.findViewById(R.id.item_view), grid().getWidth() * fx, grid().getHeight() * fy);
    }

    /** Taps a view of the editor by id (tools menu items have the ItemEvent id). */
    private void click(int id) throws Exception {
        AppHost.click(editor.findViewById(id));
    }

    /**
     * Copies the nine entries of the item's transform matrix; callers index them with the Matrix
     * constants, where a negative MSCALE_X or MSCALE_Y means a mirrored axis.
     */
    private static float[] values(GraphicsItem item) {
        float[] v = new float[9];
        item.getTransformMatrix().getValues(v);
        return v;
    }

    @Test
    public void innerBorderDragAndTemplatePick() throws Exception {
        GridContainerItem grid = open(2);
        tapCollage(0.25f, 0.5f);
        click(R.id.collage_menu_mask);
        View items = editor.findViewById(R.id.item_view);
        AppHost.shot(items);
        float w = grid.getWidth();
        float h = grid.getHeight();
        // Two photos sit side by side, so the drag starts on the shared border at half the width
        // and moves it through 0.6 to 0.7 of the width.
        AppHost.touch(items, w / 2, h / 2, w * 0.6f, h / 2, w * 0.7f, h / 2);
        // Frame points are in percent of the width, offset by half the border width; for w = 1000
        // and border 10 the edge is (700 + 5) * 100 / 1000 = 70.5, shared by cell 0's point 1 and
        // cell 1's point 0.
        float edge = (w * 0.7f + cell(0).getPhotoFrame().getBorderWidth() / 2) * 100 / w;
        assertEquals(edge, cell(0).getPhotoFrame().getPoints().get(1).x, 0.01f);
        assertEquals(edge, cell(1).getPhotoFrame().getPoints().get(0).x, 0.01f);
        assertEquals(w * 0.7f, cell(0).getBounds().right, 1f);

        // Tools menu item 2 brings up the template list; child 1 in it corresponds to
        // TEMPLATE_IDS[2][1], the second template for two photos.
        click(2);
        RecyclerView templates = editor.findViewById(R.id.templates_recyclerView);
        AppHost.click(templates.getChildAt(1));
        int id = BorderPresets.TEMPLATE_IDS[2][1];
        // The chosen template is stored per photo count, here under count 2.
        assertEquals(id, AppPreferences.getTemplateDrawableId(editor, 2));
        PointF[][] template = BorderPresets.getLayoutPoints(id);
        for (int i = 0; i < 2; i++) {
            assertEquals(AppHost.polygon(template[i]), cell(i).getPhotoFrame().getPoints());
        }
    }

    @Test
    public void borderSpacingAndCornerRadius() throws Exception {
        GridContainerItem grid = open(2);
        // Tools menu item 11 brings up the spacing and corner seek bars.
        click(11);
        SeekBar space = editor.findViewById(R.id.space_seekbar);
        SeekBar corner = editor.findViewById(R.id.border_seekbar);
        // Progress 10 is the starting spacing for two photos, which the next test shows is 1% of
        // the shorter side.
        assertEquals(10, space.getProgress());
        space.setProgress(50);
        corner.setProgress(30);
        // Spacing progress maps to a tenth of a percent of the shorter side: progress 50 on a 1000
        // by 800 grid gives 5 * 800 / 100 = 40, and cell 0 then starts at x = 20.
        float border = 5f * Math.min(grid.getWidth(), grid.getHeight()) / 100;
        for (GraphicsItem cell : grid.getPhotoItems()) {
            assertEquals(border, cell.getPhotoFrame().getBorderWidth(), 0.01f);
        }
        assertEquals(border / 2, cell(0).getBounds().left, 0.01f);
        // Corner progress 30 is kept as the fraction 0.3.
        assertEquals(0.3f, AppPreferences.getCollageRadiusPercentage(editor), 0f);
        assertTrue(grid.isGlowEnabled());
    }

    @Test
    public void spacingFollowsThePhotoCountFromOneEditorToTheNext() throws Exception {
        open(1);
        // A single photo has no spacing.
        assertEquals(0f, cell(0).getPhotoFrame().getBorderWidth(), 0f);
        // straight from home, not through the picker (which clears the items): the same grid gets new photos
        MainActivity home = AppHost.launch().get();
        // The second editor reuses the singleton grid, which now holds two photos and gets 1% of
        // the shorter side as spacing, for example 8 on a 1000 by 800 grid.
        BasePresenter.openImageEditor(home, new ArrayList<>(photos.subList(0, 2)), 2);
        editor = AppHost.<ImageEditActivity>follow(home).get();
        GridContainerItem grid = grid();
        float border = 1f * Math.min(grid.getWidth(), grid.getHeight()) / 100;
        assertEquals(border, cell(0).getPhotoFrame().getBorderWidth(), 0.01f);
    }

    @Test
    public void canvasRatioAndCancel() throws Exception {
        GridContainerItem grid = open(2);
        // Tools menu item 1 brings up the ratio list, whose fifth child is labelled 4:3.
        click(1);
        RecyclerView ratios = editor.findViewById(R.id.ratio_recyclerView);
        AppHost.click(ratios.getChildAt(4));
        assertEquals("4:3", ((TextView) ratios.getChildAt(4)).getText().toString());
        assertEquals(4f / 3, grid.getRatio(), 0.01f);
        // Cancel restores the square ratio and removes the list from the view tree.
        click(R.id.btn_cancel);
        assertEquals(1f, grid.getRatio(), 0.01f);
        assertNull(editor.findViewById(R.id.ratio_recyclerView));
    }

    @Test
    public void cellMenuFlipInsideSwapAndDelete() throws Exception {
        GridContainerItem grid = open(3);
        // Tapping the bottom-right cell selects the third item and shows the cell menu with the
        // swap hint hidden.
        tapCollage(0.75f, 0.75f);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.collage_menu_layout).getVisibility());
        View hint = editor.findViewById(R.id.swap_toast_message);
        assertFalse("the swap hint is for Swap only", hint.isShown());
        GraphicsItem third = cell(2);
        assertEquals(third, grid.getImageItem());
        // Each flip negates one scale entry of the selected item's matrix.
        click(R.id.btn_flip_h);
        assertTrue(values(third)[Matrix.MSCALE_X] < 0);
        click(R.id.btn_flip_v);
        assertTrue(values(third)[Matrix.MSCALE_Y] < 0);

        tapCollage(0.75f, 0.75f);
        // Inside switches the item to position mode 1, where the whole photo fits the cell,
        // allowing 0.5 px for rounding; a second press returns it to mode 2.
        click(R.id.btn_inside);
        assertEquals(1, third.getPositionMode());
        RectF photo = third.getDisplayRect();
        RectF bounds = third.getBounds();
        assertTrue(photo.width() <= bounds.width() + 0.5f && photo.height() <= bounds.height() + 0.5f);
        click(R.id.btn_inside);
        assertEquals(2, third.getPositionMode());

        List<String> start = grid.getPhotoPaths();
        // Swap from the top cell shows the hint, and the next tap on the bottom-right cell
        // exchanges cells 0 and 2: [a, b, c] becomes [c, b, a].
        tapCollage(0.5f, 0.25f);
        click(R.id.btn_swap);
        assertTrue(hint.isShown());
        tapCollage(0.75f, 0.75f);
        assertEquals(Arrays.asList(start.get(2), start.get(1), start.get(0)), grid.getPhotoPaths());
        assertFalse(hint.isShown());
        click(R.id.collage_menu_mask);
        // A swap left pending while the ratio tool is opened and cancelled is dropped: the hint
        // hides and the next tap leaves the order unchanged.
        tapCollage(0.5f, 0.25f);
        click(R.id.btn_swap);
        click(1);
        click(R.id.btn_cancel);
        assertFalse(hint.isShown());
        List<String> kept = grid.getPhotoPaths();
        tapCollage(0.75f, 0.75f);
        assertEquals("Swap then a tool: a plain tap swaps nothing", kept, grid.getPhotoPaths());
        click(R.id.collage_menu_mask);

        View items = editor.findViewById(R.id.item_view);
        List<String> before = grid.getPhotoPaths();
        // The press is held 800 ms on the main looper before it moves, and a drag from bottom-left
        // to bottom-right then exchanges cells 1 and 2: [p0, p1, p2] becomes [p0, p2, p1].
        AppHost.press(items, MotionEvent.ACTION_DOWN, grid.getWidth() * 0.25f, grid.getHeight() * 0.75f);
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        AppHost.press(items, MotionEvent.ACTION_MOVE, grid.getWidth() * 0.5f, grid.getHeight() * 0.75f);
        AppHost.press(items, MotionEvent.ACTION_MOVE, grid.getWidth() * 0.75f, grid.getHeight() * 0.75f);
        AppHost.press(items, MotionEvent.ACTION_UP, grid.getWidth() * 0.75f, grid.getHeight() * 0.75f);
        AppHost.settle();
        assertEquals(Arrays.asList(before.get(0), before.get(2), before.get(1)), grid.getPhotoPaths());

        tapCollage(0.5f, 0.25f);
        // Deleting the top cell removes before.get(0), and the two remaining cells are laid out on
        // the two-photo template.
        click(R.id.btn_delete);
        assertEquals(Arrays.asList(before.get(2), before.get(1)), grid.getPhotoPaths());
        PointF[][] two = BorderPresets.getTemplatePoints(2);
        for (int i = 0; i < 2; i++) {
            assertEquals(AppHost.polygon(two[i]), cell(i).getPhotoFrame().getPoints());
        }
        tapCollage(0.25f, 0.5f);
        // The cell menu's filter button opens ImageFilterFragment for the selected cell.
        click(R.id.btn_menu_filter);
        assertTrue(FragmentUtils.isShowing(editor, ImageFilterFragment.class));
    }

    @Test
    public void originalModeAndItsQuarterTurn() throws Exception {
        GridContainerItem grid = open(1);
        assertEquals(1f, grid.getRatio(), 0.01f);
        // Tools menu item 16 switches the grid to position mode 7, where the canvas takes the
        // photo's 64:48 ratio; a quarter turn of the photo makes it 48:64.
        click(16);
        assertEquals(7, grid.getPositionMode());
        assertEquals(64f / 48, grid.getRatio(), 0.02f);
        tapCollage(0.5f, 0.5f);
        click(R.id.btn_rotate);
        assertEquals(90f, cell(0).getRotation(), 0f);
        assertEquals(48f / 64, grid.getRatio(), 0.02f);
        // A second press on item 16 returns the grid to mode 1 and a square canvas.
        click(16);
        assertEquals(1, grid.getPositionMode());
        assertEquals(1f, grid.getRatio(), 0.01f);
    }

    @Test
    public void rotatePanelTurnsZoomsAndTiltsTheCellPhoto() throws Exception {
        open(2);
        tapCollage(0.25f, 0.5f);
        click(R.id.btn_rotate);
        GraphicsItem first = cell(0);
        // A 90 degree turn gives cos 0 on MSCALE_X and sin 1 on MSKEW_Y, and the turned photo
        // still covers the whole cell.
        click(R.id.btn_rotate90);
        float[] v = values(first);
        assertEquals(0f, v[Matrix.MSCALE_X], 0.001f);
        assertTrue(v[Matrix.MSKEW_Y] > 0);
        assertTrue(first.getDisplayRect().contains(first.getBounds()));
        click(R.id.btn_zoomin);
        // Each zoom-in press multiplies the scale by 1.05.
        assertEquals(1.05, first.getCurrentScale(), 0.001);
        View bar = editor.findViewById(R.id.rotate_scalebar);
        // One step is a sixtieth of the bar width; a drag of 10 steps left adds 10 degrees to the
        // 90 already applied, giving 100.
        float step = bar.getWidth() / 60f;
        AppHost.press(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5);
        AppHost.press(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f - 10 * step, 5);
        click(R.id.btn_apply);
        // Apply closes the panel and removes the bar from the view tree.
        assertNull(editor.findViewById(R.id.rotate_scalebar));
        assertEquals(100f, first.getRotation(), 0.5f);

        click(R.id.btn_rotate);
        bar = editor.findViewById(R.id.rotate_scalebar);
        AppHost.press(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5);
        AppHost.press(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f - 30 * step, 5);
        AppHost.press(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f - 31 * step, 5);
        click(R.id.btn_apply);
        // After the earlier 100 degrees, these drags of 30 and then 31 steps leave the photo at
        // 121 degrees.
        assertEquals(121f, first.getRotation(), 0.5f);
    }

    @Test
    public void cropOfACellComesBackWithItsRatio() throws Exception {
        GridContainerItem grid = open(2);
        tapCollage(0.75f, 0.5f);
        click(R.id.btn_menu_crop);
        // The crop request carries the selected cell's source uri, all grid paths and its nine
        // matrix values, and the editor finishes.
        Intent request = shadowOf(editor).peekNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(cell(1).getSrcUri().toString(), request.getStringExtra("ORG_FILE_PATH"));
        assertEquals(grid.getPhotoPaths(), request.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS"));
        assertEquals(9, request.getFloatArrayExtra("CROP_MATRIX").length);
        assertTrue(editor.isFinishing());

        ImageCropActivity crop = AppHost.<ImageCropActivity>follow(editor).get();
        // Cropping the left half of a 64 by 48 photo leaves 32 by 48, a ratio of about 0.667,
        // which returns in the crop filter.
        AppHost.cropLeftHalf(crop);
        Intent back = shadowOf(crop).peekNextStartedActivity();
        assertTrue(back.getBooleanExtra("FROM_CROP", false));
        ISCropFilter filter = back.getParcelableExtra("CROP_FILTER");
        assertEquals(32f / 48, filter.getCropRatio(), 0.01f);

        editor = AppHost.<ImageEditActivity>follow(crop).get();
        // In the new editor only the cropped cell carries the filter, and its displayed photo has
        // the cropped ratio.
        assertNull(cell(0).getCropFilter());
        assertEquals(32f / 48, cell(1).getCropFilter().getCropRatio(), 0.01f);
        RectF photo = cell(1).getDisplayRect();
        assertEquals(32f / 48, photo.width() / photo.height(), 0.02f);
    }

    @Test
    public void galleryReplacesAddsAndHandsTheCameraTileOn() throws Exception {
        GridContainerItem grid = open(2);
        tapCollage(0.75f, 0.5f);
        click(R.id.btn_gallery);
        // Picking a tile while the right cell is selected replaces that cell's photo: [p0, p1]
        // becomes [p0, p2].
        AppHost.click(tile(photos.get(2)));
        assertEquals(Arrays.asList(photos.get(0), photos.get(2)), grid.getPhotoPaths());
        assertFalse(cell(1).isEmpty);
        click(R.id.btn_apply);

        // Tools menu item 10 adds the picked photo as a new cell, and the grid switches to the
        // three-photo template.
        click(10);
        AppHost.click(tile(photos.get(3)));
        assertEquals(Arrays.asList(photos.get(0), photos.get(2), photos.get(3)), grid.getPhotoPaths());
        PointF[][] three = BorderPresets.getTemplatePoints(3);
        assertEquals(AppHost.polygon(three[2]), cell(2).getPhotoFrame().getPoints());

        // With an app for the capture action in place, the first gallery tile starts
        // ACTION_IMAGE_CAPTURE with an output uri.
        AppHost.otherApp(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        RecyclerView tiles = (RecyclerView) ((ViewGroup) editor.findViewById(R.id.gallery_view)).getChildAt(0);
        tiles.getChildAt(0).performClick();
        Intent capture = shadowOf(editor).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        // Writes a 48 by 64 JPEG to that uri, as a camera app would, before returning RESULT_OK;
        // the grid then holds four photos.
        try (java.io.OutputStream out = editor.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
        AppHost.settle();
        assertEquals(4, grid.getPhotoCount());
    }

    /** The gallery tile that shows the photo (its tag is the path). */
    private View tile(String path) {
        // Searches the gallery view for the tile whose tag equals the path.
        return AppHost.view(editor.findViewById(R.id.gallery_view), v -> path.equals(v.getTag()));
    }
}
