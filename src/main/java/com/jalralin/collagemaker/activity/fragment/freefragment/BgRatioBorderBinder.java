/*
 * Binds a FreeBgRatioBorderFragment's background, border and ratio tab buttons and their three
 * selection indicators, looking each up by id through Butter Knife's Finder. Each button gets its
 * own debounced listener that forwards to the fragment's onClickView. The binder keeps the button
 * views so that unbind can detach those listeners. unbind runs once after construction, and a
 * second call throws.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class BgRatioBorderBinder<T extends FreeBgRatioBorderFragment>
        implements Unbinder {
    protected T target;

    /**
     * The button views are held here as well as in the fragment because unbind nulls the
     * fragment's fields before it removes the listeners.
     */
    private View btnBackgroundView;

    private View btnBorderView;

    private View btnRatioView;

    public BgRatioBorderBinder(T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and castView then checks that
        // the view is a TextView. A layout missing any of these ids therefore cannot be bound.
        view = finder.findRequiredView(source, R.id.free_background, "field 'mBtnBackground' and method 'onClickView'");
        target.mBtnBackground = finder.castView(view, R.id.free_background, "field 'mBtnBackground'", TextView.class);
        btnBackgroundView = view;
        view.setOnClickListener(new BtnBackgroundClickListener(this, target));

        view = finder.findRequiredView(source, R.id.free_border, "field 'mBtnBorder' and method 'onClickView'");
        target.mBtnBorder = finder.castView(view, R.id.free_border, "field 'mBtnBorder'", TextView.class);
        btnBorderView = view;
        view.setOnClickListener(new BtnBorderClickListener(this, target));

        view = finder.findRequiredView(source, R.id.free_ratio, "field 'mBtnRatio' and method 'onClickView'");
        target.mBtnRatio = finder.castView(view, R.id.free_ratio, "field 'mBtnRatio'", TextView.class);
        btnRatioView = view;
        view.setOnClickListener(new BtnRatioClickListener(this, target));

        // The three indicators are plain Views with no listener, so unbind only has to null them
        // on the fragment.
        target.mSelectedRatio = finder.findRequiredView(source, R.id.selected_ratio, "field 'mSelectedRatio'");
        target.mSelectedBorder = finder.findRequiredView(source, R.id.selected_border, "field 'mSelectedBorder'");
        target.mSelectedBackground = finder.findRequiredView(source, R.id.selected_bg, "field 'mSelectedBackground'");
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mBtnBackground = null;
        target.mBtnBorder = null;
        target.mBtnRatio = null;
        target.mSelectedRatio = null;
        target.mSelectedBorder = null;
        target.mSelectedBackground = null;

        btnBackgroundView.setOnClickListener(null);
        btnBackgroundView = null;
        btnBorderView.setOnClickListener(null);
        btnBorderView = null;
        btnRatioView.setOnClickListener(null);
        btnRatioView = null;

        this.target = null;
    }
}
