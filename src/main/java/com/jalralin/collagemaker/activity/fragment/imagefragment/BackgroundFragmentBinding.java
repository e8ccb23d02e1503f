/*
 * Connects a BackgroundFragment to its layout. The constructor looks up seventeen background
 * buttons, their seventeen text labels, the title row, the new_mark image and the cancel and apply
 * buttons. It stores them in the fragment's fields and attaches one debouncing listener per
 * button. The background buttons all call the fragment's onClickView, while cancel and apply call
 * onClick. unbind reverses this by clearing the fragment's fields, detaching every listener and
 * dropping the target. It may run only once per binding, so the fragment's view fields are filled
 * only between construction and unbind.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalralin.collagemaker.activity.widget.ImageBorderView;
import com.photocollage.collagemaker.photoeditor.R;

public final class BackgroundFragmentBinding<T extends BackgroundFragment>
    implements Unbinder
{

    /**
     * The clickable views are kept here as well as in the fragment because unbind must still reach
     * them to remove their listeners after it has nulled the fragment's fields. The labels, title
     * and mark have no listener, so this class keeps no field for them.
     */
    private View a1View;
    private View applyView;
    private View b1View;
    private View blurView;
    private View c1View;
    private View cancelView;
    private View colorView;
    private View e1View;
    private View emoji2View;
    private View emojiView;
    private View f1View;
    private View g1View;
    private View h1View;
    private View halloweenView;
    private View ornamentsView;
    private View partyrsView;
    /**
     * The fragment being bound. It is non-null from construction until unbind sets it to null, and
     * after that any further unbind call throws.
     */
    protected T target;
    private View thanksgivingView;
    private View whiteView;
    private View xmasView;

    /**
     * obj is the object the Finder searches for each id. Each required lookup throws if its id is
     * missing, so a layout lacking any of these ids fails partway through construction, with the
     * views bound before that point already assigned and their listeners attached.
     */
    public BackgroundFragmentBinding(T t, Finder finder, Object obj)
    {
        target = t;
        // The description string feeds the error message ButterKnife raises when background_blur
        // is not found, naming both the field and the click method bound to it.
        blurView = finder.findRequiredView(obj, R.id.background_blur, "field 'mBtnBlur' and method 'onClickView'");
        // castView checks that the found view is an ImageBorderView before storing it in mBtnBlur.
        // The same view object is also kept in blurView for unbind.
        t.mBtnBlur = finder.castView(blurView, R.id.background_blur, "field 'mBtnBlur'", ImageBorderView.class);
        // Every background button gets its own listener instance holding this binding and the
        // fragment. Each one passes the clicked view to onClickView, so telling the buttons apart
        // is left to the fragment.
        blurView.setOnClickListener(new BlurClickListener(this, t));
        // The colour, white and lettered buttons below repeat the blur pattern: find the view,
        // cast it into the fragment field, keep a local reference and attach a forwarding
        // listener. Adding a button takes all four steps plus the matching clearing lines in
        // unbind, or its listener stays attached after unbinding.
        colorView = finder.findRequiredView(obj, R.id.background_color, "field 'mBtnColor' and method 'onClickView'");
        t.mBtnColor = finder.castView(colorView, R.id.background_color, "field 'mBtnColor'", ImageBorderView.class);
        colorView.setOnClickListener(new ColorClickListener(this, t));
        whiteView = finder.findRequiredView(obj, R.id.background_white, "field 'mBtnWhite' and method 'onClickView'");
        t.mBtnWhite = finder.castView(whiteView, R.id.background_white, "field 'mBtnWhite'", ImageBorderView.class);
        whiteView.setOnClickListener(new WhiteClickListener(this, t));
        a1View = finder.findRequiredView(obj, R.id.background_a1, "field 'mBtnA1' and method 'onClickView'");
        t.mBtnA1 = finder.castView(a1View, R.id.background_a1, "field 'mBtnA1'", ImageBorderView.class);
        a1View.setOnClickListener(new A1ClickListener(this, t));
        b1View = finder.findRequiredView(obj, R.id.background_b1, "field 'mBtnB1' and method 'onClickView'");
        t.mBtnB1 = finder.castView(b1View, R.id.background_b1, "field 'mBtnB1'", ImageBorderView.class);
        b1View.setOnClickListener(new B1ClickListener(this, t));
        c1View = finder.findRequiredView(obj, R.id.background_c1, "field 'mBtnC1' and method 'onClickView'");
        t.mBtnC1 = finder.castView(c1View, R.id.background_c1, "field 'mBtnC1'", ImageBorderView.class);
        c1View.setOnClickListener(new C1ClickListener(this, t));
        e1View = finder.findRequiredView(obj, R.id.background_e1, "field 'mBtnE1' and method 'onClickView'");
        t.mBtnE1 = finder.castView(e1View, R.id.background_e1, "field 'mBtnE1'", ImageBorderView.class);
        e1View.setOnClickListener(new E1ClickListener(this, t));
        f1View = finder.findRequiredView(obj, R.id.background_f1, "field 'mBtnF1' and method 'onClickView'");
        t.mBtnF1 = finder.castView(f1View, R.id.background_f1, "field 'mBtnF1'", ImageBorderView.class);
        f1View.setOnClickListener(new F1ClickListener(this, t));
        g1View = finder.findRequiredView(obj, R.id.background_g1, "field 'mBtnG1' and method 'onClickView'");
        t.mBtnG1 = finder.castView(g1View, R.id.background_g1, "field 'mBtnG1'", ImageBorderView.class);
        g1View.setOnClickListener(new G1ClickListener(this, t));
        h1View = finder.findRequiredView(obj, R.id.background_h1, "field 'mBtnH1' and method 'onClickView'");
        t.mBtnH1 = finder.castView(h1View, R.id.background_h1, "field 'mBtnH1'", ImageBorderView.class);
        h1View.setOnClickListener(new H1ClickListener(this, t));
        // The emoji and seasonal buttons follow the same find, cast and listener steps and
        // likewise route to onClickView.
        emojiView = finder.findRequiredView(obj, R.id.background_emoji, "field 'mBtnEmoji' and method 'onClickView'");
        t.mBtnEmoji = finder.castView(emojiView, R.id.background_emoji, "field 'mBtnEmoji'", ImageBorderView.class);
        emojiView.setOnClickListener(new EmojiClickListener(this, t));
        emoji2View = finder.findRequiredView(obj, R.id.background_emoji2, "field 'mBtnEmoji2' and method 'onClickView'");
        t.mBtnEmoji2 = finder.castView(emoji2View, R.id.background_emoji2, "field 'mBtnEmoji2'", ImageBorderView.class);
        emoji2View.setOnClickListener(new Emoji2ClickListener(this, t));
        ornamentsView = finder.findRequiredView(obj, R.id.background_ornaments, "field 'mBtnOrnaments' and method 'onClickView'");
        t.mBtnOrnaments = finder.castView(ornamentsView, R.id.background_ornaments, "field 'mBtnOrnaments'", ImageBorderView.class);
        ornamentsView.setOnClickListener(new OrnamentsClickListener(this, t));
        halloweenView = finder.findRequiredView(obj, R.id.background_halloween, "field 'mBtnHalloween' and method 'onClickView'");
        t.mBtnHalloween = finder.castView(halloweenView, R.id.background_halloween, "field 'mBtnHalloween'", ImageBorderView.class);
        halloweenView.setOnClickListener(new HalloweenClickListener(this, t));
        thanksgivingView = finder.findRequiredView(obj, R.id.background_thanksgiving, "field 'mBtnThanksgiving' and method 'onClickView'");
        t.mBtnThanksgiving = finder.castView(thanksgivingView, R.id.background_thanksgiving, "field 'mBtnThanksgiving'", ImageBorderView.class);
        thanksgivingView.setOnClickListener(new ThanksgivingClickListener(this, t));
        xmasView = finder.findRequiredView(obj, R.id.background_xmas, "field 'mBtnXmas' and method 'onClickView'");
        t.mBtnXmas = finder.castView(xmasView, R.id.background_xmas, "field 'mBtnXmas'", ImageBorderView.class);
        xmasView.setOnClickListener(new XmasClickListener(this, t));
        partyrsView = finder.findRequiredView(obj, R.id.background_partyrs, "field 'mBtnPartyrs' and method 'onClickView'");
        t.mBtnPartyrs = finder.castView(partyrsView, R.id.background_partyrs, "field 'mBtnPartyrs'", ImageBorderView.class);
        partyrsView.setOnClickListener(new PartyrsClickListener(this, t));
        // Labels are bound with findRequiredViewAsType, which does the lookup and the cast in one
        // call. They get no listener, so the binding keeps no reference of its own to them.
        t.mTvBlur = finder.findRequiredViewAsType(obj, R.id.tv_blur, "field 'mTvBlur'", TextView.class);
        t.mTvColor = finder.findRequiredViewAsType(obj, R.id.tv_color, "field 'mTvColor'", TextView.class);
        t.mTvWhite = finder.findRequiredViewAsType(obj, R.id.tv_white, "field 'mTvWhite'", TextView.class);
        t.mTvA1 = finder.findRequiredViewAsType(obj, R.id.tv_a1, "field 'mTvA1'", TextView.class);
        t.mTvB1 = finder.findRequiredViewAsType(obj, R.id.tv_b1, "field 'mTvB1'", TextView.class);
        t.mTvC1 = finder.findRequiredViewAsType(obj, R.id.tv_c1, "field 'mTvC1'", TextView.class);
        t.mTvE1 = finder.findRequiredViewAsType(obj, R.id.tv_e1, "field 'mTvE1'", TextView.class);
        t.mTvF1 = finder.findRequiredViewAsType(obj, R.id.tv_f1, "field 'mTvF1'", TextView.class);
        t.mTvG1 = finder.findRequiredViewAsType(obj, R.id.tv_g1, "field 'mTvG1'", TextView.class);
        t.mTvH1 = finder.findRequiredViewAsType(obj, R.id.tv_h1, "field 'mTvH1'", TextView.class);
        t.mTvEmoji = finder.findRequiredViewAsType(obj, R.id.tv_emoji, "field 'mTvEmoji'", TextView.class);
        t.mTvEmoji2 = finder.findRequiredViewAsType(obj, R.id.tv_emoji2, "field 'mTvEmoji2'", TextView.class);
        t.mTvOrnaments = finder.findRequiredViewAsType(obj, R.id.tv_ornaments, "field 'mTvOrnaments'", TextView.class);
        t.mTvHalloween = finder.findRequiredViewAsType(obj, R.id.tv_halloween, "field 'mTvHalloween'", TextView.class);
        t.mTvThanksgiving = finder.findRequiredViewAsType(obj, R.id.tv_thanksgiving, "field 'mTvThanksgiving'", TextView.class);
        t.mTvXmas = finder.findRequiredViewAsType(obj, R.id.tv_xmas, "field 'mTvXmas'", TextView.class);
        t.mTvPartyrs = finder.findRequiredViewAsType(obj, R.id.tv_partyrs, "field 'mTvPartyrs'", TextView.class);
        // The title row, its text and the new_mark image are also display-only bindings, and they
        // are required just as the buttons are.
        t.mTitleLayout = finder.findRequiredViewAsType(obj, R.id.background_title_layout, "field 'mTitleLayout'", RelativeLayout.class);
        t.mTvTitle = finder.findRequiredViewAsType(obj, R.id.background_title, "field 'mTvTitle'", TextView.class);
        // After this, cancel and apply are each looked up and wired in a single expression. Unlike
        // the background buttons they call the fragment's onClick, and no fragment field receives
        // them.
        t.mNewIcon = finder.findRequiredViewAsType(obj, R.id.new_mark, "field 'mNewIcon'", AppCompatImageView.class);
        (cancelView = finder.findRequiredView(obj, R.id.btn_cancel, "method 'onClick'")).setOnClickListener(new BackgroundCancelClickListener(this, t));
        (applyView = finder.findRequiredView(obj, R.id.btn_apply, "method 'onClick'")).setOnClickListener(new BackgroundApplyClickListener(this, t));
    }

    /**
     * Must run exactly once; afterwards the fragment's view fields are null and the views no
     * longer call into it. A second call throws IllegalStateException.
     */
    @Override
    public final void unbind()
    {
        // Reads target into a local so that the null test and all the clearing below act on the
        // same reference.
        BackgroundFragment backgroundfragment = target;
        // A null target means unbind already ran on this binding, because the final step below
        // sets it to null.
        if (backgroundfragment == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            // The fragment's fields are cleared first so the fragment stops holding the bound
            // views. Fragment code that reads these fields afterwards sees null.
            backgroundfragment.mBtnBlur = null;
            backgroundfragment.mBtnColor = null;
            backgroundfragment.mBtnWhite = null;
            backgroundfragment.mBtnA1 = null;
            backgroundfragment.mBtnB1 = null;
            backgroundfragment.mBtnC1 = null;
            backgroundfragment.mBtnE1 = null;
            backgroundfragment.mBtnF1 = null;
            backgroundfragment.mBtnG1 = null;
            backgroundfragment.mBtnH1 = null;
            backgroundfragment.mBtnEmoji = null;
            backgroundfragment.mBtnEmoji2 = null;
            backgroundfragment.mBtnOrnaments = null;
            backgroundfragment.mBtnHalloween = null;
            backgroundfragment.mBtnThanksgiving = null;
            backgroundfragment.mBtnXmas = null;
            backgroundfragment.mBtnPartyrs = null;
            backgroundfragment.mTvBlur = null;
            backgroundfragment.mTvColor = null;
            backgroundfragment.mTvWhite = null;
            backgroundfragment.mTvA1 = null;
            backgroundfragment.mTvB1 = null;
            backgroundfragment.mTvC1 = null;
            backgroundfragment.mTvE1 = null;
            backgroundfragment.mTvF1 = null;
            backgroundfragment.mTvG1 = null;
            backgroundfragment.mTvH1 = null;
            backgroundfragment.mTvEmoji = null;
            backgroundfragment.mTvEmoji2 = null;
            backgroundfragment.mTvOrnaments = null;
            backgroundfragment.mTvHalloween = null;
            backgroundfragment.mTvThanksgiving = null;
            backgroundfragment.mTvXmas = null;
            backgroundfragment.mTvPartyrs = null;
            backgroundfragment.mTitleLayout = null;
            backgroundfragment.mTvTitle = null;
            backgroundfragment.mNewIcon = null;
            // Removing each listener drops the view's hold on a listener that references both this
            // binding and the fragment, so a click arriving after unbind reaches neither. The
            // local view reference is then cleared.
            blurView.setOnClickListener(null);
            blurView = null;
            colorView.setOnClickListener(null);
            colorView = null;
            whiteView.setOnClickListener(null);
            whiteView = null;
            a1View.setOnClickListener(null);
            a1View = null;
            b1View.setOnClickListener(null);
            b1View = null;
            c1View.setOnClickListener(null);
            c1View = null;
            e1View.setOnClickListener(null);
            e1View = null;
            f1View.setOnClickListener(null);
            f1View = null;
            g1View.setOnClickListener(null);
            g1View = null;
            h1View.setOnClickListener(null);
            h1View = null;
            emojiView.setOnClickListener(null);
            emojiView = null;
            emoji2View.setOnClickListener(null);
            emoji2View = null;
            ornamentsView.setOnClickListener(null);
            ornamentsView = null;
            halloweenView.setOnClickListener(null);
            halloweenView = null;
            thanksgivingView.setOnClickListener(null);
            thanksgivingView = null;
            xmasView.setOnClickListener(null);
            xmasView = null;
            partyrsView.setOnClickListener(null);
            partyrsView = null;
            // Cancel and apply are detached last among the views, matching the order in which the
            // constructor wired them.
            cancelView.setOnClickListener(null);
            cancelView = null;
            applyView.setOnClickListener(null);
            applyView = null;
            // Clearing target last arms the guard above, so any later unbind call finds null and
            // throws.
            target = null;
            return;
        }
    }
}
