/*
 * Hosts the collage editing panel, with three tabs (layout, border and background), each backed by
 * a child fragment that is added the first time it is chosen and is afterwards only shown or
 * hidden. The starting tab comes from the "FRAGMENT_TAG" argument, and onClickView keeps the tab
 * highlight, alpha and child visibility in step. The apply button and the activity's circle view
 * both close the panel unless the photo grid is still loading. When the panel is saved, it stores
 * the photo count and a template index in the outgoing bundle.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.widget.AnimCircleView;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentTransactionUtils;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.ImageCollageBundle;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.analytics.NewUserFlowEvents;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.imageedit.ImageCollagePresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Its own onClick handles apply and circle-view taps, while the three tab buttons go through the
 * ButterKnife-bound onClickView.
 */
public class ImageCollageFragment extends BaseImageFragment
    implements View.OnClickListener {

  @BindView(R.id.grid_layout)
  TextView mBtnLayout;

  @BindView(R.id.grid_border)
  TextView mBtnBorder;

  @BindView(R.id.grid_background)
  TextView mBtnBackground;

  @BindView(R.id.selected_layout)
  View mSelectedLayout;

  @BindView(R.id.selected_border)
  View mSelectedBorder;

  @BindView(R.id.selected_background)
  View mSelectedBackground;

  @BindView(R.id.new_mark_background_grid)
  View mNewMarkBackground;

  /**
   * Defaults to the layout tab, and is overwritten by the "FRAGMENT_TAG" argument when arguments
   * exist.
   */
  private String fragmentTag = "LayoutFragment";

  @Override
  protected final BasePresenter createPresenter() {
    return new ImageCollagePresenter();
  }

  /**
   * The display area is reduced in height by 180 dp, converted through ScreenUtils.dp2px, and
   * keeps the full width with its origin at 0,0. This leaves room below the preview for the tab
   * bar and the child panels.
   */
  @Override
  protected final Rect calculateDisplayRect(int width, int height) {
    height -= ScreenUtils.dp2px(context, 180F);
    return new Rect(0, 0, width, height);
  }

  @Override
  public final String getLogTag() {
    return "ImageCollageFragment";
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.fragment_grid_layout;
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    // If the edit item is not ready, none of the setup runs and the fragment removes itself from
    // the activity, provided the activity is present.
    if (isEditItemReady()) {
      // Shrinks the three tab labels to 12 only when ScreenUtils reports a screen width of exactly
      // 480.
      if (ScreenUtils.getScreenWidth(context) == 480) {
        mBtnLayout.setTextSize(12.0f);
        mBtnBorder.setTextSize(12.0f);
        mBtnBackground.setTextSize(12.0f);
      }
      ViewUtils.applyTypeface(mBtnLayout, context);
      ViewUtils.applyTypeface(mBtnBorder, context);
      ViewUtils.applyTypeface(mBtnBackground, context);

      if (AppPreferences.isBgNewMarkEnabled(context)) {
        // The alignment runnable is posted to the background button's queue, so it runs after this
        // method returns. It is only posted when both views were bound.
        if (mBtnBackground != null && mNewMarkBackground != null) {
          mBtnBackground.post(new NewMarkAlignRunnable(this));
        }
      } else {
        ViewUtils.setVisible(mNewMarkBackground, false);
      }

      if (getArguments() != null) {
        // getString may return null here, which matches neither tag and therefore selects the
        // layout tab.
        fragmentTag = getArguments().getString("FRAGMENT_TAG");
      }
      // Opening the tab through onClickView, rather than setting views directly, gives the same
      // highlight and child-fragment state as a user tap.
      if (TextUtils.equals(fragmentTag, "BackgroundFragment")) {
        onClickView(mBtnBackground);
      } else if (TextUtils.equals(fragmentTag, "BorderFragment")) {
        onClickView(mBtnBorder);
      } else {
        onClickView(mBtnLayout);
      }

      View gridApply = v.findViewById(R.id.grid_apply);
      // The circle view belongs to the activity, not to this fragment's layout, so it is looked up
      // through the activity.
      AnimCircleView circleView =
          (AnimCircleView) activity.findViewById(R.id.circle_view);
      ViewUtils.setOnClickListener(gridApply, this);
      ViewUtils.setOnClickListener(circleView, this);
    } else if (activity != null) {
      FragmentFactory.removeFragment(activity, ImageCollageFragment.class);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    NewUserFlowEvents.logLayoutFlow();
  }

  @OnClick
  public void onClickView(View v) {
    // Each branch does nothing when its child fragment is already showing. Re-tapping the active
    // tab therefore neither re-logs the event nor touches the fragments.
    if (v == mBtnLayout) {
      if (!FragmentUtils.isShowing(getChildFragmentManager(),
          LayoutFragment.class)) {
        SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "Collage",
            "Layout");
        ViewUtils.setVisible(mSelectedLayout, true);
        ViewUtils.setVisible(mSelectedBorder, false);
        ViewUtils.setVisible(mSelectedBackground, false);
        ViewUtils.setAlpha(mBtnLayout, 1.0f);
        ViewUtils.setAlpha(mBtnBorder, 0.4f);
        ViewUtils.setAlpha(mBtnBackground, 0.4f);
        // Child fragments are tagged by class name. A fragment that was added once is reused by
        // showing it, so its state survives tab switches.
        if (getChildFragmentManager().findFragmentByTag(
            LayoutFragment.class.getName()) == null) {
          FragmentTransactionUtils
              .addFragment(getChildFragmentManager(), new LayoutFragment(),
                  LayoutFragment.class);
        } else {
          FragmentTransactionUtils
              .showOrHideFragment(getChildFragmentManager(),
                  LayoutFragment.class, true);
        }
        FragmentTransactionUtils.showOrHideFragment(getChildFragmentManager(),
            BorderFragment.class, false);
        FragmentTransactionUtils.showOrHideFragment(getChildFragmentManager(),
            BackgroundFragment.class, false);
      }
    } else if (v == mBtnBorder) {
      if (!FragmentUtils.isShowing(getChildFragmentManager(),
          BorderFragment.class)) {
        SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "Collage",
            "Border");
        ViewUtils.setVisible(mSelectedLayout, false);
        ViewUtils.setVisible(mSelectedBorder, true);
        ViewUtils.setVisible(mSelectedBackground, false);
        ViewUtils.setAlpha(mBtnLayout, 0.4f);
        ViewUtils.setAlpha(mBtnBorder, 1.0f);
        ViewUtils.setAlpha(mBtnBackground, 0.4f);
        if (getChildFragmentManager().findFragmentByTag(
            BorderFragment.class.getName()) == null) {
          FragmentTransactionUtils
              .addFragment(getChildFragmentManager(), new BorderFragment(),
                  BorderFragment.class);
        } else {
          FragmentTransactionUtils
              .showOrHideFragment(getChildFragmentManager(),
                  BorderFragment.class, true);
        }
        FragmentTransactionUtils.showOrHideFragment(getChildFragmentManager(),
            LayoutFragment.class, false);
        FragmentTransactionUtils.showOrHideFragment(getChildFragmentManager(),
            BackgroundFragment.class, false);
      }
    } else if (v == mBtnBackground) {
      // The background "new" mark is cleared and its preference turned off on any tap of this tab,
      // even when the tab is already active.
      if (ViewUtils.isVisible(mNewMarkBackground)) {
        ViewUtils.setVisible(mNewMarkBackground, false);
        AppPreferences.disableBgNewMark(context);
      }

      if (!FragmentUtils.isShowing(getChildFragmentManager(),
          BackgroundFragment.class)) {
        SecondaryTracker
            .sendEventAfterClear(context, "ImageEdit", "Collage", "Background");
        ViewUtils.setVisible(mSelectedLayout, false);
        ViewUtils.setVisible(mSelectedBorder, false);
        ViewUtils.setVisible(mSelectedBackground, true);
        ViewUtils.setAlpha(mBtnLayout, 0.4f);
        ViewUtils.setAlpha(mBtnBorder, 0.4f);
        ViewUtils.setAlpha(mBtnBackground, 1.0f);

        // "FROM_LAYOUT" reaches the background fragment only when it is created here; a reused
        // instance keeps the arguments it was first given.
        Bundle bundle = new Bundle();
        bundle.putBoolean("FROM_LAYOUT", true);
        if (getChildFragmentManager().findFragmentByTag(
            BackgroundFragment.class.getName()) == null) {
          Fragment backgroundFragment = new BackgroundFragment();
          backgroundFragment.setArguments(bundle);
          FragmentTransactionUtils
              .addFragment(getChildFragmentManager(), backgroundFragment,
                  BackgroundFragment.class);
        } else {
          FragmentTransactionUtils
              .showOrHideFragment(getChildFragmentManager(),
                  BackgroundFragment.class, true);
        }
        FragmentTransactionUtils.showOrHideFragment(getChildFragmentManager(),
            BorderFragment.class, false);
        FragmentTransactionUtils.showOrHideFragment(getChildFragmentManager(),
            LayoutFragment.class, false);
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Values read from ItemUtils at save time; the template index stored is the result of
    // ItemUtils.getBorderCount().
    final int photoCount = ItemUtils.getPhotoCount();
    ImageCollageBundle.savePhotoCount(outState, photoCount);
    final int templateIndex = ItemUtils.getBorderCount();
    ImageCollageBundle.saveSelectedTemplate(outState, templateIndex);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // The activity's circle view is hidden when this panel's view goes away.
    hideCircleView();
    FragmentEvents.logFragmentOut("ImageCollageScreen");
    NewUserFlowEvents.logGridEditFlow();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.grid_apply:
      case R.id.circle_view:
        // Taps during grid loading are logged and ignored, so the panel stays open until loading
        // ends.
        if (PhotoGridManager.getInstance(context).isLoading()) {
          LogUtils.logError("ImageCollageFragment",
              "Click when isLoading");
          return;
        }
        // Turns the animated circle off and records the current version code in preferences before
        // the panel removes itself.
        AppPreferences.setShowAnimCircleEnabled(context, false);
        AppPreferences.setShowAnimCircleVersion(context,
            ScreenUtils.getVersionCode(context));
        FragmentFactory.removeFragment(activity, ImageCollageFragment.class);
        SecondaryTracker
            .sendEventAfterClear(context, "ImageEdit", "Collage", "Apply");
        break;
      default:
        break;
    }
  }
}
