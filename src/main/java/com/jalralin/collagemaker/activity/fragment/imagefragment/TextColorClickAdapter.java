/*
 * Item click handler for the color list of TextColorPanel. It reads the color string from the
 * clicked holder, parses it to an ARGB int, passes that int to the panel's presenter and marks the
 * clicked position as selected in the color adapter.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.jalralin.baseutils.utils.ClickAdapter;
import com.jalralin.collagemaker.activity.adapter.ColorSelectorAdapter;
import com.jalralin.collagemaker.imageedit.ImageItemPresenter;

final class TextColorClickAdapter
  extends ClickAdapter
{
  final TextColorPanel panel;

  TextColorClickAdapter(TextColorPanel textColorPanel, RecyclerView recyclerView)
  {
    super(recyclerView);
    panel = textColorPanel;
  }
  
  @Override
  public final void onItemClick(RecyclerView.ViewHolder viewHolder, int paramInt)
  {
    ColorSelectorAdapter.ColorHolder colorHolder = (ColorSelectorAdapter.ColorHolder)viewHolder;
    // A null holder, or a holder with no color view, skips both the presenter call and the
    // selection change.
    if ((colorHolder != null) && (colorHolder.getColorView() != null))
    {
      // Color.parseColor takes forms such as #RRGGBB and #AARRGGBB and throws
      // IllegalArgumentException on unknown strings; for example "#FF0000" gives 0xFFFF0000.
      int i = Color.parseColor(colorHolder.getColorView().getColorString());
      ((ImageItemPresenter)panel.presenter).setItemAlpha(i);
      panel.colorAdapter.setSelectedIndex(paramInt);
    }
  }
}
