/*
 * Runs the filter picker of the image editor and hands each choice to an ImageFilterPresenter,
 * which reports back through the FilterEditView callbacks below. onViewCreated prepares the views
 * and saves the edit state. onResume asks the presenter to set up the filter view. The presenter
 * then calls showFilterThumbnails, which builds the thumbnail adapter the first time and refreshes
 * it on later calls. currentMode, filterParams and selectedTab are inherited fields shared with
 * BaseImageFragment. onDestroyView ends filter editing and clears the presenter and adapter
 * caches.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.jalralin.baseutils.cache.BitmapCache;
import com.jalralin.baseutils.utils.DelayUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.RecyclerItemClickHelper;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.adapter.FilterThumbnailAdapter;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.imageedit.ImageFilterPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.view.FilterEditView;
import com.jalralin.collagemaker.photoproc.filter.FilterConfig;
import com.jalralin.collagemaker.photoproc.filter.FilterInfo;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.List;

public class ImageFilterFragment extends BaseImageFragment implements FilterEditView {
  TextView filterTipView;

  private boolean destroyed;

  FilterThumbnailAdapter filterAdapter;

  // Shows the name of the selected filter for a second
  static void showFilterTip(ImageFilterFragment fragment) {
    // The index is clamped to the last name, so a mode past the end shows the final entry; with 30
    // names, mode 40 would show entry 29.
    String filterName = FilterConfig.FILTER_NAMES[Math.min(fragment.currentMode, FilterConfig.FILTER_NAMES.length - 1)];
    // The literal "No Filter" entry is replaced by the text that ViewUtils gives for the current
    // context.
    if (filterName.equalsIgnoreCase("No Filter")) {
      filterName = ViewUtils.getNoFilterName(fragment.getContext());
    }
    fragment.filterTipView.setText(filterName);
    fragment.filterTipView.setVisibility(View.VISIBLE);
    // Removing the pending hide before posting again restarts the one-second timer, so a quick
    // second pick is not hidden early by the first pick's post.
    DelayUtils.removeCallbacks(fragment.hideTipRunnable);
    DelayUtils.postDelayed(fragment.hideTipRunnable, 1000L);
    LogUtils.info("TesterLog-Filter", "选取滤镜类型：" + filterName);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without a grid container item the fragment does nothing here: it finds no tip view, builds
    // no filter views and saves no edit state. onResume and onDestroyView check the same thing.
    if (gridContainerItem == null) {
      return;
    }
    destroyed = false;
    filterTipView = activity.findViewById(R.id.tv_filter_tip);

    Bundle bundle = getArguments();
    // The "Key.Adjust.Mode" argument opens the fragment on tab 1, which updateDisplaySize treats
    // as the tab seeded from the selected item's filter.
    if (bundle != null && bundle.getBoolean("Key.Adjust.Mode")) {
      selectedTab = 1;
    }

    initFilterViews();
    updateDisplaySize();

    // The edit state is saved before filter editing is switched on, and filter editing is set only
    // as far as ItemUtils reports mask editing.
    gridContainerItem.saveEditState();
    gridContainerItem.setFilterEditing(ItemUtils.isMaskEditing());
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (gridContainerItem != null) {
      ((ImageFilterPresenter) presenter).initFilterView();
    }
  }

  public final void updateDisplaySize() {
    // On tab 1, filterParams is taken from the selected item's current filter before the seek bar
    // updates. loadFilterUi runs on every tab.
    if (selectedTab == 1) {
      GraphicsItem item = ItemUtils.getSelectedPhotoItem();
      if (item != null && item.getFilter() != null) {
        filterParams = item.getFilter().getFilterParams();
        updateAdjustSeekBar();
      }
    }
    if (presenter != null) {
      ((ImageFilterPresenter) presenter).loadFilterUi();
    }
  }

  @Override
  protected final String getLogTag() {
    return "ImageFilterEditFragment";
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (gridContainerItem == null) {
      return;
    }
    LogUtils.info("ImageFilterEditFragment", "onDestroyView");
    // onLoadComplete reads this flag, so a load that finishes after teardown does not show the
    // compare button again.
    destroyed = true;
    gridContainerItem.setFilterEditing(false);
    ViewUtils.setVisible(compareButton, false);
    // The presenter and both thumbnail caches are torn down only once showFilterThumbnails has
    // built an adapter.
    if (filterAdapter != null && presenter != null) {
      ((ImageFilterPresenter) presenter).destroy();
      filterAdapter.clearCache();
      ((ImageFilterPresenter) presenter).clearThumbnailCache();
    }
    FragmentEvents.logFragmentOut("Filter");
  }

  @Override
  protected final void onHintVisibilityChanged(boolean isVisible) {
    // changed remembers the last hint state, so showOriginal reaches the presenter only when that
    // state actually flips.
    if (changed != isVisible) {
      changed = isVisible;
      ((ImageFilterPresenter) presenter).showOriginal(isVisible);
    }
  }

  @Override
  protected final void onFilterReset() {
    ((ImageFilterPresenter) presenter).setPreviewMode(0);
    // The strength in filterParams is copied into the list entry at currentMode, and only that row
    // is redrawn.
    filterAdapter.getItem(currentMode).getFilterParams().setAlpha(filterParams.getAlpha());
    filterAdapter.notifyItemChanged(currentMode);
  }

  @Override
  protected final void onTabChanged() {
    ((ImageFilterPresenter) presenter).setPreviewMode(selectedTab);
  }

  @Override
  protected final void onStrengthUpdated() {
    ((ImageFilterPresenter) presenter).setPreviewMode(1);
  }

  @Override
  protected final void onAdjustStopped() {
    updateHintState();
    LogUtils.log("ImageFilterEditFragment", "updateFilter");
    try {
      ((ImageFilterPresenter) presenter).processFilterSelected(currentMode, (FilterParams) filterParams.clone());
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
  }

  @OnClick
  public void onClickBtnApply(View view) {
    FragmentFactory.removeFragment(activity, ImageFilterFragment.class);
    LogUtils.info("TesterLog-Filter", "点击应用滤镜按钮");
    SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "Edit", "Filter/Apply");
  }

  @Override
  protected final BasePresenter createPresenter() {
    return new ImageFilterPresenter();
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.fragment_filter_edit_layout;
  }

  @Override
  protected final Rect calculateDisplayRect(int width, int height) {
    int bottomBarHeight = ScreenUtils.dp2px(context, 180.0f);
    // The preview area is the full width, with its height reduced by 180 dp (converted to pixels)
    // for the bottom controls.
    return new Rect(0, 0, width, height - bottomBarHeight);
  }

  @Override
  public final void onLoadingChanged() {
    ViewUtils.setVisible(editLayout, true);
  }

  /**
   * The collage takes no touches while a filter is being applied.
   */
  @Override
  public final void showProgress() {
    disableItemViewTouch();
  }

  @Override
  public final void hideProgress() {
    enableItemViewTouch();
  }

  @Override
  public final void onLoadComplete() {
    // The compare button shows only during mask editing that is not border editing, and only while
    // the view has not been destroyed.
    ViewUtils.setVisible(compareButton, ItemUtils.isMaskEditing() && !ItemUtils.isBorderEditing() && !destroyed);
  }

  Runnable hideTipRunnable = new HideProgressRunnable(this);

  @Override
  public final void showFilterThumbnails( BitmapCache bitmapCache, String fileName, int mode, FilterParams params, Bitmap bitmap) {
    // An ordinary photo comes without a bitmap: the thumbnails show the selected photo.
    if (bitmap == null && ItemUtils.getSelectedPhotoItem() != null) {
      bitmap = ViewUtils.createThumbnail(context, ItemUtils.getSelectedPhotoItem().getSrcBitmap());
    }
    // Mode and params are stored before any early return, so they follow the presenter even when
    // no adapter can be built.
    this.currentMode = mode;
    this.filterParams = params;
    if (filterAdapter == null) {
      LogUtils.info("ImageFilterEditFragment", "onCreateFilterThumbnailAdapter mAdapter = null");
      List<FilterInfo> itemList = getFilters();
      // With no filters, no adapter is made, and the next call tries again from the start.
      if (itemList == null || itemList.size() == 0) {
        return;
      }
      // Without a bitmap or a cache, the adapter is built from the filter list alone.
      if (bitmapCache == null && bitmap == null) {
        filterAdapter = new FilterThumbnailAdapter(context, itemList);
      } else {
        filterAdapter = new FilterThumbnailAdapter( context, itemList, bitmap, bitmapCache, fileName);
      }
      ((FilterInfo) filterAdapter.getFilterList().get(currentMode)).getFilterParams().setAlpha(filterParams.getAlpha());
      filterListView.setAdapter(filterAdapter);

      // The click listener is registered only when the adapter is first built. Later calls reuse
      // the adapter, so listeners are never added twice.
      RecyclerItemClickHelper.addTo(filterListView).setOnItemClickListener(new FilterItemClickListener(this));
      filterAdapter.setSelectedPosition(currentMode);
      updateHintState();
      filterListView.scrollToPosition(currentMode);
    } else {
      // The cache is cleared before the source bitmap, file name and cache are swapped, so
      // thumbnails made from the previous source are not reused. notifyDataSetChanged then redraws
      // every row.
      filterAdapter.clearCache();
      filterAdapter.setBitmap(bitmap);
      filterAdapter.setFileName(fileName);
      filterAdapter.setBitmapCache(bitmapCache);
      ((FilterInfo) filterAdapter.getFilterList().get(currentMode)).getFilterParams().setAlpha(filterParams.getAlpha());
      filterAdapter.setSelectedPosition(currentMode);

      filterAdapter.notifyDataSetChanged();
      filterListView.scrollToPosition(currentMode);
      updateHintState();
      refreshStrengthSeekBar();
    }
  }
}
