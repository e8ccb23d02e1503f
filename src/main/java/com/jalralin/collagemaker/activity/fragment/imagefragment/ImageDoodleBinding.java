/*
 * Binds the doodle editing layout to ImageDoodleFragment. The constructor finds fifteen required
 * views by id: nine carry both a fragment field and a click listener, five are fields only, and
 * btn_cancel is only clickable. The apply, paint width, icon, paint color and cancel listeners
 * call fragment.onViewClick with the clicked view, while each of the five width icons gets its own
 * BrushWidth listener class. The ten clickable views are kept in private fields so unbind can
 * clear their listeners; unbind then nulls the fourteen fragment fields and target, and a repeated
 * call throws.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class ImageDoodleBinding<T extends ImageDoodleFragment> implements Unbinder {
    protected T target;
    private View mBtnApplyView;
    private View mBtnCancelView;
    private View mBtnColorView;
    private View mIconView;
    private View mPaintWidthView;
    private View mWidthIcon1View;
    private View mWidthIcon2View;
    private View mWidthIcon3View;
    private View mWidthIcon4View;
    private View mWidthIcon5View;

    public ImageDoodleBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // One local variable is reused for every clickable id. Each view is copied into its
        // private field before the variable is reassigned; without that copy, unbind could not
        // reach the earlier views' listeners.
        View view = finder.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'onViewClick'");
        target.mBtnApply = finder.castView(view, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
        this.mBtnApplyView = view;
        // Like the other doodle listeners shown here, the apply listener stores both this binding
        // and target.
        view.setOnClickListener(new DoodleApplyClickListener(this, target));
        view = finder.findRequiredView(source, R.id.paint_width, "field 'mPaintWidth' and method 'onViewClick'");
        target.mPaintWidth = finder.castView(view, R.id.paint_width, "field 'mPaintWidth'", AppCompatImageView.class);
        this.mPaintWidthView = view;
        view.setOnClickListener(new PaintWidthClickListener(this, target));
        view = finder.findRequiredView(source, R.id.doodle_icon, "field 'mIcon' and method 'onViewClick'");
        target.mIcon = finder.castView(view, R.id.doodle_icon, "field 'mIcon'", AppCompatImageView.class);
        this.mIconView = view;
        view.setOnClickListener(new DoodleIconClickListener(this, target));
        view = finder.findRequiredView(source, R.id.paint_color, "field 'mBtnColor' and method 'onViewClick'");
        target.mBtnColor = finder.castView(view, R.id.paint_color, "field 'mBtnColor'", ImageView.class);
        this.mBtnColorView = view;
        view.setOnClickListener(new PaintColorClickListener(this, target));
        // The preview image, color-selected strip and color bar are display-only here.
        // findRequiredViewAsType finds and casts in one step and throws if the id is missing or
        // the class differs.
        target.mPreviewImage = finder.findRequiredViewAsType(source, R.id.preview_image, "field 'mPreviewImage'", ImageView.class);
        target.mColorSelected = finder.findRequiredViewAsType(source, R.id.color_selected, "field 'mColorSelected'", LinearLayout.class);
        target.mColorBarView = finder.findRequiredViewAsType(source, R.id.color_bar_view, "field 'mColorBarView'", RelativeLayout.class);
        // width_icon1 through width_icon5 are paired in order with the BrushWidth4, 8, 12, 16 and
        // 20 listener classes, so reordering these blocks changes which icon triggers which
        // listener. Each icon still has its field set and its view stored, like the buttons above.
        view = finder.findRequiredView(source, R.id.width_icon1, "field 'mWidthIcon1' and method 'onViewClick'");
        target.mWidthIcon1 = finder.castView(view, R.id.width_icon1, "field 'mWidthIcon1'", AppCompatImageView.class);
        this.mWidthIcon1View = view;
        view.setOnClickListener(new BrushWidth4ClickListener(this, target));
        view = finder.findRequiredView(source, R.id.width_icon2, "field 'mWidthIcon2' and method 'onViewClick'");
        target.mWidthIcon2 = finder.castView(view, R.id.width_icon2, "field 'mWidthIcon2'", AppCompatImageView.class);
        this.mWidthIcon2View = view;
        view.setOnClickListener(new BrushWidth8ClickListener(this, target));
        view = finder.findRequiredView(source, R.id.width_icon3, "field 'mWidthIcon3' and method 'onViewClick'");
        target.mWidthIcon3 = finder.castView(view, R.id.width_icon3, "field 'mWidthIcon3'", AppCompatImageView.class);
        this.mWidthIcon3View = view;
        view.setOnClickListener(new BrushWidth12ClickListener(this, target));
        view = finder.findRequiredView(source, R.id.width_icon4, "field 'mWidthIcon4' and method 'onViewClick'");
        target.mWidthIcon4 = finder.castView(view, R.id.width_icon4, "field 'mWidthIcon4'", AppCompatImageView.class);
        this.mWidthIcon4View = view;
        view.setOnClickListener(new BrushWidth16ClickListener(this, target));
        view = finder.findRequiredView(source, R.id.width_icon5, "field 'mWidthIcon5' and method 'onViewClick'");
        target.mWidthIcon5 = finder.castView(view, R.id.width_icon5, "field 'mWidthIcon5'", AppCompatImageView.class);
        this.mWidthIcon5View = view;
        view.setOnClickListener(new BrushWidth20ClickListener(this, target));
        // The brush label and the color selector list are bound without listeners.
        target.mTvBrush = finder.findRequiredViewAsType(source, R.id.tv_brush, "field 'mTvBrush'", TextView.class);
        target.mColorSelectorRv = finder.findRequiredViewAsType(source, R.id.color_selector_recyclerview, "field 'mColorSelectorRv'", RecyclerView.class);
        // btn_cancel has no fragment field, so it can only be reached through mBtnCancelView, and
        // it is the last view unbind detaches.
        view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onViewClick'");
        this.mBtnCancelView = view;
        view.setOnClickListener(new DoodleCancelClickListener(this, target));
    }

    @Override
    public final void unbind() {
        T t = this.target;
        // Arriving here a second time means an earlier unbind already nulled target, so the call
        // fails fast.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Fragment fields are cleared first and listeners second, using the binding's private view
        // references, which stay valid until each is nulled.
        t.mBtnApply = null;
        t.mPaintWidth = null;
        t.mIcon = null;
        t.mBtnColor = null;
        t.mPreviewImage = null;
        t.mColorSelected = null;
        t.mColorBarView = null;
        t.mWidthIcon1 = null;
        t.mWidthIcon2 = null;
        t.mWidthIcon3 = null;
        t.mWidthIcon4 = null;
        t.mWidthIcon5 = null;
        t.mTvBrush = null;
        t.mColorSelectorRv = null;
        this.mBtnApplyView.setOnClickListener(null);
        this.mBtnApplyView = null;
        this.mPaintWidthView.setOnClickListener(null);
        this.mPaintWidthView = null;
        this.mIconView.setOnClickListener(null);
        this.mIconView = null;
        this.mBtnColorView.setOnClickListener(null);
        this.mBtnColorView = null;
        this.mWidthIcon1View.setOnClickListener(null);
        this.mWidthIcon1View = null;
        this.mWidthIcon2View.setOnClickListener(null);
        this.mWidthIcon2View = null;
        this.mWidthIcon3View.setOnClickListener(null);
        this.mWidthIcon3View = null;
        this.mWidthIcon4View.setOnClickListener(null);
        this.mWidthIcon4View = null;
        this.mWidthIcon5View.setOnClickListener(null);
        this.mWidthIcon5View = null;
        this.mBtnCancelView.setOnClickListener(null);
        this.mBtnCancelView = null;
        // Clearing target last is what lets the null check above reject a later unbind.
        this.target = null;
    }
}
