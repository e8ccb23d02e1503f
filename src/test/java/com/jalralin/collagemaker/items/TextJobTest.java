package com.jalralin.collagemaker.items;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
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

/** Job 11: text from the editor's Text tool, styled in its keyboard, font, colour and background panels. */
@RunWith(RobolectricTestRunner.class)
public class TextJobTest {
    @Test
    public void typedTextBecomesATextItemWithTheChosenFontColourAlignmentAndBackground() throws Exception {
        ImageEditActivity editor = Editor.open();
        Editor.menu(editor, 6);
        View panel = Editor.shown(editor, ImageTextFragment.class).getView();
        Editor.click(panel.findViewById(R.id.btn_keyboard));
        ((EditText) editor.findViewById(R.id.edittext_input)).setText("Hello\nworld");
        AppHost.settleQuickly();

        Editor.click(panel.findViewById(R.id.btn_font));
        Editor.tapRow((RecyclerView) editor.findViewById(R.id.font_recyclerView), 2);
        Editor.click(panel.findViewById(R.id.btn_font_color));
        RecyclerView colours = editor.findViewById(R.id.color_selector_recyclerview);
        Editor.tapRow(colours, 3);
        ColorView colour = colours.getLayoutManager().findViewByPosition(3).findViewById(R.id.color_select_item);
        Editor.click(panel.findViewById(R.id.btn_background));
        View swatch = ((ViewGroup) editor.findViewById(R.id.text_bg_color)).getChildAt(3);
        Editor.click(swatch);
        View alignRight = editor.findViewById(R.id.btn_align_right);
        assertTrue("two lines show the alignment bar", alignRight.isShown());
        Editor.click(alignRight);
        Editor.click(panel.findViewById(R.id.btn_apply));

        assertNull(Editor.shown(editor, ImageTextFragment.class));
        assertEquals(1, Editor.items(TextItem.class).size());
        TextItem text = Editor.items(TextItem.class).get(0);
        assertEquals("Hello\nworld", text.getText().toString());
        assertEquals("BEBAS.ttf", text.getFontName());
        assertEquals(Color.parseColor(colour.getColorString()), text.getTextColor());
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, text.getAlignment());
        assertEquals((int) (Integer) swatch.getTag(), text.getBgColor());
        View canvas = editor.findViewById(R.id.item_view);
        RectF box = text.getDisplayRect();
        assertEquals(text.getBgColor(), Editor.shot(canvas).getPixel((int) box.left + 3, (int) box.top + 3));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        long t = SystemClock.uptimeMillis();
        for (int down : new int[]{0, 100}) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(t + down, t + down, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY(), 0));
            canvas.dispatchTouchEvent(MotionEvent.obtain(t + down, t + down + 10, MotionEvent.ACTION_UP, box.centerX(), box.centerY(), 0));
        }
        AppHost.settle();
        assertNotNull("a double tap edits the text again", Editor.shown(editor, ImageTextFragment.class));
        assertEquals(Collections.singletonList(text), Editor.items(TextItem.class));
        assertEquals("Hello\nworld", ((EditText) editor.findViewById(R.id.edittext_input)).getText().toString());
    }
}
