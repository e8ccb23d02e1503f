/*
 * Shows a horizontal list of gradient backgrounds over the editor. It opens with a circular reveal
 * around a centre point taken from the arguments and closes with the reverse animation.
 * ImageGradientPresenter captures the item state when the view is created. Cancel calls
 * commitItemState before closing, while Apply only closes. Both go through updateDisplaySize,
 * which starts the closing animation once, and a RefreshEvent is posted when the view is
 * destroyed.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.AnimUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.adapter.GradientAdapter;
import com.jalralin.collagemaker.activity.adapter.ItemSpaceDecoration;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.event.RefreshEvent;
import com.jalralin.collagemaker.imageedit.ImageGradientPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.view.ImageGradientView;
import com.jalralin.collagemaker.photoproc.graphicsitems.BackgroundItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

public class ImageGradientFragment extends BaseImageFragment implements View.OnClickListener,
    ImageGradientView {

  private final String tag = "ImageGradientFragment";

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.btn_apply)
  AppCompatImageView mBtnApply;
  @BindView(R.id.btn_cancel)
  AppCompatImageView mBtnCancel;
  @BindView(R.id.title)
  TextView mTitle;

  GradientAdapter adapter;
  private RecyclerView.ItemDecoration itemDecoration;
  /**
   * Set by the first Apply or Cancel so the reveal-out starts only once; it is never cleared.
   */
  private boolean applying = false;
  /**
   * Reveal centre from CENTRE_X and CENTRE_Y. Both stay 0 when there are no arguments, and getInt
   * also gives 0 for a missing key.
   */
  private int centreX;
  private int centreY;
  private boolean fromLayout = false;

  @Override
  protected final String getLogTag() {
    return tag;
  }

  @Override
  protected final BasePresenter createPresenter() {
    return new ImageGradientPresenter();
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.fragment_gradient_layout;
  }

  /**
   * Every base-class hook in this fragment returns false, whatever the arguments;
   * ImageRatioFragment ties the same hooks to fromLayout instead.
   */
  @Override
  protected final boolean shouldShowMenuOnDestroy() {
    return false;
  }

  @Override
  protected final boolean shouldShowAdLayoutOnDestroy() {
    return false;
  }

  @Override
  protected final boolean hideStrengthLayout() {
    return false;
  }

  @Override
  protected final boolean resetFitLayout() {
    return false;
  }

  @Override
  protected final boolean readFilterJson() {
    return false;
  }

  @Override
  protected final boolean refreshAdapter() {
    return false;
  }

  @Override
  protected final Rect calculateDisplayRect(int w, int h) {
    return null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((ImageGradientPresenter) presenter).captureItemState();

    ViewUtils.setOnClickListener(mBtnApply, this);
    ViewUtils.setOnClickListener(mBtnCancel, this);
    ViewUtils.setText(mTitle, AppUtils.getAppName());

    BackgroundItem backgroundItem = ItemUtils.getBackgroundItemOrNull();
    // The adapter gets -1 unless a background item exists with type 64; in that case it gets the
    // stored pattern gradient position.
    int patternPosition = -1;
    if (backgroundItem != null
        && backgroundItem.getBackgroundType() == 64) {
      patternPosition = AppPreferences.getPatternGradientPosition(context);
    }
    adapter = new GradientAdapter(context, patternPosition);
    // 15dp gap between gradient items.
    itemDecoration = new ItemSpaceDecoration(ScreenUtils.dp2px(context, 15));
    mRecyclerView.addItemDecoration(itemDecoration);
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    new GradientViewHolder(this, mRecyclerView);
    if (getArguments() != null) {
      fromLayout = getArguments().getBoolean("FROM_LAYOUT", false);
      centreX = getArguments().getInt("CENTRE_X");
      centreY = getArguments().getInt("CENTRE_Y");
    }
    // The reveal-in always runs here, even when no centre was passed.
    AnimUtils.revealIn(view, centreX, centreY, ScreenUtils.getActivityHeight(context));
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_apply:
        updateDisplaySize();
        break;
      case R.id.btn_cancel:
        ((ImageGradientPresenter) presenter).commitItemState();
        updateDisplaySize();
        break;
    }
  }

  public final void updateDisplaySize() {
    if (!applying) {
      applying = true;
      AnimUtils.revealOut(activity, this, centreX, centreY);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // RefreshEvent(0) is posted after the base teardown.
    postEvent(new RefreshEvent(0));
  }
}
