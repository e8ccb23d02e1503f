/*
 * Robolectric tests that drive the grid collage editor, ImageEditActivity, through AppHost helpers
 * and check its state in the ItemManager singleton. Each test opens the editor on a slice of the
 * coloured photos made in setUp. It then checks the grid container against BorderPresets template
 * points, samples the rendered preview, or inspects the intents the activity starts. The pixel
 * checks rely on photo i being painted COLORS[i], so the colour at a cell's centre shows which
 * photo sits there. ItemManager is read again after every openEditor call, so each assertion
 * depends on the editor having rebuilt that shared state for the photos it was given.
 */
package com.jalralin.collagemaker.editor;

import android.support.v7.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.ImageCropActivity;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.activity.ImageSelectorActivity;
import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.collagemaker.activity.fragment.imagefragment.BackgroundFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.BorderFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageDoodleFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageFilterFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageFrameFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageGalleryFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageRatioFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageTextFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.LayoutFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.StickerFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.jalralin.collagemaker.appdata.BorderPresets;
import com.jalralin.collagemaker.photoproc.graphicsitems.DoodleItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.photocollage.collagemaker.photoeditor.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jalralin.collagemaker.AppHost.assertColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor opened from the picker, its tools menu, lost photos, the way back. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Four distinct colours, in photo order, so photos.get(i) is coloured COLORS[i]; no test opens
     * more than four photos.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    private List<String> photos;

    @Before
    public void setUp() throws Exception {
        // Storage is granted before any photo file is written or any editor is opened, because the
        // editor loads photos from these paths.
        AppHost.grantStorage();
        // The photo files are made again before each test, since one test deletes files and would
        // otherwise leave later tests without their photos.
        photos = AppHost.photos("Editor", COLORS);
    }

    @Test
    public void editorShowsEachPhotoInItsCellOfTheDefaultTemplate() throws Exception {
        // Each count opens a new editor. Counts 1, 2 and 4 cover the single-photo case, where the
        // fit tool must show, and two multi-photo cases, where it must not.
        for (int count : new int[]{1, 2, 4}) {
            ImageEditActivity editor = AppHost.openEditor(photos.subList(0, count));
            GridContainerItem grid = ItemManager.getInstance().getContainerItem();
            assertEquals(count, grid.getPhotoCount());
            View preview = editor.findViewById(R.id.preview_layout);
            // Because the preview matches the grid's size, cell bounds in grid coordinates can
            // index preview pixels directly below.
            assertEquals(grid.getWidth(), preview.getWidth());
            assertEquals(grid.getHeight(), preview.getHeight());
            Bitmap shown = AppHost.shot(preview);
            // Row i of the template is the polygon of cell i for this photo count, and each
            // photo's frame must equal it.
            PointF[][] template = BorderPresets.getTemplatePoints(count);
            for (int i = 0; i < count; i++) {
                GraphicsItem cell = grid.getPhotoItems().get(i);
                assertEquals(AppHost.polygon(template[i]), cell.getPhotoFrame().getPoints());
                RectF bounds = cell.getBounds();
                // For example, with count 2 the centre of cell 1's bounds must show GREEN, the
                // colour of photos.get(1).
                assertColor(COLORS[i], shown.getPixel((int) bounds.centerX(), (int) bounds.centerY()));
            }
            // the fit tool (16) is offered only for a single photo (fitted), to switch it to original
            TextView fit = editor.findViewById(R.id.edit_tools_menu).findViewById(16);
            // Asserts visibility both ways: shown for one photo, and not VISIBLE for two or four.
            assertEquals(count == 1, fit.getVisibility() == View.VISIBLE);
            if (count == 1) {
                assertEquals(editor.getString(R.string.original), fit.getText().toString());
            }
        }
    }

    @Test
    public void eachToolOpensThePanelOfItsId() throws Exception {
        ImageEditActivity editor = AppHost.openEditor(photos.subList(0, 2));
        // Collects fragment classes in the order their views are created; it must be final so the
        // anonymous callback can add to it.
        final List<Class<?>> opened = new ArrayList<>();
        // The true flag registers recursively, so child fragments such as pager pages are recorded
        // too.
        editor.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
                opened.add(fragment.getClass());
            }
        }, true);
        // Each row holds a menu item id, its expected label and the class it must open. Ids 3 and
        // 12 both lead to ImageFilterFragment. Crop, id 9, is the only row checked by the activity
        // it starts rather than by a fragment.
        Object[][] tools = {
                {1, R.string.ratio, ImageRatioFragment.class},
                {2, R.string.layout, LayoutFragment.class},
                {3, R.string.filter, ImageFilterFragment.class},
                {4, R.string.background, BackgroundFragment.class},
                {5, R.string.sticker, StickerFragment.class},
                {6, R.string.text, ImageTextFragment.class},
                {7, R.string.doodle, ImageDoodleFragment.class},
                {8, R.string.frame, ImageFrameFragment.class},
                {10, R.string.gallery, ImageGalleryFragment.class},
                {11, R.string.border, BorderFragment.class},
                {12, R.string.adjust, ImageFilterFragment.class},
                {13, R.string.tattoo, TattooFragment.class},
                {9, R.string.crop, ImageCropActivity.class},
        };
        ViewGroup menu = editor.findViewById(R.id.edit_tools_menu);
        for (Object[] tool : tools) {
            TextView item = menu.findViewById((Integer) tool[0]);
            assertEquals(editor.getString((Integer) tool[1]), item.getText().toString());
            // Cleared before each click, so contains() below sees only what this tool created.
            opened.clear();
            AppHost.click(item);
            if (tool[2] == ImageCropActivity.class) {
                assertEquals(ImageCropActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
            } else {
                // contains() rather than equality, because one panel may also create child
                // fragments.
                assertTrue("tool " + tool[0] + " opened " + opened, opened.contains(tool[2]));
                // Between tools the panel is dismissed with removeFragment(null) and pending work
                // is settled, so the next row starts from the bare menu.
                editor.removeFragment(null);
                AppHost.settleQuickly();
            }
        }
    }

    @Test
    public void backKeyAsksBeforeLeavingToThePicker() throws Exception {
        ImageEditActivity editor = AppHost.openEditor(photos.subList(0, 2));
        // The first back press only shows a dialog. Its negative button closes the dialog and must
        // leave the editor running.
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        // The second back press is confirmed with the positive button, which finishes the editor.
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(editor.isFinishing());
        // follow builds the activity the editor started. That activity must be MainActivity, which
        // in turn starts the picker with EXTRA_KEY_MODE 2.
        MainActivity home = AppHost.<MainActivity>follow(editor).get();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, picker.getIntExtra("EXTRA_KEY_MODE", 0));

        // the back button of the top bar leaves at once, as when all photos are gone
        editor = AppHost.openEditor(photos.subList(0, 1));
        editor.findViewById(R.id.btn_back).performClick();
        assertTrue(editor.isFinishing());
        home = AppHost.<MainActivity>follow(editor).get();
        // Leaving through the top-bar button gives the picker EXTRA_KEY_MODE 1, not the 2 seen
        // after the dialog.
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("EXTRA_KEY_MODE", 0));
    }

    @Test
    public void aNewCollageFromThePickerStartsWithoutTheLastOnesDoodle() throws Exception {
        ImageEditActivity editor = AppHost.openEditor(photos.subList(0, 2));
        // Menu item 7 is the doodle tool, as the table in eachToolOpensThePanelOfItsId pairs it.
        AppHost.menu(editor, 7);
        View layer = editor.findViewById(R.id.doodle_view);
        int y = layer.getHeight() / 2;
        // A horizontal stroke across the middle of the layer, from 20% to 80% of its width; one
        // stroke is expected to add exactly one path.
        AppHost.touch(layer, layer.getWidth() * 0.2f, y, layer.getWidth() * 0.8f, y);
        assertEquals(1, ItemManager.getInstance().backgroundItem.getPathCount());
        editor.findViewById(R.id.btn_back).performClick();

        // A second editor opens on photos 1 and 2, after the first was left through the back
        // button.
        AppHost.openEditor(photos.subList(1, 3));
        DoodleItem doodle = ItemManager.getInstance().backgroundItem;
        // Either no doodle item or an empty one passes; only paths carried over from the last
        // collage fail.
        assertTrue(doodle == null || doodle.getPathCount() == 0);
    }

    @Test
    public void photosDeletedWhileAwayAreDroppedThenTheEditorIsLeft() throws Exception {
        // Three photos are opened, and the middle one is deleted while the editor is paused.
        ImageEditActivity editor = AppHost.openEditor(photos.subList(0, 3));
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        new File(photos.get(1)).delete();
        // Pausing and then resuming stands for leaving the app and returning to it, which is when
        // the missing file must be noticed.
        host.callActivityOnPause(editor);
        host.callActivityOnResume(editor);
        AppHost.settle();
        GridContainerItem grid = ItemManager.getInstance().getContainerItem();
        // The surviving paths keep their order: photo 0, then photo 2.
        assertEquals(Arrays.asList(photos.get(0), photos.get(2)), grid.getPhotoPaths());
        // The second survivor takes cell 1 of the two-photo template, so the layout is rebuilt for
        // the new count, not left with a hole.
        assertEquals(AppHost.polygon(BorderPresets.getTemplatePoints(2)[1]), grid.getPhotoItems().get(1).getPhotoFrame().getPoints());

        // With every remaining photo deleted, the next resume must finish the editor, start
        // MainActivity and show the photo_deleted toast.
        new File(photos.get(0)).delete();
        new File(photos.get(2)).delete();
        host.callActivityOnPause(editor);
        host.callActivityOnResume(editor);
        assertTrue(editor.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals(editor.getString(R.string.photo_deleted), ShadowToast.getTextOfLatestToast());
    }
}
