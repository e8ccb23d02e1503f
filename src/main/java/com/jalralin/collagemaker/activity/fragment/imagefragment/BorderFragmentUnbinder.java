package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.photocollage.collagemaker.photoeditor.R;

/**
 * Binds five views of a BorderFragment on construction and releases them in a(). The target is
 * held only until then.
 */
public final class BorderFragmentUnbinder<T extends BorderFragment> implements Unbinder
{
    /**
     * Null once the bindings are cleared, which is how a() detects a second call.
     */
    protected T target;
    public BorderFragmentUnbinder(final T target, final c_2 butterKnifeFinder, final Object source) {
        this.target = target;
        target.mBorderLevel = butterKnifeFinder.a(source, R.id.border_text_level, "field 'mBorderLevel'", TextView.class);
        target.mBorderSeekbar = butterKnifeFinder.a(source, R.id.border_seekbar, "field 'mBorderSeekbar'", SeekBar.class);
        target.mSpaceLevel = butterKnifeFinder.a(source, R.id.space_text_level, "field 'mSpaceLevel'", TextView.class);
        target.mSpaceSeekbar = butterKnifeFinder.a(source, R.id.space_seekbar, "field 'mSpaceSeekbar'", SeekBar.class);
        target.mBorderLayout = butterKnifeFinder.a(source, R.id.border_layout, "field 'mBorderLayout'", LinearLayout.class);
    }
    
    @Override
    public final void a() {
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
        // Reached only when a() runs again, because the first call nulls target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
