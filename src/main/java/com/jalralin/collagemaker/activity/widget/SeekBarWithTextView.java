/*
 * Compound view pairing a SeekBar with a TextView label inflated from seekbar_textview. Values are
 * stored on the SeekBar shifted up by |offset|, so getValue ranges from −|offset| to max. The
 * label shows the value, or max minus the value when reversed, or a TextProvider's text when one
 * is set.
 */
package com.jalralin.collagemaker.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.photocollage.collagemaker.photoeditor.R;

public class SeekBarWithTextView extends LinearLayout {

    private TextView textView;
    private SeekBar seekBar;

    private int offset;
    private boolean reversed;

    private TextProvider textProvider;

    private int maxValue = 100;
    OnSeekBarChangeListener seekListener;

    public interface TextProvider {
        String getText();
    }

    public int getValue() {
        // Only the magnitude of offset is used, so setRange(50, …) and setRange(−50, …) behave
        // alike.
        return seekBar.getProgress() - Math.abs(offset);
    }

    public void setValue(int value) {
        // The value is not clamped here; SeekBar limits progress to its own 0..max range.
        seekBar.setProgress(Math.abs(offset) + value);
        updateText();
    }

    public SeekBarWithTextView(Context context) {
        super(context);

        initView(context);
    }

    public SeekBarWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public SeekBarWithTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.seekbar_textview, this, true);

        seekBar = (SeekBar) findViewById(R.id.seekbar);
        textView = (TextView)findViewById(R.id.seekbar_textview);

        seekBar.setOnSeekBarChangeListener(new SeekBarTextChangeListener(this));
    }

    /**
     * Example: setRange(-50, 50) sets the SeekBar max to 100; progress 30 then reads as value −20
     * and, if reversed, the label shows 70.
     */
    public void setRange(int offset, int max) {
        this.offset = offset;
        this.maxValue = max;

        seekBar.setMax(Math.abs(offset) + max);

        updateText();
    }

    public void setControlEnabled(boolean enabled) {
        seekBar.setEnabled(enabled);
        textView.setTextColor(getResources().getColor(enabled ? R.color.white_color : R.color.color_515254));
    }

    void updateText() {
        if (textProvider == null) {
            textView.setText(String.valueOf(reversed ? maxValue - getValue() : getValue()));
        } else {
            textView.setText(textProvider.getText());
        }
    }

    public void setReversed(boolean reversed) {
        // Changing this does not refresh the label; it takes effect at the next updateText.
        this.reversed = reversed;
    }

    public void setSeekListener(OnSeekBarChangeListener listener) {
        this.seekListener = listener;
    }

    public void setTattooThumb() {
        seekBar.setThumb(getResources().getDrawable(R.drawable.bg_progressbar_tattoo));
    }
}
