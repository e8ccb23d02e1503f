/*
 * Walks the Text tool through one styled text and then a second plain one, reading the results
 * from the editor's TextItem list. Text is typed into the shared edittext_input field. The font,
 * colour and background panels each take a tap at a fixed position, and the chosen colour and
 * background are read back from the tapped views rather than written into the test. After apply, a
 * double tap on the item reopens the panel with its text. A later fresh use of the tool must add a
 * new item and leave the first untouched.
 */
package com.jalralin.collagemaker.items;

import android.graphics.Color;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageTextFragment;
import com.jalralin.collagemaker.activity.widget.ColorView;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;
import com.photocollage.collagemaker.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Text from the editor's Text tool, styled in its keyboard, font, colour and background panels. */
@RunWith(RobolectricTestRunner.class)
public class TextJobTest {
    @Test
    public void typedTextBecomesATextItemWithTheChosenFontColourAlignmentAndBackground() throws Exception {
        ImageEditActivity editor = Editor.open();
        AppHost.menu(editor, 6);
        View panel = Editor.shown(editor, ImageTextFragment.class).getView();
        AppHost.click(panel.findViewById(R.id.btn_keyboard));
        ((EditText) editor.findViewById(R.id.edittext_input)).setText("Hello\nworld");
        AppHost.settleQuickly();

        AppHost.click(panel.findViewById(R.id.btn_font));
        // Font row 2 is expected to be BEBAS.ttf, which is checked after apply.
        AppHost.tap(AppHost.row((RecyclerView) editor.findViewById(R.id.font_recyclerView), 2));
        AppHost.click(panel.findViewById(R.id.btn_font_color));
        RecyclerView colours = editor.findViewById(R.id.color_selector_recyclerview);
        AppHost.tap(AppHost.row(colours, 3));
        // The colour string is read from the same row, so the colour assertion follows whatever
        // the list holds.
        ColorView colour = colours.getLayoutManager().findViewByPosition(3).findViewById(R.id.color_select_item);
        AppHost.click(panel.findViewById(R.id.btn_background));
        // The fourth child of the background strip; its tag holds the colour integer later
        // compared with getBgColor.
        View swatch = ((ViewGroup) editor.findViewById(R.id.text_bg_color)).getChildAt(3);
        AppHost.click(swatch);
        View alignRight = editor.findViewById(R.id.btn_align_right);
        // The typed newline gives two lines, which the test relies on to bring up the alignment
        // bar.
        assertTrue("two lines show the alignment bar", alignRight.isShown());
        AppHost.click(alignRight);
        AppHost.click(panel.findViewById(R.id.btn_apply));

        assertNull(Editor.shown(editor, ImageTextFragment.class));
        assertEquals(1, Editor.items(TextItem.class).size());
        TextItem text = Editor.items(TextItem.class).get(0);
        assertEquals("Hello\nworld", text.getText().toString());
        assertEquals("BEBAS.ttf", text.getFontName());
        assertEquals(Color.parseColor(colour.getColorString()), text.getTextColor());
        // Right alignment is stored as ALIGN_OPPOSITE.
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, text.getAlignment());
        assertEquals((int) (Integer) swatch.getTag(), text.getBgColor());
        View canvas = editor.findViewById(R.id.item_view);
        RectF box = text.getDisplayRect();
        // Samples three pixels inside the box's top-left corner, where the canvas must show the
        // background colour.
        assertEquals(text.getBgColor(), AppHost.shot(canvas).getPixel((int) box.left + 3, (int) box.top + 3));

        // Two down/up pairs at the box centre, each preceded by 100 ms of idle main-looper time,
        // make the double tap.
        for (int tap = 0; tap < 2; tap++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            AppHost.press(canvas, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY());
            AppHost.press(canvas, MotionEvent.ACTION_UP, box.centerX(), box.centerY());
        }
        AppHost.settle();
        assertNotNull("a double tap edits the text again", Editor.shown(editor, ImageTextFragment.class));
        // Editing again must not add an item: the list still holds exactly the first text.
        assertEquals(Collections.singletonList(text), Editor.items(TextItem.class));
        assertEquals("Hello\nworld", ((EditText) editor.findViewById(R.id.edittext_input)).getText().toString());

        AppHost.click(Editor.shown(editor, ImageTextFragment.class).getView().findViewById(R.id.btn_apply));
        AppHost.menu(editor, 6);
        panel = Editor.shown(editor, ImageTextFragment.class).getView();
        AppHost.click(panel.findViewById(R.id.btn_keyboard));
        ((EditText) editor.findViewById(R.id.edittext_input)).setText("Second");
        AppHost.settleQuickly();
        AppHost.click(panel.findViewById(R.id.btn_apply));
        // The new input becomes a second item, while the first keeps both its text and its font.
        assertEquals("the Text tool adds a second text", 2, Editor.items(TextItem.class).size());
        assertEquals("Hello\nworld", text.getText().toString());
        assertEquals("BEBAS.ttf", text.getFontName());
        assertEquals("Second", Editor.items(TextItem.class).get(1).getText().toString());
    }
}
