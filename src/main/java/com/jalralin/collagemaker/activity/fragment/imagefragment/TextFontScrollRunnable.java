/*
 * Runnable that smoothly scrolls the font panel's list to whatever position its font adapter
 * reports as selected when it runs.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

final class TextFontScrollRunnable
  implements Runnable
{
  final TextFontPanel panel;

  TextFontScrollRunnable(TextFontPanel textFontPanel)
  {
    panel = textFontPanel;
  }
  
  @Override
  public final void run()
  {
    panel.mRecyclerView.smoothScrollToPosition(panel.fontAdapter.getSelectedIndex());
  }
}
