/*
 * Opens the ratio menu of a LayoutFragment on click, unless the shared PhotoGridManager for the
 * fragment's context is still loading, in which case the click is only logged and dropped.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoGridManager;

final class LayoutRatioClickListener
  implements View.OnClickListener
{
  final LayoutFragment fragment;

  LayoutRatioClickListener(LayoutFragment layoutFragment)
  {
    fragment = layoutFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (PhotoGridManager.getInstance(fragment.context).isLoading())
    {
      LogUtils.log("LayoutFragment", "Click when isLoading");
      return;
    }
    // The log line and the tracking event are sent only after a click that reached onRatioClick.
    fragment.onRatioClick();
    LogUtils.log("TesterLog-Ratio", "点击图片Ratio菜单按钮");
    SecondaryTracker.sendEventAfterClear(fragment.getContext(), "ImageEdit", "Edit", "RatioCollageMode");
  }
}
