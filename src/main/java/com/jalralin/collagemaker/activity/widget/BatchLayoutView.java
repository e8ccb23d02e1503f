/*
 * Keeps title and message apart so a message can cover the title without losing it: setText always
 * stores the title but shows it only while no message is set, and hideMessage brings it back.
 */
package com.jalralin.collagemaker.activity.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Header strip of the multi-fit editor: shows its title, or a message over it until hideMessage.
 */
public class BatchLayoutView extends AppCompatTextView {
    private String title;
    private String message;

    public BatchLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setText(String title) {
        this.title = title;
        if (message == null) {
            super.setText(title);
        }
    }

    public void showMessage(String message) {
        this.message = message;
        super.setText(message);
    }

    public void hideMessage() {
        message = null;
        super.setText(title);
    }

    /**
     * Clearing the title first means hideMessage shows null, which leaves the strip empty.
     */
    public void reset() {
        title = null;
        hideMessage();
    }
}
