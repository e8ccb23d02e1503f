/*
 * Setup callback for a purchase. It carries the activity, SKU and request code from purchaseItem
 * and, when setup succeeds, hands them to launchPurchaseFlow. When setup fails it leaves the
 * helper undisposed and posts a task that shows the retry dialog.
 */
package com.jalralin.collagemaker.iab;

import android.app.Activity;

import com.jalralin.baseutils.utils.LogUtils;

final class PurchaseSetupListener implements IabHelper.OnSetupFinishedListener {
    final IabManager owner;
    final Activity activity;
    final String sku;
    final int requestCode;

    PurchaseSetupListener(IabManager owner, Activity activity, String sku, int requestCode) {
        this.owner = owner;
        this.activity = activity;
        this.sku = sku;
        this.requestCode = requestCode;
    }

    @Override
    public final void onSetupFinished(IabResult result) {
        LogUtils.info("IABManager", "" + result.message);
        LogUtils.log("STORE_IAB", "purchaseItem setup : " + result.isSuccess());
        if (result.isSuccess()) {
            LogUtils.info("IABManager", "Setup successful. start purchase item.");
            owner.launchPurchaseFlow(this.activity, this.sku, this.requestCode);
        } else {
            LogUtils.info("IABManager", "Setup failure. start retry.");
            // Posted so the dialog is built on the handler's thread, after this callback returns.
            owner.handler.post(new RetryPurchaseTask(this));
        }
    }
}
