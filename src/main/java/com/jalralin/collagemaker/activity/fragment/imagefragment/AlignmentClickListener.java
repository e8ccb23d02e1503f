/*
 * Forwards each click on an alignment control to the owning ImageTextFragment's onAlignmentClick,
 * which receives the clicked view unchanged.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

final class AlignmentClickListener
  implements View.OnClickListener
{
  final ImageTextFragment fragment;

  AlignmentClickListener(ImageTextFragment imageTextFragment)
  {
    fragment = imageTextFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    fragment.onAlignmentClick(paramView);
  }
}
