/*
 * Shows the collage template picker under the photo grid and the button that opens the
 * aspect-ratio panel. On view creation it looks up the saved template for the current photo count,
 * finds its index in the preset table, fills a horizontal template list scrolled to that index and
 * registers itself as the template listener. Picking a template may force the ratio back to 1,
 * then hands the point groups to the collage presenter. As the grid's load listener it hides the
 * item, doodle and background views while photos are reloaded, then shows them again and rebuilds
 * the edit layout when loading completes.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.photocollage.collagemaker.photoeditor.R;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.adapter.CollageTemplatesAdapter;
import com.jalralin.collagemaker.activity.adapter.ItemSpaceDecoration;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.BorderPresets;
import com.jalralin.collagemaker.appdata.AbnormityLayouts;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.imageedit.ImageCollagePresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.view.ImageCollageView;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoGridManager;

import java.util.Arrays;

public class LayoutFragment extends BaseImageFragment implements CollageTemplatesAdapter.OnTemplateSelectedListener,
    ImageCollageView, PhotoGridManager.LoadListener {
  @BindView(com.photocollage.collagemaker.photoeditor.R.id.ratio_main_layout)
  RelativeLayout mBtnRatio;
  @BindView(com.photocollage.collagemaker.photoeditor.R.id.rv_templates)
  RecyclerView mTemplatesRecyclerView;
  @BindView(com.photocollage.collagemaker.photoeditor.R.id.tv_ratio)
  TextView mTvRatio;
  @BindView(com.photocollage.collagemaker.photoeditor.R.id.iv_shadow)
  AppCompatImageView mIvShadow;
  @BindView(com.photocollage.collagemaker.photoeditor.R.id.view_line)
  View mViewLine;
  /**
   * Created only in onViewCreated, so it stays null when the edit item was not ready;
   * updateDisplaySize relies on that null check.
   */
  private CollageTemplatesAdapter templateAdapter;

  /**
   * Templates that have layout points get a toast and no panel. Otherwise the ratio panel is added
   * with the button's centre in CENTRE_X and CENTRE_Y, where Y is shifted down by 50dp; e.g. a
   * button with left 200 and width 80 gives CENTRE_X 240.
   */
  void onRatioClick() {
    // The ratio panel is not opened for irregular templates
    if (AbnormityLayouts.hasLayoutPoints(
        AppPreferences.getTemplateDrawableId(context, ItemUtils.getPhotoCount()))) {
      AppUtils.showToast(getString(R.string.ratio_not_supported), 3000);
      LogUtils.info("LayoutFragment", "isAbnormityTemplete when click Ratio, return");
    } else {
      Bundle bundle = new BundleBuilder().putFlag("FROM_LAYOUT")
          .putInt("CENTRE_X", mBtnRatio.getLeft() + mBtnRatio.getWidth() / 2)
          .putInt("CENTRE_Y",
              mBtnRatio.getTop() + mBtnRatio.getHeight() / 2
                  + ScreenUtils.dp2px(context, 50)).build();
      FragmentFactory.addFragmentWithFlag(activity, ImageRatioFragment.class, bundle, false, false);
      // Runs on the first open only: once the flag is cleared, later opens skip it. The current
      // version code is stored and the new badge is hidden.
      if (AppPreferences.isShowAnimCircleEnabled(context)) {
        AppPreferences.setShowAnimCircleEnabled(context, false);
        AppPreferences.setShowAnimCircleVersion(context, ScreenUtils.getVersionCode(context));
        updateNewMarks();
      }
    }
  }

  /**
   * Hides the "new" badge of the ratio button.
   */
  private void updateNewMarks() {
    View badge = mBtnRatio.findViewById(R.id.new_mark);
    if (badge != null) {
      badge.setVisibility(View.GONE);
    }
  }

  @Override
  protected BasePresenter createPresenter() {
    return new ImageCollagePresenter();
  }

  @Override
  protected Rect calculateDisplayRect(int textureWidth, int textureHeight) {
    // Leaves 180dp at the bottom of the texture for the template strip; e.g. a 1920px texture on a
    // density-3 screen keeps 1920 - 540 = 1380px.
    return new Rect(0, 0, textureWidth,
        textureHeight - ScreenUtils.dp2px(context, 180));
  }

  @Override
  protected String getLogTag() {
    return "LayoutFragment";
  }

  @Override
  protected boolean hideStrengthLayout() {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return com.photocollage.collagemaker.photoeditor.R.layout.fragment_layout_layout;
  }

  @Override
  protected boolean resetFitLayout() {
    return false;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // With no ready edit item the collage fragment is removed and all list setup is skipped.
    if (!isEditItemReady()) {
      if (activity != null) {
        FragmentFactory.removeFragment(activity, ImageCollageFragment.class);
      }
      return;
    }
    ViewUtils.applyTypeface(context, mTvRatio);
    final LinearLayoutManager layoutManager =
        new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
    mTemplatesRecyclerView.setLayoutManager(layoutManager);
    mTemplatesRecyclerView.addItemDecoration(
        new ItemSpaceDecoration(ScreenUtils.dp2px(context, 15)));
    mTemplatesRecyclerView.addOnScrollListener(new LayoutScrollListener(this, layoutManager));
    int drawableId = AppPreferences.getTemplateDrawableId(context, ItemUtils.getPhotoCount());
    // indexOf gives -1 when the saved id is not in this photo count's preset row, and that -1 is
    // passed on to the adapter and the scroll call.
    int position = Arrays.asList(BorderPresets.TEMPLATE_IDS[ItemUtils.getPhotoCount()])
        .indexOf(drawableId);
    templateAdapter =
        new CollageTemplatesAdapter(context, ItemUtils.getPhotoCount(), position);
    mTemplatesRecyclerView.setAdapter(templateAdapter);
    // Puts the selected template 28dp from the list's start edge.
    layoutManager.scrollToPositionWithOffset(position, ScreenUtils.dp2px(context, 28));
    templateAdapter.setListener(this);
    ViewUtils.setOnClickListener(mBtnRatio, new LayoutRatioClickListener(this));
  }

  /**
   * Re-syncs the list after the photo count or saved template changes: recomputes the selected
   * index as onViewCreated does, swaps the template set and redraws every row.
   */
  public final void updateDisplaySize() {
    if (templateAdapter != null) {
      int drawableId = AppPreferences.getTemplateDrawableId(context, ItemUtils.getPhotoCount());
      int position = Arrays.asList(BorderPresets.TEMPLATE_IDS[ItemUtils.getPhotoCount()])
          .indexOf(drawableId);
      templateAdapter.setSelectedPosition(position);
      templateAdapter.setTemplateSet(ItemUtils.getPhotoCount());
      templateAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public final void onTemplateSelected(int groupId, PointF[][] groups, boolean selectedNow) {
    // Only a fresh selection made while the stored ratio is not 1 resets it: 1 is saved for the
    // current mask mode, a square rect with 30dp padding inside maxDisplaySize is applied as the
    // crop and a toast is shown. The layout itself is applied in every case.
    if (selectedNow && ItemUtils.getTemplateRatio(context, ItemUtils.isMaskEditing()) != 1f) {
      ItemUtils.saveTemplateRatio(context, 1f, ItemUtils.isMaskEditing());
      final int pipPadding = ScreenUtils.dp2px(context, 30);
      final Rect rect =
          ViewUtils.getRatioRect(maxDisplaySize, 1f, pipPadding);
      ((ImageCollagePresenter) presenter).applyCropRect(rect);
      AppUtils.showToast(getString(R.string.ratio_not_supported), 3000);
    }
    ((ImageCollagePresenter) presenter).applyCollageLayout(groupId, groups);
  }

  @Override
  public final void onPhotoCount(int count) {
    // Called as the grid reloads with a new photo count; the views hidden here stay hidden until
    // onLoadComplete.
    ItemUtils.refreshOrder();
    ViewUtils.setVisibility(itemView, View.GONE);
    ViewUtils.setVisibility(doodleView, View.GONE);
    ViewUtils.setVisibility(backgroundView, View.GONE);
    hideEditLayoutView();
    // Edit tools are enabled only for exactly one photo; the menu lock is on below 18, e.g. 3
    // photos locks it and 18 does not.
    setEditToolsMenuEnabled(count == 1);
    setToolsMenuLocked(count < 18);
  }

  @Override
  public final void onSingleMode(boolean isShown) {

  }

  @Override
  public final void onProgress(int progress) {

  }

  @Override
  public final void onLoadComplete() {
    // Undoes the hiding done in onPhotoCount, then resets and refreshes the edit layout; the grid
    // item relays out only when it reports ready.
    ViewUtils.setVisibility(itemView, View.VISIBLE);
    ViewUtils.setVisibility(doodleView, View.VISIBLE);
    ViewUtils.setVisibility(backgroundView, View.VISIBLE);
    resetEditLayout();
    if (gridContainerItem.isReady()) {
      gridContainerItem.refreshLayout();
    }
    refreshEditLayout();
  }
}
