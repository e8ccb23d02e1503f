/*
 * Opens the tattoo tool from the editor's menu and picks a sticker from the body-abs page. It
 * applies the sticker so the tattoo editing panel appears, then erases across its centre, halves
 * its opacity with the seek bar and applies again. Pixel checks draw on two sources. AppHost.shot
 * of the whole canvas covers the first placement. The helper alone draws only the tattoo, so the
 * erased hole and the alpha are read without the photo underneath.
 */
package com.jalralin.collagemaker.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.BodyAbsStickerPanel;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.jalralin.collagemaker.photoproc.graphicsitems.StickerItem;
import com.photocollage.collagemaker.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A body sticker from the Tattoo tool's bundled packs, then erased and made see-through. */
@RunWith(RobolectricTestRunner.class)
public class TattooJobTest {
    /**
     * The chosen tattoo's pixel colour, compared exactly with getPixel results.
     */
    private static final int ABS2 = 0xff6b4a2f;

    /** The tattoo drawn by itself on a clear canvas of the editor's size. */
    private static Bitmap alone(StickerItem tattoo, View canvas) {
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        tattoo.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void eraserClearsTheTattooWhereItGoesAndOpacitySetsItsAlpha() throws Exception {
        AppHost.serveStore(); // the catalogue lists the bundled packs as its tattoo packs
        ImageEditActivity editor = Editor.open();
        AppHost.menu(editor, 13);
        TattooFragment tattoos = Editor.shown(editor, TattooFragment.class);
        // The pager holds two pages; row 1 of the body-abs list is the sticker whose colour ABS2
        // holds.
        assertEquals("body abs and general", 2, ((ViewPager) editor.findViewById(R.id.view_pager)).getAdapter().getCount());
        AppHost.tap(AppHost.row((RecyclerView) Editor.child(tattoos, BodyAbsStickerPanel.class).getView().findViewById(R.id.recycler_view), 1));
        AppHost.click(tattoos.getView().findViewById(R.id.btn_apply));
        assertNotNull(Editor.shown(editor, ImageTattooFragment.class));
        StickerItem tattoo = Editor.items(StickerItem.class).get(0);
        View canvas = editor.findViewById(R.id.item_view);
        RectF box = tattoo.getDisplayRect();
        int x = (int) box.centerX();
        int y = (int) box.centerY();
        // A point a quarter of the way down the box, clear of the erased band: with top 100 and
        // height 80 it is y 120, against a centre y of 140.
        int above = (int) (box.top + box.height() / 4);
        assertEquals(ABS2, AppHost.shot(canvas).getPixel(x, y));

        AppHost.click(editor.findViewById(R.id.btn_tattoo_eraser));
        // An eight-pixel horizontal drag through the centre, so only a thin band around y is
        // erased.
        AppHost.touch(canvas, x - 4, y, x, y, x + 4, y);
        Bitmap erased = alone(tattoo, canvas);
        assertEquals(Color.TRANSPARENT, erased.getPixel(x, y));
        assertEquals(ABS2, erased.getPixel(x, above));

        AppHost.click(editor.findViewById(R.id.btn_tattoo_opacity));
        View bar = editor.findViewById(R.id.seekbar);
        // A touch at the bar's middle must give alpha 0.5. Drawn alone, fully opaque pixels then
        // become about 0.5 × 255 = 127.5, which the check accepts as 0x80 within 2.
        AppHost.touch(bar, bar.getWidth() / 2f, bar.getHeight() / 2f);
        assertEquals(0.5f, tattoo.getAlpha(), 0.02f);
        assertEquals(0x80, Color.alpha(alone(tattoo, canvas).getPixel(x, above)), 2);

        // The final apply closes the panel and leaves the tattoo item locked.
        AppHost.click(editor.findViewById(R.id.btn_tattoo_apply));
        assertNull(Editor.shown(editor, ImageTattooFragment.class));
        assertTrue(tattoo.isLocked());
    }
}
