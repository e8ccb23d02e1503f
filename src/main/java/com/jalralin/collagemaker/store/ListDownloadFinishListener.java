/*
 * Listens once for an IabManager init result for the store list screen. On success it refreshes
 * the list adapter, if one exists, and shows a restore-success toast.
 */
package com.jalralin.collagemaker.store;

import android.app.ProgressDialog;
import com.photocollage.collagemaker.photoeditor.R;
import android.widget.Toast;

import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.iab.IabManager;

final class ListDownloadFinishListener
  implements IabManager.InitListener
{
  final StoreListFragment fragment;
  final ProgressDialog progressDialog;

  ListDownloadFinishListener(StoreListFragment storeListFragment, ProgressDialog paramProgressDialog)
  {
    this.fragment = storeListFragment;
    this.progressDialog = paramProgressDialog;
  }

  @Override
  public final void onInitResult(boolean paramBoolean)
  {
    // On failure only the cleanup below runs.
    if (paramBoolean)
    {
      if (this.fragment.adapter != null)
        this.fragment.adapter.notifyDataSetChanged();
      // Duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(CollageMakerApplication.getAppContext(), R.string.restore_success, 0).show();
    }
    // The dismissal and the listener reset run on both success and failure, so the progress dialog
    // closes and this listener is detached after a single result.
    this.progressDialog.dismiss();
    IabManager.getInstance(CollageMakerApplication.getAppContext()).setInitListener((IabManager.InitListener)null);
  }
}
