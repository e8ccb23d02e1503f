/*
 * Looks up the batch-edit screen's views by resource id and stores them in the package-visible
 * fields of a BatchEditActivity, then routes clicks on seventeen background buttons to the
 * activity's onClickView through debouncing listeners. All lookup and wiring happens once in the
 * constructor, and unbind reverses it by clearing the activity's fields and detaching each
 * listener. The two calls must pair one to one, because unbind refuses to run twice. The private
 * view fields exist only so unbind can reach the clicked views after the activity's own references
 * are gone.
 */
package com.jalralin.collagemaker.activity;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalralin.baseutils.widget.SpeedRecyclerView;
import com.jalralin.collagemaker.activity.widget.BatchLayoutView;
import com.jalralin.collagemaker.activity.widget.BatchToolsMenuLayout;
import com.jalralin.collagemaker.activity.widget.ImageBorderView;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Writes straight into the target's fields, so every field named here must stay non-private and in
 * this package, and renaming one in the activity means renaming it here as well.
 */
public final class BatchEditActivityBinding<T extends BatchEditActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, and that null is what marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * Keeps the same view as mBtnBlur, but as a plain View, so unbind can remove its click listener
   * after the activity's field has been nulled. The sixteen fields below do the same for the other
   * background buttons.
   */
  private View blurView;

  private View colorView;

  private View whiteView;

  private View g1View;

  private View a1View;

  private View b1View;

  private View c1View;

  private View e1View;

  private View f1View;

  private View h1View;

  private View emojiView;

  private View ornamentsView;

  private View halloweenView;

  private View thanksgivingView;

  private View xmasView;

  private View emoji2View;

  private View partyrsView;

  /**
   * Fills the target in a fixed order: header controls, list and seek bar, then each background
   * button followed by its label, then the filter controls. The Finder decides how each id is
   * looked up inside source. The first id that is absent throws, so no later field gets set.
   */
  public BatchEditActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type. The quoted description only supplies the text of that error message.
    target.mBatchToolsMenuLayout = finder.findRequiredViewAsType(source, R.id.batch_tools_menu, "field 'mBatchToolsMenuLayout'", BatchToolsMenuLayout.class);
    target.mBtnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", LinearLayout.class);
    target.mBtnSave = finder.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", FrameLayout.class);
    target.mEditPage = finder.findRequiredViewAsType(source, R.id.edit_page, "field 'mEditPage'", TextView.class);
    target.mTvSave = finder.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mSpeedRecyclerView = finder.findRequiredViewAsType(source, R.id.speed_recyclerView, "field 'mSpeedRecyclerView'", SpeedRecyclerView.class);
    target.mFitLayoutView = finder.findRequiredViewAsType(source, R.id.fit_layout_view, "field 'mFitLayoutView'", BatchLayoutView.class);
    target.mSeekBar = finder.findRequiredViewAsType(source, R.id.batch_cards_seekBar, "field 'mSeekBar'", SeekBar.class);
    // Finds the view as a plain View first because it serves two purposes: the mBtnBlur field and
    // the click target. The description names both so that an error message for a missing id
    // points to each.
    View view = finder.findRequiredView(source, R.id.background_blur, "field 'mBtnBlur' and method 'onClickView'");
    // castView checks that the view found is an ImageBorderView and assigns it to the field. This
    // reuses the same instance rather than looking it up a second time.
    target.mBtnBlur = finder.castView(view, R.id.background_blur, "field 'mBtnBlur'", ImageBorderView.class);
    // Saved here, not read back from the target, because unbind clears target.mBtnBlur before it
    // detaches this listener.
    blurView = view;
    // Inner listeners capture target, so each one keeps the activity reachable until unbind
    // detaches it. The debouncing base drops a click that arrives before its shared guard
    // re-enables clicks, so two quick taps on different buttons give one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every background button calls the same method, so onClickView must tell them apart using
        // v, most likely by its id.
        target.onClickView(v);
      }
    });
    target.mTvBlur = finder.findRequiredViewAsType(source, R.id.tv_blur, "field 'mTvBlur'", TextView.class);
    // Repeats the blur pattern for the color button: look up, cast to the field, keep the raw
    // view, attach a listener. The blocks after this one follow the same steps for each remaining
    // background option.
    view = finder.findRequiredView(source, R.id.background_color, "field 'mBtnColor' and method 'onClickView'");
    target.mBtnColor = finder.castView(view, R.id.background_color, "field 'mBtnColor'", ImageBorderView.class);
    colorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvColor = finder.findRequiredViewAsType(source, R.id.tv_color, "field 'mTvColor'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_white, "field 'mBtnWhite' and method 'onClickView'");
    target.mBtnWhite = finder.castView(view, R.id.background_white, "field 'mBtnWhite'", ImageBorderView.class);
    whiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvWhite = finder.findRequiredViewAsType(source, R.id.tv_white, "field 'mTvWhite'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_g1, "field 'mBtnG1' and method 'onClickView'");
    target.mBtnG1 = finder.castView(view, R.id.background_g1, "field 'mBtnG1'", ImageBorderView.class);
    g1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvG1 = finder.findRequiredViewAsType(source, R.id.tv_g1, "field 'mTvG1'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_a1, "field 'mBtnA1' and method 'onClickView'");
    target.mBtnA1 = finder.castView(view, R.id.background_a1, "field 'mBtnA1'", ImageBorderView.class);
    a1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvA1 = finder.findRequiredViewAsType(source, R.id.tv_a1, "field 'mTvA1'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_b1, "field 'mBtnB1' and method 'onClickView'");
    target.mBtnB1 = finder.castView(view, R.id.background_b1, "field 'mBtnB1'", ImageBorderView.class);
    b1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvB1 = finder.findRequiredViewAsType(source, R.id.tv_b1, "field 'mTvB1'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_c1, "field 'mBtnC1' and method 'onClickView'");
    target.mBtnC1 = finder.castView(view, R.id.background_c1, "field 'mBtnC1'", ImageBorderView.class);
    c1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvC1 = finder.findRequiredViewAsType(source, R.id.tv_c1, "field 'mTvC1'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_e1, "field 'mBtnE1' and method 'onClickView'");
    target.mBtnE1 = finder.castView(view, R.id.background_e1, "field 'mBtnE1'", ImageBorderView.class);
    e1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvE1 = finder.findRequiredViewAsType(source, R.id.tv_e1, "field 'mTvE1'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_f1, "field 'mBtnF1' and method 'onClickView'");
    target.mBtnF1 = finder.castView(view, R.id.background_f1, "field 'mBtnF1'", ImageBorderView.class);
    f1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvF1 = finder.findRequiredViewAsType(source, R.id.tv_f1, "field 'mTvF1'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_h1, "field 'mBtnH1' and method 'onClickView'");
    target.mBtnH1 = finder.castView(view, R.id.background_h1, "field 'mBtnH1'", ImageBorderView.class);
    h1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvH1 = finder.findRequiredViewAsType(source, R.id.tv_h1, "field 'mTvH1'", TextView.class);
    // The emoji, ornaments, halloween, thanksgiving, xmas, emoji2 and partyrs buttons use the same
    // wiring as the ones above, and each one's label TextView is bound right after it.
    view = finder.findRequiredView(source, R.id.background_emoji, "field 'mBtnEmoji' and method 'onClickView'");
    target.mBtnEmoji = finder.castView(view, R.id.background_emoji, "field 'mBtnEmoji'", ImageBorderView.class);
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvEmoji = finder.findRequiredViewAsType(source, R.id.tv_emoji, "field 'mTvEmoji'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_ornaments, "field 'mBtnOrnaments' and method 'onClickView'");
    target.mBtnOrnaments = finder.castView(view, R.id.background_ornaments, "field 'mBtnOrnaments'", ImageBorderView.class);
    ornamentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvOrnaments = finder.findRequiredViewAsType(source, R.id.tv_ornaments, "field 'mTvOrnaments'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_halloween, "field 'mBtnHalloween' and method 'onClickView'");
    target.mBtnHalloween = finder.castView(view, R.id.background_halloween, "field 'mBtnHalloween'", ImageBorderView.class);
    halloweenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvHalloween = finder.findRequiredViewAsType(source, R.id.tv_halloween, "field 'mTvHalloween'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_thanksgiving, "field 'mBtnThanksgiving' and method 'onClickView'");
    target.mBtnThanksgiving = finder.castView(view, R.id.background_thanksgiving, "field 'mBtnThanksgiving'", ImageBorderView.class);
    thanksgivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvThanksgiving = finder.findRequiredViewAsType(source, R.id.tv_thanksgiving, "field 'mTvThanksgiving'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_xmas, "field 'mBtnXmas' and method 'onClickView'");
    target.mBtnXmas = finder.castView(view, R.id.background_xmas, "field 'mBtnXmas'", ImageBorderView.class);
    xmasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvXmas = finder.findRequiredViewAsType(source, R.id.tv_xmas, "field 'mTvXmas'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_emoji2, "field 'mBtnEmoji2' and method 'onClickView'");
    target.mBtnEmoji2 = finder.castView(view, R.id.background_emoji2, "field 'mBtnEmoji2'", ImageBorderView.class);
    emoji2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvEmoji2 = finder.findRequiredViewAsType(source, R.id.tv_emoji2, "field 'mTvEmoji2'", TextView.class);
    view = finder.findRequiredView(source, R.id.background_partyrs, "field 'mBtnPartyrs' and method 'onClickView'");
    target.mBtnPartyrs = finder.castView(view, R.id.background_partyrs, "field 'mBtnPartyrs'", ImageBorderView.class);
    partyrsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvPartyrs = finder.findRequiredViewAsType(source, R.id.tv_partyrs, "field 'mTvPartyrs'", TextView.class);
    // The filter button and its label get no listener here, so any click handling for them has to
    // be set up elsewhere.
    target.mBtnFilter = finder.findRequiredViewAsType(source, R.id.btn_filter, "field 'mBtnFilter'", AppCompatImageView.class);
    target.mTvFilter = finder.findRequiredViewAsType(source, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    // new_mark is bound last. If the layout lacks it, the exception comes only after every other
    // field and listener has already been set.
    target.mNewIcon = finder.findRequiredViewAsType(source, R.id.new_mark, "field 'mNewIcon'", AppCompatImageView.class);
  }

  /**
   * Must run once for each binding, after the activity no longer needs its views, because every
   * field bound in the constructor becomes null afterwards.
   */
  @Override
  public final void unbind() {
    // Reads the field into a local so the null check and the field clears below all work on one
    // reference.
    T target = this.target;
    // A second call throws instead of doing nothing, so a double unbind shows up at once rather
    // than failing later on a null view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the activity's view references so that the activity, if it outlives this binding,
    // keeps no view objects alive. Code that runs after this must not touch these fields.
    target.mBatchToolsMenuLayout = null;
    target.mBtnBack = null;
    target.mBtnSave = null;
    target.mEditPage = null;
    target.mTvSave = null;
    target.mSpeedRecyclerView = null;
    target.mFitLayoutView = null;
    target.mSeekBar = null;
    target.mBtnBlur = null;
    target.mTvBlur = null;
    target.mBtnColor = null;
    target.mTvColor = null;
    target.mBtnWhite = null;
    target.mTvWhite = null;
    target.mBtnG1 = null;
    target.mTvG1 = null;
    target.mBtnA1 = null;
    target.mTvA1 = null;
    target.mBtnB1 = null;
    target.mTvB1 = null;
    target.mBtnC1 = null;
    target.mTvC1 = null;
    target.mBtnE1 = null;
    target.mTvE1 = null;
    target.mBtnF1 = null;
    target.mTvF1 = null;
    target.mBtnH1 = null;
    target.mTvH1 = null;
    target.mBtnEmoji = null;
    target.mTvEmoji = null;
    target.mBtnOrnaments = null;
    target.mTvOrnaments = null;
    target.mBtnHalloween = null;
    target.mTvHalloween = null;
    target.mBtnThanksgiving = null;
    target.mTvThanksgiving = null;
    target.mBtnXmas = null;
    target.mTvXmas = null;
    target.mBtnEmoji2 = null;
    target.mTvEmoji2 = null;
    target.mBtnPartyrs = null;
    target.mTvPartyrs = null;
    target.mBtnFilter = null;
    target.mTvFilter = null;
    target.mNewIcon = null;

    // Each listener holds target, so removing them breaks the path from the still-attached views
    // back to the activity. This relies on the saved view fields, because the activity's own
    // button fields are already null at this point.
    blurView.setOnClickListener(null);
    blurView = null;
    colorView.setOnClickListener(null);
    colorView = null;
    whiteView.setOnClickListener(null);
    whiteView = null;
    g1View.setOnClickListener(null);
    g1View = null;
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
    h1View.setOnClickListener(null);
    h1View = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
    ornamentsView.setOnClickListener(null);
    ornamentsView = null;
    halloweenView.setOnClickListener(null);
    halloweenView = null;
    thanksgivingView.setOnClickListener(null);
    thanksgivingView = null;
    xmasView.setOnClickListener(null);
    xmasView = null;
    emoji2View.setOnClickListener(null);
    emoji2View = null;
    // The last of the seventeen saved views. It is detached and dropped like the others before the
    // binding gives up its target.
    partyrsView.setOnClickListener(null);
    partyrsView = null;

    // Cleared last so the check at the top of unbind passes during this call and throws on any
    // later one.
    this.target = null;
  }
}
