/*
 * Lets the user pick a canvas aspect ratio from a horizontal list and applies each choice at once.
 * The ratio is saved as the template ratio, and ImageRatioPresenter gets a rect worked out from
 * maxDisplaySize. The ratio and image position mode at opening are kept in fields and in saved
 * state, and Cancel passes them to restoreRatio before closing. The FROM_LAYOUT argument chooses
 * between circular reveal animations and plain fragment removal, and also flips every base-class
 * hook.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalralin.baseutils.utils.AnimUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.adapter.ItemSpaceDecoration;
import com.jalralin.collagemaker.activity.adapter.RatioAdapter;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.ImageRatioBundle;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.mvp.imageedit.ImageRatioPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.view.ImageRatioView;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

public class ImageRatioFragment extends BaseImageFragment implements RatioAdapter.OnRatioSelectedListener, ImageRatioView {

  @BindView(R.id.ratio_recyclerView)
  RecyclerView mRatioRecyclerView;
  @BindView(R.id.ratio_title)
  TextView mRatioTitle;
  /**
   * Ratio at opening; -1 only until onViewCreated sets it.
   */
  private float ratio = -1.0f;
  private RatioAdapter ratioAdapter;
  private int previousPositionMode = 0;
  private int centreX;
  private int centreY;
  private boolean fromLayout = false;
  /**
   * Set by the first Apply or Cancel so that closing starts only once.
   */
  private boolean finishing = false;

  @Override
  protected final BasePresenter createPresenter() {
    return new ImageRatioPresenter();
  }

  @Override
  protected final Rect calculateDisplayRect(int w, int h) {
    // Reserves 180dp at the bottom. Example: h = 1920px, where 180dp is 540px, gives Rect(0, 0, w,
    // 1380).
    return new Rect(0, 0, w, h
        - ScreenUtils.dp2px(context, 180));
  }

  @Override
  protected final boolean shouldShowMenuOnDestroy() {
    // These six hooks return true when the fragment is opened normally and false when FROM_LAYOUT
    // was set.
    return !fromLayout;
  }

  @Override
  protected final boolean shouldShowAdLayoutOnDestroy() {
    return !fromLayout;
  }

  @Override
  protected final boolean hideStrengthLayout() {
    return !fromLayout;
  }

  @Override
  protected final boolean resetFitLayout() {
    return !fromLayout;
  }

  @Override
  protected final boolean readFilterJson() {
    return !fromLayout;
  }

  @Override
  protected final boolean refreshAdapter() {
    return !fromLayout;
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.fragment_ratio_layout;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    LogUtils.log(getLogTag(), "onViewCreated: savedInstanceState=" + savedInstanceState);
    LogUtils.log(getLogTag(), "isGridContainerItemValid=" + ItemUtils.hasCollageHolder());
    ViewUtils.applyTypeface(context, mRatioTitle);

    // The mask-editing flag selects which ratio and position mode are read, and onRatioSelected
    // saves with the same flag.
    final float templateRatio = ItemUtils.getTemplateRatio(context, ItemUtils.isMaskEditing());
    mRatioRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    ItemSpaceDecoration itemDecoration = new ItemSpaceDecoration(ScreenUtils.dp2px(context, 15));
    mRatioRecyclerView.addItemDecoration(itemDecoration);
    // The adapter is built with the current ratio.
    ratioAdapter = new RatioAdapter(context, templateRatio);
    mRatioRecyclerView.setAdapter(ratioAdapter);
    ratioAdapter.setOnRatioSelectedListener(this);
    // ratio and previousPositionMode keep the values from opening. onRatioSelected never updates
    // them, so Cancel can put them back.
    ratio = templateRatio;
    previousPositionMode = AppPreferences.getImagePositionMode(context, ItemUtils.isMaskEditing());
    if (getArguments() != null) {
      // FROM_LAYOUT defaults to false, and the centre stays at 0,0 when there are no arguments.
      fromLayout = getArguments().getBoolean("FROM_LAYOUT", false);
      centreX = getArguments().getInt("CENTRE_X");
      centreY = getArguments().getInt("CENTRE_Y");
    }
    if (fromLayout) {
      int activityHeight = ScreenUtils.getActivityHeight(context);
      // The reveal-in runs only when the fragment was opened from the layout.
      AnimUtils.revealIn(view, centreX, centreY, activityHeight);
    }
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // Restore previous state
    ratio = ImageRatioBundle.restorePreviousRatio(savedInstanceState, ratio);
    int positionMode = previousPositionMode;
    if (savedInstanceState != null) {
      positionMode = savedInstanceState.getInt("KEY_PREVIOUS_POSITION_MODE", positionMode);
    }
    LogUtils.log("ImageRatioBundle", "restorePreviousPositionModeValue=" + positionMode);
    previousPositionMode = positionMode;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Save current state
    ImageRatioBundle.savePreviousRatio(outState, ratio);
    int positionMode = previousPositionMode;
    LogUtils.log("ImageRatioBundle", "savePreviousPositionModeValue=" + positionMode);
    outState.putInt("KEY_PREVIOUS_POSITION_MODE", positionMode);
  }

  @OnClick
  public void onClickBtnApply(View view) {
    updateDisplaySize();
    SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "Ratio", "Apply");
  }

  @OnClick
  public void onClickBtnCancel(View view) {
    ((ImageRatioPresenter) presenter).restoreRatio(previousPositionMode, ratio, maxDisplaySize);
    updateDisplaySize();
    SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "Ratio", "Cancel");
  }

  public final void updateDisplaySize() {
    // Only the first call acts. From the layout it plays the reveal-out around the stored centre;
    // otherwise it removes the fragment directly.
    if (!finishing) {
      finishing = true;
      if (fromLayout) {
        AnimUtils.revealOut(activity, this, centreX, centreY);
      } else {
        FragmentFactory.removeFragment(activity, ImageRatioFragment.class);
      }
    }
  }

  @Override
  protected final String getLogTag() {
    return "ImageRatioFragment";
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public final void onRatioSelected(int width, int height) {
    // Float division: 16 by 9 gives about 1.778, and a height of 0 gives Infinity rather than an
    // exception. getRatioRect then gets maxDisplaySize, this ratio and a 30dp space.
    float templateRatio = (float) width / height;
    ItemUtils.saveTemplateRatio(context, templateRatio, ItemUtils.isMaskEditing());
    int space = ScreenUtils.dp2px(context, 30);
    Rect displaySize = ViewUtils.getRatioRect(maxDisplaySize, templateRatio, space);
    ((ImageRatioPresenter) presenter).applyCropRect(displaySize);
  }
}
