/*
 * Runnable posted by launchPurchaseFlow that starts the purchase flow for one SKU as an in-app
 * item, with an empty payload string, on the current helper.
 */
package com.jalralin.collagemaker.iab;

import android.app.Activity;

import com.jalralin.baseutils.utils.LogUtils;

final class PurchaseTask implements Runnable {
    final IabManager owner;
    final Activity activity;
    final String sku;
    final int requestCode;


    PurchaseTask(IabManager owner, Activity activity, String sku, int requestCode) {
        this.owner = owner;
        this.activity = activity;
        this.sku = sku;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        // Does nothing if the helper was disposed between posting and running.
        if (null != owner.helper) {
            try {
                owner.helper.launchPurchaseFlow(this.activity, this.sku, "inapp", this.requestCode, new PurchaseFinishedListener(this), "");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.info("IABManager", "Purchase failure.");
                LogUtils.log("STORE_IAB", "doPurchaseItem e : " + e.getLocalizedMessage());
                IabManager.showRetryDialog(owner, this.activity, this.sku, this.requestCode);
            }
        }
    }
}
