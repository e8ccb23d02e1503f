package com.jalralin.collagemaker.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalralin.collagemaker.appdata.AppConstants;

/**
 * Device checks by Build.MODEL against the lists in AppConstants, and by device capabilities.
 */
public final class DeviceUtils {

    /** LG models whose hardware acceleration misbehaves. */
    public static boolean isInHWAccelerationBlackList(Context context) {
        return isModelIn(AppConstants.LG_DEVICE_MODELS);
    }

    /** Models whose GPU test result cannot be trusted. */
    public static boolean isGpuTestBlacklisted(Context context) {
        return isModelIn(AppConstants.OTHER_DEVICE_MODELS);
    }

    /** The GPU test is skipped where hardware acceleration is not supported at all. */
    public static boolean isGpuTestSkipped(Context context) {
        return !HardwareAccelerationUtils.isHardwareAccelerationSupported(context);
    }

    public static boolean isLowEndDevice(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && Build.VERSION.SDK_INT >= 19 && am.isLowRamDevice();
    }

    /** True when the Facebook app is installed. */
    public static boolean canUseFacebook(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Matches by prefix, so "ASUS_Z00" covers "ASUS_Z00AD". */
    private static boolean isModelIn(String[] models) {
        for (String model : models) {
            if (Build.MODEL != null && Build.MODEL.startsWith(model)) {
                return true;
            }
        }
        return false;
    }
}
