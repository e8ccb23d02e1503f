/*
 * Hosts the doodle editor. It draws into a background DoodleItem that it reuses, or else creates
 * at the photo grid's size, and makes that item the only selection. A brush/eraser toggle, five
 * width icons and a color list drive the item's brush and DoodlePresenter's static eraser flag.
 * Undo and redo buttons in the activity's layout are wired up while the view exists and are
 * detached in onDestroyView. Item touch is enabled in onResume and disabled in onDestroyView.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.adapter.ColorSelectorAdapter;
import com.jalralin.collagemaker.activity.adapter.ItemSpaceDecoration;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.analytics.DoodleEvents;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.mvp.view.DoodleView;
import com.jalralin.collagemaker.mvp.imageedit.DoodlePresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.photoproc.graphicsitems.DoodleItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;

public class ImageDoodleFragment extends BaseImageFragment
    implements View.OnClickListener, DoodleView {

  @BindView(R.id.preview_image)
  ImageView mPreviewImage;

  @BindView(R.id.width_icon1)
  AppCompatImageView mWidthIcon1;
  @BindView(R.id.width_icon2)
  AppCompatImageView mWidthIcon2;
  @BindView(R.id.width_icon3)
  AppCompatImageView mWidthIcon3;
  @BindView(R.id.width_icon4)
  AppCompatImageView mWidthIcon4;
  @BindView(R.id.width_icon5)
  AppCompatImageView mWidthIcon5;

  @BindView(R.id.color_selected)
  LinearLayout mColorSelected;

  @BindView(R.id.color_bar_view)
  RelativeLayout mColorBarView;

  @BindView(R.id.color_selector_recyclerview)
  RecyclerView mColorSelectorRv;

  @BindView(R.id.paint_color)
  ImageView mBtnColor;

  @BindView(R.id.paint_width)
  AppCompatImageView mPaintWidth;

  @BindView(R.id.tv_brush)
  TextView mTvBrush;

  @BindView(R.id.doodle_icon)
  AppCompatImageView mIcon;
  @BindView(R.id.btn_apply)
  AppCompatImageView mBtnApply;

  /**
   * Kept so that updateDisplaySize can scroll the color list to the selected swatch.
   */
  private LinearLayoutManager mLayoutManager;
  ColorSelectorAdapter mColorAdapter;

  /**
   * Holds the five width icons in order. A view's index here sets the brush width, so the order
   * must match width_icon1 to width_icon5.
   */
  private ArrayList<AppCompatImageView> mWidthIcons = new ArrayList<>();
  /**
   * Separates eraser from brush while the paint_width button is selected, because the button's
   * selected state is true in both modes.
   */
  private boolean mIsEraserMode = false;
  /**
   * Belongs to the activity. It stays non-null only between onViewCreated and onDestroyView.
   */
  private View mUndoLayout;

  @Override
  protected final BasePresenter createPresenter() {
    return new DoodlePresenter();
  }

  /**
   * The drawing area is the full width, with the height reduced by 153.5 dp (via
   * ScreenUtils.dp2px) for the controls below it.
   */
  @Override
  protected final Rect calculateDisplayRect(int width, int height) {
    height -= ScreenUtils.dp2px(context, 153.5f);
    return new Rect(0, 0, width, height);
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.fragment_doodle_layout;
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);

    LogUtils.log("ImageDoodleFragment", "onViewCreated");
    if (isAdded() && activity != null) {
      // The lookup is wrapped so that a missing undo layout or button only logs the error and
      // setup continues.
      try {
        mUndoLayout = activity.findViewById(R.id.doodle_undo_layout);
        mUndoLayout.findViewById(R.id.doodle_undo).setOnClickListener(this);
        mUndoLayout.findViewById(R.id.doodle_redo).setOnClickListener(this);
        mUndoLayout.setVisibility(View.VISIBLE);
      } catch (Exception e) {
        LogUtils
            .logError("ImageDoodleFragment", "showUndoLayout e = " + e);
        e.printStackTrace();
      }
    }

    ViewUtils.applyTypeface(context, mTvBrush);
    //set paint width
    mIsEraserMode = false;
    mPaintWidth.setImageResource(R.drawable.ic_icon_brush);
    mIcon.setImageResource(R.drawable.ic_icon_brush_02);
    mPaintWidth.setSelected(true);

    mWidthIcons.clear();
    mWidthIcons.add(mWidthIcon1);
    mWidthIcons.add(mWidthIcon2);
    mWidthIcons.add(mWidthIcon3);
    mWidthIcons.add(mWidthIcon4);
    mWidthIcons.add(mWidthIcon5);
    mWidthIcon3.setSelected(true);

    new DoodleColorItemListener(this, mColorSelectorRv);

    Rect grid = PhotoGridManager.getGridRect();
    int editWidth = grid.width();
    int editHeight = grid.height();

    // The existing background doodle item is reused so earlier strokes are kept. Only when none
    // exists is a new one created, sized to the grid rect and added to ItemManager.
    DoodleItem item = ItemUtils.getBackgroundItem();
    if (item == null) {
      item = new DoodleItem();
      item.setWidth(editWidth);
      item.setHeight(editHeight);
      item.initItem();
      ItemManager.getInstance().addItem(item);
    }
    item.activate();
    // The selection is cleared first so the doodle item becomes the only selected item.
    ItemManager.getInstance().clearSelection();
    ItemManager.getInstance().setSelectedItem(item);

    mLayoutManager = new LinearLayoutManager(context,
        LinearLayoutManager.HORIZONTAL, false);
    mColorSelectorRv.addItemDecoration(new ItemSpaceDecoration(ScreenUtils.dp2px(context,
        15.0f)));
    mColorSelectorRv.setLayoutManager(mLayoutManager);
    mColorAdapter = new ColorSelectorAdapter(context, false);

    // Runs before setAdapter, but after mColorAdapter is assigned, which updateDisplaySize
    // requires.
    updateDisplaySize();
    mColorSelectorRv.setAdapter(mColorAdapter);
  }

  private void updateDisplaySize() {
    DoodleItem item = ItemUtils.getBackgroundItem();
    // Nothing happens if the background item fails the ItemUtils check or the adapter has not been
    // created yet.
    if (!ItemUtils.isBackgroundItem(item) || mColorAdapter == null) {
      return;
    }
    int color = item.getColor();
    // The item's colour is written as "#rrggbb" before it is matched against the adapter's entries.
    mColorAdapter.setSelectedColor(ViewUtils.toColorString(color));
    int i = mColorAdapter.getSelectedIndex();
    // The offset is half the screen width. On a 1080-wide screen, the selected swatch's start is
    // placed 540 from the list's left edge.
    mLayoutManager.scrollToPositionWithOffset(i,
        ScreenUtils.getScreenWidth(context) / 2);
  }

  @OnClick
  public void onViewClick(View v) {
    switch (v.getId()) {
      case R.id.btn_apply:
        DoodleEvents.clickApply();
        FragmentFactory.removeFragment(activity,
            ImageDoodleFragment.class);
        break;
      case R.id.btn_cancel:
        DoodleEvents.clickCancel();
        if (presenter != null) {
          ((DoodlePresenter) presenter).cancelEdit();
        }
        FragmentFactory.removeFragment(activity,
            ImageDoodleFragment.class);
        break;
      case R.id.width_icon1:
      case R.id.width_icon2:
      case R.id.width_icon3:
      case R.id.width_icon4:
      case R.id.width_icon5:
        selectWidthIcon(v);
        break;
      case R.id.paint_width:
        // The first tap on an unselected width button always returns to brush. Later taps toggle
        // between brush and eraser: brush, then eraser, then brush.
        if (!mPaintWidth.isSelected()) {
          onBrushSelected();
        } else {
          if (!mIsEraserMode) {
            onEraserSelected();
          } else {
            onBrushSelected();
          }
        }
        break;
      case R.id.paint_color:
        DoodleEvents.clickColor();
        mIsEraserMode = false;
        // Switching to the color bar always leaves eraser mode, both locally and in
        // DoodlePresenter, and hides the width row.
        mPaintWidth.setSelected(false);
        mBtnColor.setSelected(true);
        mPaintWidth.setImageResource(R.drawable.ic_icon_brush);
        mColorBarView.setVisibility(View.VISIBLE);
        mColorSelected.setVisibility(View.GONE);
        updateDisplaySize();

        if (presenter != null) {
          DoodlePresenter.setEraserMode(false);
        }
        break;
      case R.id.doodle_icon:
        LogUtils.log("ImageDoodleFragment",
            "onViewClick mIsEraserMode = " + mIsEraserMode);
        if (!mIsEraserMode) {
          onEraserSelected();
        } else {
          onBrushSelected();
        }
        break;
      default:
        break;
    }
  }

  private void selectWidthIcon(View icon) {
    // The width is (index + 1) * 4, so icon1 gives 4 and icon5 gives 20. It is applied only when
    // the view is in the list, a presenter exists and a background item exists.
    if (mWidthIcons.size() == 5) {
      int i = -1;
      for (int index = 0; index < 5; index++) {
        AppCompatImageView imageView = mWidthIcons.get(index);
        if (icon == imageView) {
          imageView.setSelected(true);
          i = index;
        } else {
          imageView.setSelected(false);
        }
      }
      if (i != -1 && presenter != null) {
        final float paintWidth = (float) (i + 1) * 4;
        DoodleItem item = ItemUtils.getBackgroundItem();
        if (item != null) {
          item.setBrushWidth(paintWidth);
        }
      }

      // If the view is not among the five icons, i stays -1 and the event is logged with a width
      // of 0.
      DoodleEvents.changeBrushWidth((float) (i + 1) * 4);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.doodle_undo:
        DoodleEvents.clickUndo();
        ((DoodlePresenter) presenter).undo();
        break;
      case R.id.doodle_redo:
        DoodleEvents.clickRedo();
        ((DoodlePresenter) presenter).redo();
        break;
      default:
        break;
    }
  }

  /**
   * Shared by the width button and the doodle icon. It restores the brush icons and label and
   * shows the width row instead of the color bar.
   */
  private void onBrushSelected() {
    DoodleEvents.clickBrush();
    mIsEraserMode = false;
    mPaintWidth.setSelected(true);
    mBtnColor.setSelected(false);
    mIcon.setImageResource(R.drawable.ic_icon_brush_02);
    mPaintWidth.setImageResource(R.drawable.ic_icon_brush);
    mTvBrush.setText(R.string.text_brush);
    ViewUtils.applyTypeface(mTvBrush, context);
    showColorBar();

    if (presenter != null) {
      DoodlePresenter.setEraserMode(false);
    }

    LogUtils.logError("TesterLog-Doodle",
        "点击切换到调节宽度等级");
  }

  /**
   * Mirrors onBrushSelected but switches the icons, label and presenter flag to eraser. The width
   * row is shown for both tools.
   */
  private void onEraserSelected() {
    DoodleEvents.clickEraser();
    mIsEraserMode = true;
    mPaintWidth.setSelected(true);
    mBtnColor.setSelected(false);
    mPaintWidth.setImageResource(R.drawable.ic_icon_eraser);
    mIcon.setImageResource(R.drawable.ic_icon_eraser_);
    mTvBrush.setText(R.string.text_eraser);
    ViewUtils.applyTypeface(mTvBrush, context);
    showColorBar();

    if (presenter != null) {
      DoodlePresenter.setEraserMode(true);
    }
  }

  /**
   * Despite its name, this hides the color bar and shows the width selector row.
   */
  private void showColorBar() {
    mColorBarView.setVisibility(View.GONE);
    mColorSelected.setVisibility(View.VISIBLE);
  }

  @Override
  public void onResume() {
    super.onResume();
    enableItemViewTouch();
  }

  @Override
  public void onDestroyView() {
    LogUtils.log("ImageDoodleFragment", "onDestroyView");
    super.onDestroyView();

    // Clears the item selection and turns off item touch, then hides the activity's undo layout
    // and detaches its click listeners.
    ItemManager.getInstance().clearSelection();
    disableItemViewTouch();
    // The reference is cleared at the end, so a repeated call skips this block.
    if (mUndoLayout != null) {
      mUndoLayout.setVisibility(View.GONE);
      View undo = mUndoLayout.findViewById(R.id.doodle_undo);
      if (undo != null) {
        undo.setOnClickListener(null);
      }
      View redo = mUndoLayout.findViewById(R.id.doodle_redo);
      if (redo != null) {
        redo.setOnClickListener(null);
      }
      mUndoLayout = null;
    }
  }

  @Override
  protected final String getLogTag() {
    return "ImageDoodleFragment";
  }

  /**
   * The color change is logged every time, but it is applied to the background item's brush only
   * when a presenter exists and the item is present.
   */
  public final void setPaintColor(int color) {
    DoodleEvents.changeBrushColor(color);
    if (presenter != null) {
      DoodleItem item = ItemUtils.getBackgroundItem();
      if (item != null) {
        item.setBrushColor(color);
      }
    }
  }
}
