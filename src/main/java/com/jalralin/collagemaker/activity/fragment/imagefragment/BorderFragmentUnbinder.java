package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

/**
 * Binds five views of a BorderFragment on construction and releases them in unbind(). The target is
 * held only until then.
 */
public final class BorderFragmentUnbinder<T extends BorderFragment> implements Unbinder
{
    /**
     * Null once the bindings are cleared, which is how unbind() detects a second call.
     */
    protected T target;
    public BorderFragmentUnbinder(final T target, final Finder butterKnifeFinder, final Object source) {
        this.target = target;
        target.mBorderLevel = butterKnifeFinder.findRequiredViewAsType(source, R.id.border_text_level, "field 'mBorderLevel'", TextView.class);
        target.mBorderSeekbar = butterKnifeFinder.findRequiredViewAsType(source, R.id.border_seekbar, "field 'mBorderSeekbar'", SeekBar.class);
        target.mSpaceLevel = butterKnifeFinder.findRequiredViewAsType(source, R.id.space_text_level, "field 'mSpaceLevel'", TextView.class);
        target.mSpaceSeekbar = butterKnifeFinder.findRequiredViewAsType(source, R.id.space_seekbar, "field 'mSpaceSeekbar'", SeekBar.class);
        target.mBorderLayout = butterKnifeFinder.findRequiredViewAsType(source, R.id.border_layout, "field 'mBorderLayout'", LinearLayout.class);
    }
    
    @Override
    public final void unbind() {
        final T target = this.target;
        if (target != null) {
            target.mBorderLevel = null;
            target.mBorderSeekbar = null;
            target.mSpaceLevel = null;
            target.mSpaceSeekbar = null;
            target.mBorderLayout = null;
            this.target = null;
            return;
        }
        // Reached only when unbind() runs again, because the first call nulls target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
