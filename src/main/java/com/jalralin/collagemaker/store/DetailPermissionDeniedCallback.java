/*
 * Acts as a storage-access prompt callback for the store detail screen. StoreDetailFragment
 * attaches it after a storage permission denial. Pressing allow opens a dialog fragment through
 * FragmentFactory on the fragment's activity. Pressing cancel does nothing.
 */
package com.jalralin.collagemaker.store;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.jalralin.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;

final class DetailPermissionDeniedCallback
  implements AllowStorageAccessFragment.StorageAccessCallback
{
  final Fragment fragment;

  DetailPermissionDeniedCallback(Fragment storeDetailFragment)
  {
    this.fragment = storeDetailFragment;
  }

  @Override
  public final void onAllowClick()
  {
    // The cast requires the fragment's host to be an AppCompatActivity.
    FragmentFactory.showDialogFragment((AppCompatActivity)this.fragment.getActivity());
  }

  @Override
  public final void onCancelClick()
  {
  }
}
