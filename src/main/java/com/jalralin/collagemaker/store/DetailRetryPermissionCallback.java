/*
 * Acts as a storage-access prompt callback that StoreDetailFragment attaches when storage access
 * was denied before. Pressing allow asks for storage permission again through PermissionUtils on
 * behalf of that fragment. Cancel does nothing.
 */
package com.jalralin.collagemaker.store;

import com.jalralin.baseutils.utils.PermissionUtils;
import com.jalralin.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;

final class DetailRetryPermissionCallback
  implements AllowStorageAccessFragment.StorageAccessCallback
{
  final StoreDetailFragment fragment;

  DetailRetryPermissionCallback(StoreDetailFragment storeDetailFragment)
  {
    this.fragment = storeDetailFragment;
  }

  @Override
  public final void onAllowClick()
  {
    PermissionUtils.requestStoragePermission(this.fragment);
  }

  @Override
  public final void onCancelClick()
  {
  }
}
