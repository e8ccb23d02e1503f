/*
 * Connects a FreeBgListFragment to its layout: it looks up seventeen background buttons, their
 * labels, the title row, the new badge and the cancel and apply buttons by id and stores them in
 * the fragment's fields. Every background button gets its own small listener object. The
 * description strings name onClickView as the method for every background button and onClick for
 * cancel and apply. The binder keeps each clickable view in a private field so unbind can detach
 * the listeners, set every fragment field to null, and finally clear target. The constructor runs
 * once before unbind, and unbind may run only once.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalralin.collagemaker.activity.widget.ImageBorderView;
import com.photocollage.collagemaker.photoeditor.R;

public final class FreeBgListFragmentBinder<T extends FreeBgListFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind. Null means the bindings are gone, and
   * a second unbind is then rejected.
   */
  protected T target;

  /**
   * This field and the view fields after it duplicate the fragment's button fields. unbind needs
   * them to reach the views after it has set the fragment's references to null.
   */
  private View viewBackgroundBlur;

  private View viewBackgroundColor;

  private View viewBackgroundWhite;

  private View viewBackgroundA1;

  private View viewBackgroundB1;

  private View viewBackgroundC1;

  private View viewBackgroundE1;

  private View viewBackgroundF1;

  private View viewBackgroundG1;

  private View viewBackgroundH1;

  private View viewBackgroundEmoji;

  private View viewBackgroundEmoji2;

  private View viewBackgroundOrnaments;

  private View viewBackgroundHalloween;

  private View viewBackgroundThanksgiving;

  private View viewBackgroundXmas;

  private View viewBackgroundPartyrs;

  /**
   * Cancel and apply are held only here. The fragment gets no field for them, only their click
   * routing.
   */
  private View viewBtnCancel;

  private View viewBtnApply;

  /**
   * source is whatever the Finder searches for each id. Every lookup below is required, so a
   * missing id or a wrong widget type throws before the fragment is usable.
   */
  public FreeBgListFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each clickable button follows the same four steps: findRequiredView, castView to
    // ImageBorderView with the field name for the error text, store the view in a private field,
    // then attach a listener built from this binder and the target.
    view = finder.findRequiredView(source, R.id.background_blur, "field 'mBtnBlur' and method 'onClickView'");
    target.mBtnBlur = finder.castView(view, R.id.background_blur, "field 'mBtnBlur'", ImageBorderView.class);
    viewBackgroundBlur = view;
    view.setOnClickListener(new BlurClickListener(this, target));
    // Labels are fetched with findRequiredViewAsType. They need no listener, so they need no
    // separate view field.
    target.mTvBlur = finder.findRequiredViewAsType(source, R.id.tv_blur, "field 'mTvBlur'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_color, "field 'mBtnColor' and method 'onClickView'");
    target.mBtnColor = finder.castView(view, R.id.background_color, "field 'mBtnColor'", ImageBorderView.class);
    viewBackgroundColor = view;
    view.setOnClickListener(new ColorClickListener(this, target));
    target.mTvColor = finder.findRequiredViewAsType(source, R.id.tv_color, "field 'mTvColor'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_white, "field 'mBtnWhite' and method 'onClickView'");
    target.mBtnWhite = finder.castView(view, R.id.background_white, "field 'mBtnWhite'", ImageBorderView.class);
    viewBackgroundWhite = view;
    view.setOnClickListener(new WhiteClickListener(this, target));
    target.mTvWhite = finder.findRequiredViewAsType(source, R.id.tv_white, "field 'mTvWhite'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_a1, "field 'mBtnA1' and method 'onClickView'");
    target.mBtnA1 = finder.castView(view, R.id.background_a1, "field 'mBtnA1'", ImageBorderView.class);
    viewBackgroundA1 = view;
    view.setOnClickListener(new A1ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.background_b1, "field 'mBtnB1' and method 'onClickView'");
    target.mBtnB1 = finder.castView(view, R.id.background_b1, "field 'mBtnB1'", ImageBorderView.class);
    viewBackgroundB1 = view;
    view.setOnClickListener(new B1ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.background_c1, "field 'mBtnC1' and method 'onClickView'");
    target.mBtnC1 = finder.castView(view, R.id.background_c1, "field 'mBtnC1'", ImageBorderView.class);
    viewBackgroundC1 = view;
    view.setOnClickListener(new C1ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.background_e1, "field 'mBtnE1' and method 'onClickView'");
    target.mBtnE1 = finder.castView(view, R.id.background_e1, "field 'mBtnE1'", ImageBorderView.class);
    viewBackgroundE1 = view;
    view.setOnClickListener(new E1ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.background_f1, "field 'mBtnF1' and method 'onClickView'");
    target.mBtnF1 = finder.castView(view, R.id.background_f1, "field 'mBtnF1'", ImageBorderView.class);
    viewBackgroundF1 = view;
    view.setOnClickListener(new F1ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.background_g1, "field 'mBtnG1' and method 'onClickView'");
    target.mBtnG1 = finder.castView(view, R.id.background_g1, "field 'mBtnG1'", ImageBorderView.class);
    viewBackgroundG1 = view;
    // The G1 button is wired to BgListClickListener rather than a G1-named listener, so changes to
    // its click handling are made there.
    view.setOnClickListener(new BgListClickListener(this, target));
    view = finder.findRequiredView(source, R.id.background_h1, "field 'mBtnH1' and method 'onClickView'");
    target.mBtnH1 = finder.castView(view, R.id.background_h1, "field 'mBtnH1'", ImageBorderView.class);
    viewBackgroundH1 = view;
    view.setOnClickListener(new H1ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.background_emoji, "field 'mBtnEmoji' and method 'onClickView'");
    target.mBtnEmoji = finder.castView(view, R.id.background_emoji, "field 'mBtnEmoji'", ImageBorderView.class);
    viewBackgroundEmoji = view;
    view.setOnClickListener(new EmojiClickListener(this, target));
    // AlignNewIconRunnable measures this button's parent container to place mNewIcon, so moving
    // this button in the layout also moves the badge.
    view = finder.findRequiredView(source, R.id.background_emoji2, "field 'mBtnEmoji2' and method 'onClickView'");
    target.mBtnEmoji2 = finder.castView(view, R.id.background_emoji2, "field 'mBtnEmoji2'", ImageBorderView.class);
    viewBackgroundEmoji2 = view;
    view.setOnClickListener(new Emoji2ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.background_ornaments, "field 'mBtnOrnaments' and method 'onClickView'");
    target.mBtnOrnaments = finder.castView(view, R.id.background_ornaments, "field 'mBtnOrnaments'", ImageBorderView.class);
    viewBackgroundOrnaments = view;
    view.setOnClickListener(new OrnamentsClickListener(this, target));
    view = finder.findRequiredView(source, R.id.background_halloween, "field 'mBtnHalloween' and method 'onClickView'");
    target.mBtnHalloween = finder.castView(view, R.id.background_halloween, "field 'mBtnHalloween'", ImageBorderView.class);
    viewBackgroundHalloween = view;
    view.setOnClickListener(new HalloweenClickListener(this, target));
    view = finder.findRequiredView(source, R.id.background_thanksgiving, "field 'mBtnThanksgiving' and method 'onClickView'");
    target.mBtnThanksgiving = finder.castView(view, R.id.background_thanksgiving, "field 'mBtnThanksgiving'", ImageBorderView.class);
    viewBackgroundThanksgiving = view;
    view.setOnClickListener(new ThanksgivingClickListener(this, target));
    view = finder.findRequiredView(source, R.id.background_xmas, "field 'mBtnXmas' and method 'onClickView'");
    target.mBtnXmas = finder.castView(view, R.id.background_xmas, "field 'mBtnXmas'", ImageBorderView.class);
    viewBackgroundXmas = view;
    view.setOnClickListener(new XmasClickListener(this, target));
    view = finder.findRequiredView(source, R.id.background_partyrs, "field 'mBtnPartyrs' and method 'onClickView'");
    target.mBtnPartyrs = finder.castView(view, R.id.background_partyrs, "field 'mBtnPartyrs'", ImageBorderView.class);
    viewBackgroundPartyrs = view;
    view.setOnClickListener(new PartyrsClickListener(this, target));
    // The labels from A1 to partyrs are bound after all the buttons. Their order here has no
    // effect, since each lookup is independent.
    target.mTvA1 = finder.findRequiredViewAsType(source, R.id.tv_a1, "field 'mTvA1'", TextView.class);
    target.mTvB1 = finder.findRequiredViewAsType(source, R.id.tv_b1, "field 'mTvB1'", TextView.class);
    target.mTvC1 = finder.findRequiredViewAsType(source, R.id.tv_c1, "field 'mTvC1'", TextView.class);
    target.mTvE1 = finder.findRequiredViewAsType(source, R.id.tv_e1, "field 'mTvE1'", TextView.class);
    target.mTvF1 = finder.findRequiredViewAsType(source, R.id.tv_f1, "field 'mTvF1'", TextView.class);
    target.mTvG1 = finder.findRequiredViewAsType(source, R.id.tv_g1, "field 'mTvG1'", TextView.class);
    target.mTvH1 = finder.findRequiredViewAsType(source, R.id.tv_h1, "field 'mTvH1'", TextView.class);
    target.mTvEmoji = finder.findRequiredViewAsType(source, R.id.tv_emoji, "field 'mTvEmoji'", TextView.class);
    target.mTvEmoji2 = finder.findRequiredViewAsType(source, R.id.tv_emoji2, "field 'mTvEmoji2'", TextView.class);
    target.mTvOrnaments = finder.findRequiredViewAsType(source, R.id.tv_ornaments, "field 'mTvOrnaments'", TextView.class);
    target.mTvHalloween = finder.findRequiredViewAsType(source, R.id.tv_halloween, "field 'mTvHalloween'", TextView.class);
    target.mTvThanksgiving = finder.findRequiredViewAsType(source, R.id.tv_thanksgiving, "field 'mTvThanksgiving'", TextView.class);
    target.mTvXmas = finder.findRequiredViewAsType(source, R.id.tv_xmas, "field 'mTvXmas'", TextView.class);
    target.mTvPartyrs = finder.findRequiredViewAsType(source, R.id.tv_partyrs, "field 'mTvPartyrs'", TextView.class);
    // The title row container and its text are both required. A layout without a title row fails
    // here rather than at first use.
    target.mTitleLayout = finder.findRequiredViewAsType(source, R.id.background_title_layout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.background_title, "field 'mTvTitle'", TextView.class);
    // mNewIcon must be an AppCompatImageView. Any other widget type is rejected with an exception
    // naming this field.
    target.mNewIcon = finder.findRequiredViewAsType(source, R.id.new_mark, "field 'mNewIcon'", AppCompatImageView.class);
    // The other two binders in this package bind the same btn_cancel and btn_apply ids; each
    // binder resolves them against its own source.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new BgListCancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_apply, "method 'onClick'");
    viewBtnApply = view;
    view.setOnClickListener(new BgListApplyClickListener(this, target));
  }

  /**
   * Teardown has three phases: check target, set the fragment's view fields to null, then detach
   * listeners through the private copies. Because target is cleared last, if a step in between
   * throws, target stays set and a later unbind can try again.
   */
  @Override
  public final void unbind() {
    T target = this.target;
    // Example: if a fragment called unbind from two teardown callbacks, the second call would
    // throw here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this block the fragment's view fields are null. Fragment code that runs later, such as
    // an AlignNewIconRunnable reading mNewIcon, cannot count on them being set.
    target.mBtnBlur = null;
    target.mTvBlur = null;
    target.mBtnColor = null;
    target.mTvColor = null;
    target.mBtnWhite = null;
    target.mTvWhite = null;
    target.mBtnA1 = null;
    target.mBtnB1 = null;
    target.mBtnC1 = null;
    target.mBtnE1 = null;
    target.mBtnF1 = null;
    target.mBtnG1 = null;
    target.mBtnH1 = null;
    target.mBtnEmoji = null;
    target.mBtnEmoji2 = null;
    target.mBtnOrnaments = null;
    target.mBtnHalloween = null;
    target.mBtnThanksgiving = null;
    target.mBtnXmas = null;
    target.mBtnPartyrs = null;
    target.mTvA1 = null;
    target.mTvB1 = null;
    target.mTvC1 = null;
    target.mTvE1 = null;
    target.mTvF1 = null;
    target.mTvG1 = null;
    target.mTvH1 = null;
    target.mTvEmoji = null;
    target.mTvEmoji2 = null;
    target.mTvOrnaments = null;
    target.mTvHalloween = null;
    target.mTvThanksgiving = null;
    target.mTvXmas = null;
    target.mTvPartyrs = null;
    target.mTitleLayout = null;
    target.mTvTitle = null;
    target.mNewIcon = null;

    // Each listener holds this binder and the fragment. Removing it cuts the path from the view to
    // both, so a view that outlives the fragment does not keep them reachable.
    viewBackgroundBlur.setOnClickListener(null);
    viewBackgroundBlur = null;
    viewBackgroundColor.setOnClickListener(null);
    viewBackgroundColor = null;
    viewBackgroundWhite.setOnClickListener(null);
    viewBackgroundWhite = null;
    viewBackgroundA1.setOnClickListener(null);
    viewBackgroundA1 = null;
    viewBackgroundB1.setOnClickListener(null);
    viewBackgroundB1 = null;
    viewBackgroundC1.setOnClickListener(null);
    viewBackgroundC1 = null;
    viewBackgroundE1.setOnClickListener(null);
    viewBackgroundE1 = null;
    viewBackgroundF1.setOnClickListener(null);
    viewBackgroundF1 = null;
    viewBackgroundG1.setOnClickListener(null);
    viewBackgroundG1 = null;
    viewBackgroundH1.setOnClickListener(null);
    viewBackgroundH1 = null;
    viewBackgroundEmoji.setOnClickListener(null);
    viewBackgroundEmoji = null;
    viewBackgroundEmoji2.setOnClickListener(null);
    viewBackgroundEmoji2 = null;
    viewBackgroundOrnaments.setOnClickListener(null);
    viewBackgroundOrnaments = null;
    viewBackgroundHalloween.setOnClickListener(null);
    viewBackgroundHalloween = null;
    viewBackgroundThanksgiving.setOnClickListener(null);
    viewBackgroundThanksgiving = null;
    viewBackgroundXmas.setOnClickListener(null);
    viewBackgroundXmas = null;
    viewBackgroundPartyrs.setOnClickListener(null);
    viewBackgroundPartyrs = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnApply.setOnClickListener(null);
    viewBtnApply = null;

    this.target = null;
  }
}
