package com.jalralin.collagemaker.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.jalralin.baseutils.utils.LogUtils;

import java.util.List;

/**
 * Stand-in for the Play in-app billing helper. The Play billing service is not rebuilt: no billing
 * service is found here, so setup fails (BILLING_UNAVAILABLE), nothing is owned and no purchase
 * completes. Only a test may hand in another answer through {@link #billing}.
 */
public class IabHelper {
    /** The billing service's answers; null here, as there is no billing service. */
    static Billing billing;

    boolean debugLog;
    boolean setupDone;
    ServiceConnection serviceConnection;
    Context context;
    Billing service;
    OnPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context;
    }

    public void startSetup(OnSetupFinishedListener listener) {
        service = billing;
        if (service == null) {
            logDebug("Billing service unavailable on device.");
            listener.onSetupFinished(new IabResult(3, "Billing service unavailable on device."));
            return;
        }
        setupDone = true;
        listener.onSetupFinished(new IabResult(0, "Setup successful."));
    }

    /** Answers at once: a purchase the service returns, else "user canceled" (1). */
    public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
                                   OnPurchaseFinishedListener listener, String extraData) {
        checkSetupDone("launchPurchaseFlow");
        purchaseListener = listener;
        Purchase purchase = service.purchase(sku);
        listener.onPurchaseFinished(purchase != null ? new IabResult(0, "Success")
                : new IabResult(1, "User canceled."), purchase);
    }

    /** No purchase activity is started, so no result is ours. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    Inventory queryInventory(List<String> skus) {
        checkSetupDone("queryInventory");
        return service.queryInventory(skus);
    }

    void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    void startAsyncOperation(String operation) {
        logDebug("Starting async operation: " + operation);
    }

    void logDebug(String msg) {
        if (debugLog) {
            LogUtils.log("IabHelper", msg);
        }
    }

    /** What a billing service answers. */
    interface Billing {
        Inventory queryInventory(List<String> skus);

        /** The completed purchase, or null when it does not complete. */
        Purchase purchase(String sku);
    }

    public interface OnSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    public interface OnQueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }
}
