/*
 * Drives the image editor's sticker panel under Robolectric against the served store data. It
 * checks how many pages the pager holds, what a tap on each kind of page adds to the editor's
 * items, and which paths RecentStickerStore keeps. Each test runs after packOnDisk, which unzips
 * the sticker archive into the folder StickerPathUtils gives for "cutecats", so the pack page has
 * files to list. The first test sets that pack's preferences before opening the editor. The second
 * leaves them unset to reach the locked preview, and the third works on the Hot page instead.
 */
package com.jalralin.collagemaker.items;

import android.app.Application;
import android.graphics.RectF;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalralin.baseutils.utils.ZipUtils;
import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.CloudStickerFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.HotStickerFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.StickerFragment;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.model.stickermodel.RecentStickerStore;
import com.jalralin.collagemaker.photoproc.graphicsitems.ImageStickerItem;
import com.jalralin.collagemaker.udpate.StickerPathUtils;
import com.photocollage.collagemaker.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Sticker tool's pages (emoji, the served catalogue's seasonal Hot, one per pack on disk) and recent stickers. */
@RunWith(RobolectricTestRunner.class)
public class StickerJobsTest {
    /**
     * The Robolectric application, used by the preference calls and by the unzip path lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Folder the pack was unzipped into; the first test builds the expected recent-sticker URI
     * from it.
     */
    private File pack;

    /** The store's "cutecats" pack downloaded and unzipped (three round stickers: orange, pink, green). */
    @Before
    public void packOnDisk() throws Exception {
        AppHost.serveStore();
        pack = new File(StickerPathUtils.getUnzipPath(app, "cutecats"));
        // The setup fails if unzip returns false, so no test runs against an empty pack folder.
        assertTrue(ZipUtils.unzip(new File("stubs/store-data/packs/stickers.zip"), pack));
    }

    /**
     * Moves the editor's pager to the given page index and settles. It returns the pager so
     * callers can read its adapter count or current item.
     */
    private static ViewPager pages(ImageEditActivity editor, int page) throws InterruptedException {
        ViewPager pager = editor.findViewById(R.id.view_pager);
        pager.setCurrentItem(page);
        AppHost.settle();
        return pager;
    }

    @Test
    public void anUnlockedPackShowsItsPageWhereATapAddsTheStickerAndRecordsItAsRecent() throws Exception {
        // A cleared flag plus a time stamp of now puts the pack in the state the second test
        // reaches after unlocking, so its page opens straight onto the stickers.
        AppPreferences.setIabFlag(app, "cutecats", false);
        AppPreferences.setIabTime(app, "cutecats", System.currentTimeMillis());
        ImageEditActivity editor = Editor.open();
        // The test then expects this menu entry to have opened the sticker panel, with the emoji,
        // Hot and pack pages.
        AppHost.menu(editor, 5);
        assertEquals("emoji, the catalogue's seasonal Hot page and the pack", 3, pages(editor, 0).getAdapter().getCount());
        View history = editor.findViewById(R.id.history_sticker_view);
        // The recent bar stays hidden while the store holds no paths.
        assertFalse("no recent stickers yet", history.isShown());
        RecyclerView emoji = editor.findViewById(R.id.emoji_list_view);
        // An emoji tap adds one sticker item but leaves the recent list empty.
        AppHost.click(emoji.getChildAt(0));
        assertEquals(1, Editor.items(ImageStickerItem.class).size());
        assertTrue("emoji are not recent", RecentStickerStore.getRecentPaths().isEmpty());

        pages(editor, 2);
        StickerFragment stickers = Editor.shown(editor, StickerFragment.class);
        View page = Editor.child(stickers, CloudStickerFragment.class).getView();
        assertFalse("no preview over the stickers", page.findViewById(R.id.layout_preview).isShown());
        GridView grid = page.findViewById(R.id.sticker_gridView);
        assertEquals(3, grid.getCount());
        // Index 1 is the second of the pack's three stickers, whose file is cat2.png; the settle
        // comes before the items are counted.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AppHost.settle();
        assertEquals(2, Editor.items(ImageStickerItem.class).size());
        ImageStickerItem sticker = Editor.items(ImageStickerItem.class).get(1);
        RectF box = sticker.getDisplayRect();
        // Samples the drawn canvas at the new item's display centre, so the check covers where the
        // sticker landed as well as its colour.
        assertEquals(0xffe86a92, AppHost.shot(editor.findViewById(R.id.item_view)).getPixel((int) box.centerX(), (int) box.centerY()));
        String cat2 = Uri.fromFile(new File(pack, "cat2.png")).toString();
        // Only the pack sticker is recorded, as a file URI string built from the unzip folder.
        assertEquals(Collections.singletonList(cat2), RecentStickerStore.getRecentPaths());

        // Apply closes the panel; on reopening, the recent bar must show the one path recorded
        // before.
        AppHost.click(stickers.getView().findViewById(R.id.btn_apply));
        AppHost.menu(editor, 5);
        history = editor.findViewById(R.id.history_sticker_view);
        assertTrue("shown over the pages", history.isShown());
        GridView recent = history.findViewById(R.id.sticker_gridView);
        assertEquals("kept when the panel closed", 1, recent.getCount());
        // Tapping the recent entry adds a third item from the stored path.
        recent.performItemClick(recent.getChildAt(0), 0, 0);
        AppHost.settle();
        assertEquals(3, Editor.items(ImageStickerItem.class).size());
        AppHost.click(history.findViewById(R.id.btn_cancel));
        assertFalse(history.isShown());
    }

    @Test
    public void aLockedPackPageTurnsIntoItsStickersOnceUnlocked() throws Exception {
        // With no preferences set for the pack, its page shows the preview layer and the
        // free-unlock label instead of the stickers.
        ImageEditActivity editor = Editor.open();
        AppHost.menu(editor, 5);
        pages(editor, 2);
        View page = Editor.child(Editor.shown(editor, StickerFragment.class), CloudStickerFragment.class).getView();
        assertTrue(page.findViewById(R.id.layout_preview).isShown());
        assertEquals(app.getString(R.string.unlock_for_free), ((TextView) page.findViewById(R.id.store_text)).getText().toString());

        AppHost.click(page.findViewById(R.id.store_id_unlock));
        editor.findViewById(R.id.tv_watch).performClick();
        // Idling the main looper for four seconds runs tasks posted with delays up to that long,
        // before the flag is read.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        AppHost.settle();
        assertFalse(AppPreferences.isIabFlagEnabled(app, "cutecats"));
        // The same page view is checked again, so the preview hides and the grid fills in place
        // without the panel being reopened.
        assertFalse(page.findViewById(R.id.layout_preview).isShown());
        assertEquals(3, ((GridView) page.findViewById(R.id.sticker_gridView)).getCount());
    }

    @Test
    public void theCataloguesSeasonalStickersGetAHotPageAndDownloadOnTheFirstTap() throws Exception {
        ImageEditActivity editor = Editor.open();
        AppHost.menu(editor, 5);
        // Page 1 must still be current after settling, so nothing moves the pager away from Hot.
        assertEquals("the Hot page stays selected", 1, pages(editor, 1).getCurrentItem());
        GridView grid = Editor.child(Editor.shown(editor, StickerFragment.class), HotStickerFragment.class)
                .getView().findViewById(R.id.sticker_gridView);
        // This first tap only downloads: the preview file appears under the "seasonal" unzip
        // folder while no item is added.
        AppHost.click(grid.getChildAt(0));
        AppHost.settle();
        File local = new File(StickerPathUtils.getUnzipPath(app, "seasonal"), "preview.png");
        assertTrue(local.isFile());
        assertTrue(Editor.items(ImageStickerItem.class).isEmpty());

        // A second tap, made as an item click, adds the sticker and records the downloaded file's
        // local URI.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppHost.settle();
        assertEquals(1, Editor.items(ImageStickerItem.class).size());
        assertEquals(Collections.singletonList(Uri.fromFile(local).toString()), RecentStickerStore.getRecentPaths());
    }
}
