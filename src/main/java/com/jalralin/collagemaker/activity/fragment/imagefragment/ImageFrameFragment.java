/*
 * Shows frame styles as a row of icon-and-label tiles built in code and lets the user choose one
 * plus its intensity. Tapping a tile highlights it, stores selectedFrameIndex and asks
 * ImageFramePresenter to apply a plain rect for index 0 or a frame layout with frameIntensity for
 * other indexes. frameItemLayouts is filled in onViewCreated, searched by onClick and cleared in
 * onDestroyView. The apply and cancel buttons log events and forward to the presenter.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.OnClick;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.widget.RippleImageView;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.analytics.FrameEvents;
import com.jalralin.collagemaker.imageedit.ImageFramePresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.view.FrameEditView;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class ImageFrameFragment extends BaseImageFragment implements View.OnClickListener, FrameEditView {
  /**
   * FRAME_ICONS and FRAME_NAMES are indexed together by tile position, and both hold 15 entries.
   * Index 0 is the "none" tile, which means no frame.
   */
  private static final int[] FRAME_ICONS = {R.drawable.ic_icon_none, R.drawable.ic_layout_1_01, R.drawable.ic_layout_1_02, R.drawable.ic_layout_1_03, R.drawable.ic_layout_1_04, R.drawable.ic_layout_1_05, R.drawable.ic_layout_1_06, R.drawable.ic_layout_1_07, R.drawable.ic_layout_1_08, R.drawable.ic_layout_1_09, R.drawable.ic_layout_1_10, R.drawable.ic_layout_1_11, R.drawable.ic_layout_1_12, R.drawable.ic_layout_1_13, R.drawable.ic_layout_1_14};
  public static final int[] FRAME_NAMES = {R.string.frame_none, R.string.frame_s1, R.string.frame_s2, R.string.frame_s3, R.string.frame_s4, R.string.frame_s5, R.string.frame_s6, R.string.frame_s7, R.string.frame_s8, R.string.frame_s9, R.string.frame_s10, R.string.frame_s11, R.string.frame_s12, R.string.frame_s13, R.string.frame_s14};

  private SeekBar frameSeekBar;

  /**
   * These are the defaults; onViewCreated replaces them with the grid container item's values when
   * there is one.
   */
  float frameIntensity = 0.75f;
  int selectedFrameIndex = 0;
  private List<LinearLayout> frameItemLayouts = new ArrayList<>();

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    LinearLayout ll = (LinearLayout) view.findViewById(R.id.frame_list_layout);
    List<View> frameViews = new ArrayList<>();
    // The 2.5 dp value becomes the top margin between each icon and its label.
    int interval_vert = ScreenUtils.dp2px(this.context, 2.5f);
    for (int i = 0; i < FRAME_ICONS.length; i++) {
      RippleImageView rippleImageView = new RippleImageView(this.context);
      rippleImageView.setScaleType(ImageView.ScaleType.CENTER);
      rippleImageView.setImageResource(FRAME_ICONS[i]);
      rippleImageView.setColorFilter(Color.rgb(85, 85, 85));
      TextView textView = new TextView(this.context);
      // Gravity 17 is Gravity.CENTER.
      textView.setGravity(17);
      textView.setText(FRAME_NAMES[i]);
      textView.setTextColor(Color.parseColor("#555555"));
      textView.setTextSize(10.0f);
      LinearLayout linearLayout = new LinearLayout(this.context);
      linearLayout.setOrientation(LinearLayout.VERTICAL);
      linearLayout.setBackgroundResource(R.drawable.touch_overlay_rectangle_dark);
      linearLayout.setGravity(17);
      // Every tile shares this fragment as its click listener, and onClick finds the tapped tile
      // by identity.
      linearLayout.setOnClickListener(this);
      linearLayout.addView(rippleImageView);
      linearLayout.addView(textView);
      // The tile width comes from a dimension and its height matches the parent (-1). The icon and
      // label wrap their content (-2).
      linearLayout.setLayoutParams(new LinearLayout.LayoutParams((int) this.activity.getResources().getDimension(R.dimen.frame_shape_type_item_width), -1));
      rippleImageView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(-2, -2);
      textLayoutParams.topMargin = interval_vert;
      textView.setLayoutParams(textLayoutParams);
      ll.addView(linearLayout);
      // Both lists hold the same tiles. frameViews is used only for the width pass below.
      frameItemLayouts.add(linearLayout);
      frameViews.add(linearLayout);
    }
    setItemWidths(frameViews);
    frameSeekBar = (SeekBar) view.findViewById(R.id.frame_seekbar);
    frameSeekBar.setMax(20);
    if (gridContainerItem != null) {
      selectedFrameIndex = gridContainerItem.getFrameIndex();
      frameIntensity = gridContainerItem.getFrameScale();
    }
    // The progress is derived from the intensity ratio against the maximum of 20 set above.
    int intensityMappedVal = ViewUtils.ratioToProgress(frameIntensity);
    frameSeekBar.setProgress(intensityMappedVal);
    try {
      // If the stored index has no tile, the lookup throws, the exception is printed, and no tile
      // is highlighted.
      LinearLayout currentFrame = frameItemLayouts.get(selectedFrameIndex);
      ((ImageView) currentFrame.getChildAt(0)).setColorFilter(Color.rgb(255, 255, 255));
      ((TextView) currentFrame.getChildAt(1)).setTextColor(Color.parseColor("#FFFFFF"));
    } catch (Exception e) {
      e.printStackTrace();
    }

    updateSeekBarVisibility(selectedFrameIndex);
    // The listener is attached after the initial setProgress calls, so those starting values are
    // not reported to it.
    frameSeekBar.setOnSeekBarChangeListener(new FrameSeekBarListener(this));
  }

  @OnClick
  public void onBtnClick(View view) {
    switch (view.getId()) {
      case R.id.btn_apply:
        // Apply logs the chosen index and scale before the presenter opens the frame fragment.
        FrameEvents.applyFrameIndex(selectedFrameIndex);
        FrameEvents.applyFrameScale(frameIntensity);
        ((ImageFramePresenter) presenter).openFrameFragment();
        break;
      case R.id.btn_cancel:
        FrameEvents.cancelFrame();
        ((ImageFramePresenter) presenter).cancelFrameEdit();
        break;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    FragmentEvents.logPage("ImageFrameFragment");
  }

  @Override
  public void onDestroyView() {
    // The list is cleared because onViewCreated appends to it, so a recreated view would otherwise
    // keep tiles from the old one.
    frameItemLayouts.clear();
    super.onDestroyView();
  }

  private void setItemWidths(List<View> views) {
    int totalWidth = ScreenUtils.getScreenWidth(this.context);
    int itemCount = views.size();
    // This counts how many item slots fit across the screen, plus half a slot. For example, a 1080
    // px screen with 180 px items gives 1080 / 180 = 6 by integer division, so 6.5 slots. Fifteen
    // tiles are at least 6.5, so each tile becomes (int) (1080 / 6.5) = 166 px wide. With fewer
    // tiles than that, the widths from the dimension stay.
    float displayItemCount = (float) (totalWidth / getResources().getDimensionPixelSize(R.dimen.frame_icon_item_layout_width)) + 0.5f;

    if (itemCount >= displayItemCount) {
      int width = (int) (totalWidth / displayItemCount);
      for (View itemView : views) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = width;
        itemView.setLayoutParams(layoutParams);
      }
    }
  }

  @Override
  protected final String getLogTag() {
    return "ImageFrameFragment";
  }

  @Override
  public void onClick(View view) {
    int i = 0;
    // Tiles are compared by reference. A view that is not in the list leaves selectedFrameIndex
    // unchanged but greys out every tile.
    for (LinearLayout linearLayout : this.frameItemLayouts) {
      if (linearLayout == view) {
        selectedFrameIndex = i;
        ImageView imageView = (ImageView) linearLayout.getChildAt(0);
        TextView textView = (TextView) linearLayout.getChildAt(1);
        imageView.setColorFilter(Color.rgb(255, 255, 255));
        textView.setTextColor(Color.parseColor("#FFFFFF"));
      } else {
        ImageView imageView2 = (ImageView) linearLayout.getChildAt(0);
        TextView textView2 = (TextView) linearLayout.getChildAt(1);
        imageView2.setColorFilter(Color.rgb(85, 85, 85));
        textView2.setTextColor(Color.parseColor("#555555"));
      }
      i++;
    }
    // Index 0 applies a plain rect at maxDisplaySize. Any other index applies that frame layout
    // with the current intensity.
    if (selectedFrameIndex == 0 ) {
      ((ImageFramePresenter) presenter).applyFrameRect(maxDisplaySize);
    } else {
      ((ImageFramePresenter) presenter).applyFrameLayout(maxDisplaySize, selectedFrameIndex, frameIntensity);
    }
    updateSeekBarVisibility(selectedFrameIndex);
    FrameEvents.chooseFrameIndex(selectedFrameIndex);
    LogUtils.info("TesterLog-Frame", selectedFrameIndex > 0 ?  "选择Frame类型：" + selectedFrameIndex : "关闭Frame");
  }

  private void updateSeekBarVisibility(int frameIndex) {
    // During mask editing in original mode the seek bar is hidden for any frame. Otherwise it
    // shows only for a real frame and is resynced to frameIntensity.
    if (ItemUtils.isMaskEditing() && ItemUtils.isOriginalMode()) {
      frameSeekBar.setVisibility(View.INVISIBLE);
    } else if (frameIndex > 0) {
      frameSeekBar.setVisibility(View.VISIBLE);
      frameSeekBar.setMax(20);
      int intensityMappedVal = ViewUtils.ratioToProgress(frameIntensity);
      frameSeekBar.setProgress(intensityMappedVal);
    } else {
      frameSeekBar.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  protected final BasePresenter createPresenter() {
    return new ImageFramePresenter();
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.fragment_frame_layout;
  }

  @Override
  protected final Rect calculateDisplayRect(int width, int height) {
    // The preview area loses 124 dp of height for the frame controls.
    int bottomBarHeight = ScreenUtils.dp2px(context, 124.0f);
    return new Rect(0, 0, width, height - bottomBarHeight);
  }
}
