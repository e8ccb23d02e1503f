/*
 * Acts as a storage-access prompt callback for the store list screen. Allow asks again for storage
 * permission through PermissionUtils on behalf of the list fragment, and cancel does nothing.
 */
package com.jalralin.collagemaker.store;

import com.jalralin.baseutils.utils.PermissionUtils;
import com.jalralin.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;

final class ListRetryPermissionCallback
  implements AllowStorageAccessFragment.StorageAccessCallback
{
  final StoreListFragment fragment;

  ListRetryPermissionCallback(StoreListFragment storeListFragment)
  {
    this.fragment = storeListFragment;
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
