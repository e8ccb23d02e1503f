/*
 * A timer check over the local items that turns an item's IAB flag on once a stored timestamp for
 * that item is more than a day old. It does nothing when there are no local items or when ads have
 * been removed. Items whose flag is already enabled are skipped. Exceptions are reported and
 * caught, so one failure does not escape run() and end the Timer's thread.
 */
package com.jalralin.collagemaker.store;

import android.content.Context;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.store.model.StoreItem;
import com.crash.report.CrashReporter;

import java.util.TimerTask;

final class StoreExpiryTimerTask extends TimerTask {

    final StoreManager manager;

    StoreExpiryTimerTask(StoreManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void run() {
        LogUtils.log("StickerTimerService", "check");
        Context context = CollageMakerApplication
                .getAppContext();
        if (manager.localItems.size() <= 0) {
            return;
        }
        if (AppPreferences.hasRemovedAds(context)) {
            return;
        }
        try {
            for (StoreItem item : manager.localItems) {
                // Only items whose flag is still off are checked, so an item that has already been
                // switched is not touched again.
                if (!AppPreferences.isIabFlagEnabled(context, item.packageName)) {
                    String packageName = item.packageName;
                    // The timestamp is read from the IAB preferences under packageName + "Time". A
                    // value of 0 means none was stored, and the item is left alone.
                    long time = AppPreferences.getIabPreferences(context).getLong(packageName + "Time", 0);
                    if (time != 0) {
                        long current = System.currentTimeMillis();
                        // one day
                        if (current - time > 24 * 60 * 60 * 1000) {
                            AppPreferences.setIabFlag(context, item.packageName, true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
            e.printStackTrace();
        }
    }
}
