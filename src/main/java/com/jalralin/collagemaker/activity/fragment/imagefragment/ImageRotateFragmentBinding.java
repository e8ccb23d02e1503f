/*
 * Connects ImageRotateFragment to its layout. It fills the fragment's scale bar, zoom button and
 * rotate-90 label fields with views from the source and attaches a separate listener object to
 * each of nine buttons. The views carrying listeners are kept in private fields, so unbind can
 * detach every listener, null the fragment's view fields and drop the target. The binding is
 * single-use: build it once when the views exist and unbind it once when they go away.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalralin.collagemaker.activity.widget.RotateScaleBar;
import com.photocollage.collagemaker.photoeditor.R;

public final class ImageRotateFragmentBinding<T extends ImageRotateFragment> implements Unbinder {
    protected T target;
    private View rotate90View;
    private View downView;
    private View zoomInView;
    private View zoomOutView;
    private View leftView;
    private View rightView;
    private View upView;
    private View resetView;
    private View applyView;

    public ImageRotateFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mRotateScaleBar = finder.findRequiredViewAsType(source, R.id.rotate_scalebar, "field 'mRotateScaleBar'", RotateScaleBar.class);
        // The zoom buttons are both listener targets and fragment fields, so the found view also
        // goes through castView, which fails if it is not an AppCompatImageView.
        view = finder.findRequiredView(source, R.id.btn_zoomin, "field 'mBtnZoomIn' and method 'onBtnClick'");
        target.mBtnZoomIn = finder.castView(view, R.id.btn_zoomin, "field 'mBtnZoomIn'", AppCompatImageView.class);
        this.zoomInView = view;
        view.setOnClickListener(new ZoomInClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_zoomout, "field 'mBtnZoomOut' and method 'onBtnClick'");
        target.mBtnZoomOut = finder.castView(view, R.id.btn_zoomout, "field 'mBtnZoomOut'", AppCompatImageView.class);
        this.zoomOutView = view;
        view.setOnClickListener(new ZoomOutClickListener(this, target));
        // The rotate-90 label is only a field; the rotate-90 button found next is a different
        // view, and that view gets the listener.
        target.mTvRotate90 = finder.findRequiredViewAsType(source, R.id.tv_rotate90, "field 'mTvRotate90'", TextView.class);
        // The remaining buttons are not fragment fields, so their views are kept only in this
        // binding, for unbind.
        view = finder.findRequiredView(source, R.id.btn_rotate90, "method 'onBtnClick'");
        this.rotate90View = view;
        view.setOnClickListener(new Rotate90ClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_up, "method 'onBtnClick'");
        this.upView = view;
        view.setOnClickListener(new MoveUpClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_down, "method 'onBtnClick'");
        this.downView = view;
        view.setOnClickListener(new MoveDownClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_left, "method 'onBtnClick'");
        this.leftView = view;
        view.setOnClickListener(new MoveLeftClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_right, "method 'onBtnClick'");
        this.rightView = view;
        view.setOnClickListener(new MoveRightClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_reset, "method 'onBtnClick'");
        this.resetView = view;
        view.setOnClickListener(new RotateResetClickListener(this, target));
        // The apply button's description names onClickBtnApply rather than onBtnClick, and it has
        // its own listener class.
        view = finder.findRequiredView(source, R.id.btn_apply, "method 'onClickBtnApply'");
        this.applyView = view;
        view.setOnClickListener(new RotateApplyClickListener(this, target));
    }

    @Override
    public final void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.mRotateScaleBar = null;
            t.mBtnZoomIn = null;
            t.mBtnZoomOut = null;
            t.mTvRotate90 = null;
            // Listeners are cleared before the view fields are nulled; afterwards neither the
            // binding nor the fragment holds any of the bound views.
            this.zoomInView.setOnClickListener(null);
            this.zoomInView = null;
            this.zoomOutView.setOnClickListener(null);
            this.zoomOutView = null;
            this.rotate90View.setOnClickListener(null);
            this.rotate90View = null;
            this.upView.setOnClickListener(null);
            this.upView = null;
            this.downView.setOnClickListener(null);
            this.downView = null;
            this.leftView.setOnClickListener(null);
            this.leftView = null;
            this.rightView.setOnClickListener(null);
            this.rightView = null;
            this.resetView.setOnClickListener(null);
            this.resetView = null;
            this.applyView.setOnClickListener(null);
            this.applyView = null;
            // Clearing target last marks the binding as used, so a repeated unbind throws above.
            this.target = null;
        }
    }
}
