/*
 * Coordinates in-app billing through one shared manager. Each setup or purchase first disposes any
 * previous helper and builds a new one: setup is followed by an inventory query, and purchaseItem
 * by a purchase flow. Package-private callback classes report the results back by reading and
 * updating this manager's fields: the two inventories, the handler used to run work on the
 * creating thread, and the listeners. An optional state listener and any added listeners hear
 * purchase and inventory results, while the init listener hears whether setup and query succeeded.
 * Granting remove-ads clears per-item store flags and stores a preference.
 */
package com.jalralin.collagemaker.iab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import com.photocollage.collagemaker.photoeditor.R;
import android.view.WindowManager;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.store.StoreManager;
import com.jalralin.collagemaker.store.model.StoreItem;

import java.util.LinkedList;
import java.util.List;

public final class IabManager {
    /**
     * Created lazily by getInstance and holds the application context; nothing in this class
     * resets it.
     */
    private static IabManager instance;
    Context context;
    /**
     * Current billing helper. It is null between operations, replaced by setup and purchaseItem,
     * and cleared by dispose; the callbacks check it for null and drop results that arrive after
     * disposal.
     */
    IabHelper helper;
    /**
     * A single listener, replaced by each setStateListener call and notified alongside the entries
     * in listeners.
     */
    StateListener stateListener;
    InitListener initListener;

    /**
     * Bound to the looper of the thread that created the manager; the setup callbacks post the
     * purchase launch, the query start and the dialogs here.
     */
    Handler handler = new Handler();
    /**
     * addListener appends without checking for duplicates, and no method here removes entries.
     */
    LinkedList<StateListener> listeners;

    /**
     * Each successful query merges in its SKU details map with putAll, so keys from a later query
     * overwrite earlier ones and older keys remain.
     */
    Inventory skuInventory = new Inventory();
    /**
     * Collects owned purchases from queries and from finished purchases; isRemoveAdsPurchased
     * reads the remove-ads entry here.
     */
    Inventory purchaseInventory = new Inventory();

    /**
     * One listener instance is shared by every inventory query this manager starts.
     */
    IabHelper.OnQueryInventoryFinishedListener inventoryListener = new InventoryListener(this);

    /**
     * The analytics event depends only on trackSuccess, but the rest runs only while the
     * remove-ads preference is unset, so repeat grants change nothing. Each non-null store item
     * has its IAB flag reset to false and its time reset to 0, then the remove-ads boolean is
     * written to the IAB preferences with apply, which writes to disk asynchronously.
     */
    static void removeAdsAndUnlockStickers(IabManager manager, boolean trackSuccess) {
        if (trackSuccess) {
            AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "Store", "RemoveAdsStatus", "Success");
        }
        if (!AppPreferences.hasRemovedAds(manager.context)) {
            LogUtils.info("IABManager", "removeAdsAndUnlockStikcers");
            for (StoreItem item : StoreManager.getInstance().getStoreItems()) {
                if (null != item) {
                    AppPreferences.setIabFlag(CollageMakerApplication.getAppContext(), item.packageName, false);
                    AppPreferences.setIabTime(CollageMakerApplication.getAppContext(), item.packageName, 0L);
                }
            }
            AppPreferences.getIabPreferences(manager.context).edit()
                    .putBoolean("com.photocollage.collagemaker.photoeditor.removeads", true).apply();
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private IabManager(Context context) {
        this.context = context;
        this.listeners = new LinkedList<>();
    }

    public final void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public final void setInitListener(InitListener initListener) {
        this.initListener = initListener;
    }

    public final void addListener(StateListener listener) {
        if (null != this.listeners) {
            this.listeners.add(listener);
        }
    }

    /**
     * Only the first caller's context is used, and converting it to the application context keeps
     * the singleton from holding an activity.
     */
    public static IabManager getInstance(Context context) {
        if (instance == null) {
            instance = new IabManager(context.getApplicationContext());
        }
        return instance;
    }

    // True while ads are not removed and no owned remove-ads purchase is known
    public final boolean isRemoveAdsPurchased() {
        boolean isPurchased = false;

        if (!AppPreferences.hasRemovedAds(this.context)) {
            Purchase purchase = this.purchaseInventory.getPurchase("com.photocollage.collagemaker.photoeditor.removeads");
            // State 0 is treated as owned here, as in the inventory listener. A null purchase (no
            // query has filled the inventory, or the item was never bought) or any other state
            // leaves the result true.
            if (null == purchase || purchase.purchaseState != 0) {
                isPurchased = true;
            }
        }

        return isPurchased;
    }

    public final Inventory getInventory() {
        return this.skuInventory;
    }

    public final Inventory getPurchaseInventory() {
        return this.purchaseInventory;
    }

    /**
     * Disposes any running helper, then starts a new setup with debug logging on. SetupCallback
     * queries the given SKUs on success and reports failure through the init listener.
     */
    public final void setup(List<String> skuItems) {
        LogUtils.info("IABManager", System.currentTimeMillis() + " start setup");
        this.dispose();

        this.helper = new IabHelper(this.context, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        this.helper.debugLog = true;
        this.helper.startSetup(new SetupCallback(this, skuItems));
    }

    /**
     * A null activity skips only the analytics event. The helper is then rebuilt as in setup, and
     * PurchaseSetupListener either launches the flow or posts a retry dialog. The retry dialog
     * calls this method again, so each retry starts from a fresh helper.
     */
    public final void purchaseItem(Activity activity, String sku, int requestCode) {
        if (activity != null) {
            com.jalralin.collagemaker.common.AnalyticsTracker
                    .sendFlowEvent(
                            CollageMakerApplication.getAppContext(),
                            "Store",
                            "ClickRemoveAds",
                            activity.getLocalClassName());
        }

        this.dispose();

        this.helper = new IabHelper(this.context, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        this.helper.debugLog = true;
        this.helper.startSetup(new PurchaseSetupListener(this, activity, sku, requestCode));
    }

    /**
     * Posting runs the launch later on the handler's thread; PurchaseTask skips it if the helper
     * was disposed in the meantime.
     */
    protected final void launchPurchaseFlow(Activity activity, String sku, int requestCode) {
        LogUtils.info("IABManager", "Launching purchase flow for item.");
        this.handler.post(new PurchaseTask(this, activity, sku, requestCode));
    }

    /**
     * The dialog is built on the stored application context; a BadTokenException from show is
     * caught and printed, so nothing reaches the caller. Cancel disposes the helper.
     */
    protected final void showErrorDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle(R.string.billing_error_title);
            builder.setMessage(R.string.billing_error_message);
            builder.setPositiveButton(R.string.ok, new ErrorDialogPositiveListener(this));
            builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
            builder.create();
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when no helper exists, for example after dispose, so results that arrive late
     * are reported as unhandled; otherwise it returns what the helper reports.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        LogUtils.info("IABManager", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (this.helper == null) {
            handled = false;
        } else if (this.helper.handleActivityResult(requestCode, resultCode, data)) {
            LogUtils.info("IABManager", "onActivityResult handled by IABUtil.");
            handled = true;
        }
        return handled;
    }

    /**
     * Tears the helper down inline. It marks setup as not done and unbinds the service connection
     * when a context exists, then clears the connection, the service, the purchase listener and
     * finally the helper reference. Unbind errors and any other exception are printed, so calling
     * dispose twice, or with no helper, just does nothing on the second pass.
     */
    protected final void dispose() {
        try {
            if (helper != null) {
                IabHelper iabHelper = helper;
                iabHelper.logDebug("Disposing.");
                iabHelper.setupDone = false;
                if (iabHelper.serviceConnection != null) {
                    iabHelper.logDebug("Unbinding from service.");
                    if (iabHelper.context != null) {
                        try {
                            iabHelper.context.unbindService(iabHelper.serviceConnection);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    iabHelper.serviceConnection = null;
                    iabHelper.service = null;
                    iabHelper.purchaseListener = null;
                }
                // Cleared even when no service was bound, so later callbacks see null and skip
                // their work.
                helper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is owned by the given activity, not the stored context. OK restarts purchaseItem
     * with the same arguments and Cancel disposes the helper; any exception while building or
     * showing the dialog is printed and swallowed.
     */
    static void showRetryDialog(IabManager manager, Activity activity, String sku, int requestCode) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.purchase_failed_title);
            builder.setMessage(R.string.purchase_failed_message);
            builder.setPositiveButton(R.string.ok,
                    new RetryPurchaseClickListener(manager, activity, sku, requestCode));
            builder.setNegativeButton(R.string.cancel,
                    new CancelClickListener(manager));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives true after a successful inventory query and false when setup, starting the query or
     * the query itself fails.
     */
    public interface InitListener {
        void onInitResult(boolean success);
    }

    /**
     * onPurchaseResult gets the requested SKU, not the purchase's own SKU; onInventoryQueried gets
     * whether the queried remove-ads purchase is in state 0.
     */
    public interface StateListener {
        void onPurchaseResult(String sku, boolean success);
        void onInventoryQueried(boolean hasRemovedAds);
    }
}
