/*
 * Drives the store screens from the home activity under Robolectric: listing packs, opening a
 * pack's detail, using a downloaded pack, the timed unlock, failed and paid purchases, and
 * restore. Views are found by walking the window with AppHost helpers, and a row is taken to be
 * the grandparent of its title text. Billing is replaced through reflection by a proxy in
 * IabHelper's static hook, which the after-step clears. Pack state is read back through
 * AppPreferences flags and times held in the IAB shared preferences.
 */
package com.jalralin.collagemaker.store;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.ImageSelectorActivity;
import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.collagemaker.activity.fragment.commonfragment.UnLockStickerFragment;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.iab.IabHelper;
import com.jalralin.collagemaker.iab.Inventory;
import com.jalralin.collagemaker.iab.Purchase;
import com.photocollage.collagemaker.photoeditor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store jobs (browse, detail, use, unlock, buy, remove ads, restore) from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class StoreJobsTest {
    private static final String REMOVE_ADS = "com.photocollage.collagemaker.photoeditor.removeads";
    private static final String TRIBAL = "com.photocollage.collagemaker.photoeditor.tribal";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read directly so the test can check the raw "cutecatsTime" key that the unlock writes.
     */
    private final SharedPreferences iab = AppPreferences.getIabPreferences(app);

    @Before
    public void serveStore() throws Exception {
        AppHost.serveStore();
    }

    @After
    public void noBilling() throws Exception {
        // The cast makes the varargs parameter itself null rather than an array holding one null,
        // so setBilling removes the hook instead of installing a proxy.
        setBilling((String[]) null);
    }

    @Test
    public void shopButtonListsTheCataloguePacksInOrder() throws Exception {
        View list = openStore(AppHost.launch().get()).findViewById(R.id.recycleView);
        // Row order as shown; the paid-billing test later expects "Remove Ads" to drop out of this
        // same list.
        assertEquals(Arrays.asList("Remove Ads", "Cute Cats", "Tribal Tattoos", "Body Abs", "Tattoos"), titles(list));
        assertEquals("$0.99", ((TextView) find(row(list, "Tribal Tattoos"), R.id.btn_buy)).getText().toString());
    }

    @Test
    public void bannerOpensThePackDetail() throws Exception {
        MainActivity home = AppHost.launch().get();
        AppHost.click(row(home.getWindow().getDecorView(), "Tribal Tattoos"));
        View detail = home.findViewById(R.id.full_screen_fragment_for_store);
        assertNotNull(withText(detail, "A paid tattoo pack."));
        assertEquals("$0.99", ((TextView) find(find(detail, R.id.store_id_buy), R.id.store_text)).getText().toString());
    }

    @Test
    public void useReturnsTheDownloadedPackToHome() throws Exception {
        AppHost.grantStorage();
        // Seeds cutecats with its flag off and the current time before launch, so the later expiry
        // check does not turn it back on.
        AppPreferences.setIabFlag(app, "cutecats", false);
        AppPreferences.setIabTime(app, "cutecats", System.currentTimeMillis());
        MainActivity home = AppHost.launch().get();
        // Polls at most 200 times 25 ms, about 5 seconds, for the pack download to finish, since
        // the Use button is looked up right after.
        for (int i = 0; i < 200 && !StoreManager.isDownloaded("cutecats"); i++) {
            Thread.sleep(25);
        }
        StoreActivity store = openStore(home);
        find(row(store.findViewById(R.id.recycleView), "Cute Cats"), R.id.store_id_use).performClick();
        assertTrue(store.isFinishing());
        // Robolectric does not pass results between activities by itself, so the store's result is
        // handed to home by hand; home then starts the image picker with the pack name and type 1.
        Intent result = shadowOf(store).getResultIntent();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(store).getResultCode(), result);
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("cutecats", picker.getStringExtra("STORE_STICKER_NAME"));
        assertEquals(1, picker.getIntExtra("STORE_STICKER_TYPE", 0));
    }

    @Test
    public void unlockOpensAPackFor24HoursOnlineThenItLocksAgain() throws Exception {
        AppHost.grantStorage();
        MainActivity home = AppHost.launch().get();
        AppHost.click(find(row(home.getWindow().getDecorView(), "Cute Cats"), R.id.store_id_unlock));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(UnLockStickerFragment.class.getName()));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the watch click must fail: a network_error toast, and the flag
        // stays on.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.findViewById(R.id.tv_watch).performClick();
        // Lets delayed main-thread work of up to 4 seconds run before the checks.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(AppPreferences.isIabFlagEnabled(app, "cutecats"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        home.findViewById(R.id.tv_watch).performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(AppPreferences.isIabFlagEnabled(app, "cutecats"));
        assertEquals(app.getString(R.string.unlock_success), ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        // The unlock must have written a time within the last minute.
        long unlocked = iab.getLong("cutecatsTime", 0);
        assertTrue(System.currentTimeMillis() - unlocked < 60_000);

        // Runs the expiry task directly instead of waiting on a timer. With the time 23 hours back
        // the flag stays off; at 25 hours back the run turns it on again.
        StoreExpiryTimerTask expiry = new StoreExpiryTimerTask(StoreManager.getInstance());
        AppPreferences.setIabTime(app, "cutecats", unlocked - 23 * 3600_000L);
        expiry.run();
        assertFalse(AppPreferences.isIabFlagEnabled(app, "cutecats"));
        AppPreferences.setIabTime(app, "cutecats", unlocked - 25 * 3600_000L);
        expiry.run();
        assertTrue(AppPreferences.isIabFlagEnabled(app, "cutecats"));
    }

    @Test
    public void buyAndRestoreEndUnpaidAndThePackStaysLocked() throws Exception {
        MainActivity home = AppHost.launch().get();
        AppHost.click(row(home.getWindow().getDecorView(), "Tribal Tattoos"));
        View detail = home.findViewById(R.id.full_screen_fragment_for_store);
        AppHost.click(find(detail, R.id.store_id_buy));
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.purchase_failed_title), shadowOf(failed).getTitle().toString());
        // Dismissing the failure dialog leaves the detail's buy button visible.
        failed.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNotNull(find(detail, R.id.store_id_buy));

        home.onBackPressed();
        AppHost.settle();
        // Clicking the price text inside the banner row, not the row itself, which opens the
        // detail, must start a second purchase.
        AppHost.click(withText(row(home.getWindow().getDecorView(), "Tribal Tattoos"), "$0.99")); // the banner's price
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A different dialog object proves a new failure was shown, not the first one read again.
        assertNotSame(failed, again);
        assertEquals(app.getString(R.string.purchase_failed_title), shadowOf(again).getTitle().toString());
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.click(openStore(home).findViewById(R.id.btn_restore));
        // With no billing hook, restore shows no toast and changes nothing: tribal keeps its flag
        // and ads are not removed.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(AppPreferences.isIabFlagEnabled(app, "tribal"));
        assertFalse(AppPreferences.hasRemovedAds(app));
    }

    @Test
    public void paidBillingRestoresAnOwnedPackAndRemoveAdsUnlocksEveryPack() throws Exception {
        StoreActivity store = openStore(AppHost.launch().get());
        // Installed after the store opens; the proxy reports tribal as owned on the next restore.
        setBilling(TRIBAL);
        AppHost.click(store.findViewById(R.id.btn_restore));
        assertEquals(app.getString(R.string.restore_success), ShadowToast.getTextOfLatestToast());
        // Restore clears only the owned pack's flag; cutecats keeps its flag on.
        assertFalse(AppPreferences.isIabFlagEnabled(app, "tribal"));
        assertTrue(AppPreferences.isIabFlagEnabled(app, "cutecats"));

        View list = store.findViewById(R.id.recycleView);
        AppHost.click(row(list, "Remove Ads"));
        // The list rows also have shown btn_buy views, so the last match in view order is taken as
        // the one opened by the Remove Ads row.
        List<View> buy = AppHost.views(store.getWindow().getDecorView(), v -> v.getId() == R.id.btn_buy && v.isShown());
        AppHost.click(buy.get(buy.size() - 1));
        assertTrue(AppPreferences.hasRemovedAds(app));
        // Removing ads clears every pack flag and takes the Remove Ads row out of the list.
        assertFalse(AppPreferences.isIabFlagEnabled(app, "cutecats"));
        assertFalse(AppPreferences.isIabFlagEnabled(app, "tribal"));
        assertEquals(Arrays.asList("Cute Cats", "Tribal Tattoos", "Body Abs", "Tattoos"), titles(list));
        assertNull(withText(store.getWindow().getDecorView(), "Remove Ads"));
    }

    /** A billing service that completes every purchase and owns the given products. */
    private static void setBilling(String... owned) throws Exception {
        // Billing is a nested type of IabHelper and the hook a static field, so reflection reaches
        // both.
        Class<?> billing = Class.forName(IabHelper.class.getName() + "$Billing");
        Field map = Inventory.class.getDeclaredField("purchaseMap");
        map.setAccessible(true);
        Field hook = IabHelper.class.getDeclaredField("billing");
        hook.setAccessible(true);
        hook.set(null, owned == null ? null : Proxy.newProxyInstance(billing.getClassLoader(), new Class<?>[]{billing},
                (proxy, method, args) -> {
                    // Any purchase succeeds and returns a Purchase for the requested product id
                    // (args[0]). Every other call returns a fresh Inventory whose purchase map
                    // holds one Purchase per owned id.
                    if (method.getName().equals("purchase")) {
                        return new Purchase((String) args[0], 0);
                    }
                    Inventory inventory = new Inventory();
                    for (String sku : owned) {
                        ((Map<String, Purchase>) map.get(inventory)).put(sku, new Purchase(sku, 0));
                    }
                    return inventory;
                }));
    }

    private static StoreActivity openStore(MainActivity home) throws Exception {
        home.findViewById(R.id.btn_shop).performClick();
        // Peek leaves the started intent queued, so the use test can later take it with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(StoreActivity.class.getName(), intent.getComponent().getClassName());
        return AppHost.start(StoreActivity.class, intent).get();
    }

    private static List<String> titles(View root) {
        return AppHost.views(root, v -> v.getId() == R.id.store_title).stream()
                .map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }

    private static View find(View root, int id) {
        // Only shown views match, so hidden views with the same id elsewhere in the tree are
        // skipped.
        return AppHost.view(root, v -> v.getId() == id && v.isShown());
    }

    private static View withText(View root, String text) {
        return AppHost.view(root, v -> v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The banner row whose title is this. */
    private static View row(View root, String title) {
        // Relies on the title sitting two levels below the row; a change in the row layout's
        // nesting breaks every row lookup.
        return (View) withText(root, title).getParent().getParent();
    }
}
