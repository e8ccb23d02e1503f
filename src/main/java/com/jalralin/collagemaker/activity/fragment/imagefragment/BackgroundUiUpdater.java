/*
 * Runnable that logs the photo selection and then resets and refreshes the edit layout of the
 * fragment held by the given load thread. The fragment is read through the thread's field when run
 * executes, not when the updater is built.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import com.jalralin.baseutils.utils.LogUtils;

final class BackgroundUiUpdater
  implements Runnable
{
  final BackgroundImageLoadThread loadThread;

  BackgroundUiUpdater(BackgroundImageLoadThread backgroundImageLoadThread)
  {
    loadThread = backgroundImageLoadThread;
  }
  
  @Override
  public final void run()
  {
    LogUtils.log("BackgroundFragment", "onSelectPhoto");
    loadThread.fragment.resetEditLayout();
    loadThread.fragment.refreshEditLayout();
  }
}
