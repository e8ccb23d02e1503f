/*
 * Fills a FreeBorderFragment's border and spacing controls from the inflated view by id: two
 * labels, two seek bars, the border layout and the spacing icon. Each view is checked against its
 * expected type. No listeners are attached here, so unbind only nulls the six fields and then its
 * own target reference.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.support.v7.widget.AppCompatImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class BorderFragmentBinder<T extends FreeBorderFragment>
        implements Unbinder {
    protected T target;

    public BorderFragmentBinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or the view has another type. The
        // fields assigned before a failing lookup stay set.
        target.mBorderLevel = finder.findRequiredViewAsType(source, R.id.border_text_level, "field 'mBorderLevel'", TextView.class);
        target.mBorderSeekbar = finder.findRequiredViewAsType(source, R.id.border_seekbar, "field 'mBorderSeekbar'", SeekBar.class);
        target.mSpaceLevel = finder.findRequiredViewAsType(source, R.id.space_text_level, "field 'mSpaceLevel'", TextView.class);
        target.mSpaceSeekbar = finder.findRequiredViewAsType(source, R.id.space_seekbar, "field 'mSpaceSeekbar'", SeekBar.class);
        target.mBorderLayout = finder.findRequiredViewAsType(source, R.id.border_layout, "field 'mBorderLayout'", LinearLayout.class);
        target.mSpaceIcon = finder.findRequiredViewAsType(source, R.id.space_icon, "field 'mSpaceIcon'", AppCompatImageView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mBorderLevel = null;
        target.mBorderSeekbar = null;
        target.mSpaceLevel = null;
        target.mSpaceSeekbar = null;
        target.mBorderLayout = null;
        target.mSpaceIcon = null;

        this.target = null;
    }
}
