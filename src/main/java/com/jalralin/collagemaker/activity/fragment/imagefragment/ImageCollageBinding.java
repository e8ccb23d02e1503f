/*
 * Binds ImageCollageFragment's three TextView buttons and their indicator views. The layout,
 * border and background buttons are each found, cast, stored on the fragment and given a
 * debouncing listener that calls fragment.onClickView. The three selection indicators and the
 * new-mark view are stored as plain Views. unbind reverses this once: it nulls the seven fragment
 * fields, detaches the three listeners and clears target.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class ImageCollageBinding<T extends ImageCollageFragment> implements Unbinder {
    protected T target;
    private View mBtnBackgroundView;
    private View mBtnBorderView;
    private View mBtnLayoutView;

    public ImageCollageBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view = finder.findRequiredView(source, R.id.grid_layout, "field 'mBtnLayout' and method 'onClickView'");
        target.mBtnLayout = finder.castView(view, R.id.grid_layout, "field 'mBtnLayout'", TextView.class);
        this.mBtnLayoutView = view;
        view.setOnClickListener(new GridLayoutClickListener(this, target));
        view = finder.findRequiredView(source, R.id.grid_border, "field 'mBtnBorder' and method 'onClickView'");
        target.mBtnBorder = finder.castView(view, R.id.grid_border, "field 'mBtnBorder'", TextView.class);
        this.mBtnBorderView = view;
        view.setOnClickListener(new GridBorderClickListener(this, target));
        view = finder.findRequiredView(source, R.id.grid_background, "field 'mBtnBackground' and method 'onClickView'");
        target.mBtnBackground = finder.castView(view, R.id.grid_background, "field 'mBtnBackground'", TextView.class);
        this.mBtnBackgroundView = view;
        view.setOnClickListener(new GridBackgroundClickListener(this, target));
        // These are bound as untyped Views, so no cast can fail. NewMarkAlignRunnable dereferences
        // mNewMarkBackground and mBtnBackground, so it needs these fields set and must not run
        // after unbind.
        target.mSelectedLayout = finder.findRequiredView(source, R.id.selected_layout, "field 'mSelectedLayout'");
        target.mSelectedBorder = finder.findRequiredView(source, R.id.selected_border, "field 'mSelectedBorder'");
        target.mSelectedBackground = finder.findRequiredView(source, R.id.selected_background, "field 'mSelectedBackground'");
        target.mNewMarkBackground = finder.findRequiredView(source, R.id.new_mark_background_grid, "field 'mNewMarkBackground'");
    }

    @Override
    public final void unbind() {
        T t = this.target;
        // A second unbind finds target already null and throws instead of touching released views.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mBtnLayout = null;
        t.mBtnBorder = null;
        t.mBtnBackground = null;
        t.mSelectedLayout = null;
        t.mSelectedBorder = null;
        t.mSelectedBackground = null;
        t.mNewMarkBackground = null;
        // Listener removal uses the binding's own view references, because the fragment fields
        // were already nulled just above.
        this.mBtnLayoutView.setOnClickListener(null);
        this.mBtnLayoutView = null;
        this.mBtnBorderView.setOnClickListener(null);
        this.mBtnBorderView = null;
        this.mBtnBackgroundView.setOnClickListener(null);
        this.mBtnBackgroundView = null;
        this.target = null;
    }
}
