/*
 * Reports whether hardware acceleration should be used and logs which case applied. It returns
 * false below API 18 (JELLY_BEAN_MR2) or when DeviceUtils.isInHWAccelerationBlackList flags the
 * device, and true otherwise.
 */
package com.jalralin.collagemaker.common;

import android.content.Context;
import android.os.Build;

import com.jalralin.baseutils.utils.LogUtils;

public final class HardwareAccelerationUtils {

  public static boolean isHardwareAccelerationSupported(Context context) {
    final String TAG = "HardwareAccelerationUtils";

    boolean supportAccelerationAPI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    if (!(supportAccelerationAPI)) {
      LogUtils.info(TAG, "unsupported hw acceleration: api < 18");
      return false;
    } else if (DeviceUtils.isInHWAccelerationBlackList(context)) {
      LogUtils.info(TAG, "unsupported hw acceleration: InHWAccelerationBlackList");
      return false;
    } else {
      LogUtils.info(TAG, "the model supported hw acceleration");
      return true;
    }
  }
}
