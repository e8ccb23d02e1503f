/*
 * Has only a Context constructor, so it cannot be inflated from XML; before API 21 no background
 * is set.
 */
package com.jalralin.collagemaker.activity.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;

/**
 * Image button that shows a touch ripple (API 21 and later).
 */
public class RippleImageView extends AppCompatImageView {
    public RippleImageView(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= 21) {
            // Null content and a null mask make the ripple unbounded.
            setBackground(new RippleDrawable(ColorStateList.valueOf(0x33000000), null, null));
        }
    }
}
