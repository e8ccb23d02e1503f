/*
 * Setup callback for setup(). On success with a non-empty SKU list it posts a QueryInventoryTask;
 * with no SKUs, or after a failed setup, it posts a SetupFailedTask, but only when an init
 * listener is set.
 */
package com.jalralin.collagemaker.iab;

import com.jalralin.baseutils.utils.LogUtils;

import java.util.List;

final class SetupCallback implements IabHelper.OnSetupFinishedListener {
    final IabManager owner;
    final List skus;

    SetupCallback(IabManager owner, List skus) {
        this.owner = owner;
        this.skus = skus;
    }

    @Override
    public final void onSetupFinished(IabResult result) {
        LogUtils.info("IABManager", "" + result.message);
        if (result.isSuccess()) {
            LogUtils.info("IABManager", "Setup successful. Querying inventory.");
            // A null or empty list skips the query and leaves the helper set up and undisposed.
            if (skus != null && skus.size() != 0) {
                owner.handler.post(new QueryInventoryTask(this));
            } else {
                LogUtils.info("IABManager", "Query inventory was failure.");
                if (owner.initListener != null) {
                    owner.handler.post(new SetupFailedTask(this));
                }
            }
        } else {
            LogUtils.info("IABManager", System.currentTimeMillis() + " setup failed");
            // Disposal comes before the post, so the failure task runs with no helper.
            owner.dispose();
            if (owner.initListener != null) {
                owner.handler.post(new SetupFailedTask(this));
            }
        }
    }
}
