/*
 * Posted on setup failure; shows the retry dialog with the arguments stored in the setup listener.
 */
package com.jalralin.collagemaker.iab;

final class RetryPurchaseTask implements Runnable {
    final PurchaseSetupListener task;

    RetryPurchaseTask(PurchaseSetupListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        IabManager.showRetryDialog(task.owner, task.activity, task.sku, task.requestCode);
    }
}
