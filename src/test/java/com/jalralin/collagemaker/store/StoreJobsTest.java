package com.jalralin.collagemaker.store;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.ImageSelectorActivity;
import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.collagemaker.activity.fragment.commonfragment.UnLockStickerFragment;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.iab.IabHelper;
import com.jalralin.collagemaker.iab.IabManager;
import com.jalralin.collagemaker.iab.Inventory;
import com.jalralin.collagemaker.iab.Purchase;
import com.photocollage.collagemaker.photoeditor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
    private final SharedPreferences iab = AppPreferences.getIabPreferences(app);

    /** The app's singletons outlive a test in Robolectric's class loader: start each test afresh. */
    @Before
    public void freshSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{StoreManager.class, IabManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        AppHost.serveStore();
    }

    @After
    public void noBilling() throws Exception {
        setBilling((String[]) null);
    }

    @Test
    public void shopButtonListsTheCataloguePacksInOrder() throws Exception {
        View list = openStore(AppHost.launch().get()).findViewById(R.id.recycleView);
        assertEquals(Arrays.asList("Remove Ads", "Cute Cats", "Tribal Tattoos"), titles(list, new ArrayList<>()));
        assertEquals("$0.99", ((TextView) find(row(list, "Tribal Tattoos"), R.id.btn_buy)).getText().toString());
    }

    @Test
    public void bannerOpensThePackDetail() throws Exception {
        MainActivity home = AppHost.launch().get();
        row(home.getWindow().getDecorView(), "Tribal Tattoos").performClick();
        AppHost.settle();
        View detail = home.findViewById(R.id.full_screen_fragment_for_store);
        assertNotNull(withText(detail, "A paid tattoo pack."));
        assertEquals("$0.99", ((TextView) find(find(detail, R.id.store_id_buy), R.id.store_text)).getText().toString());
    }

    @Test
    public void useReturnsTheDownloadedPackToHome() throws Exception {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        AppPreferences.setIabFlag(app, "cutecats", false);
        AppPreferences.setIabTime(app, "cutecats", System.currentTimeMillis());
        MainActivity home = AppHost.launch().get();
        for (int i = 0; i < 200 && !StoreManager.isDownloaded("cutecats"); i++) {
            Thread.sleep(25);
        }
        StoreActivity store = openStore(home);
        find(row(store.findViewById(R.id.recycleView), "Cute Cats"), R.id.store_id_use).performClick();
        assertTrue(store.isFinishing());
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
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        MainActivity home = AppHost.launch().get();
        find(row(home.getWindow().getDecorView(), "Cute Cats"), R.id.store_id_unlock).performClick();
        AppHost.settle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(UnLockStickerFragment.class.getName()));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.findViewById(R.id.tv_watch).performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(AppPreferences.isIabFlagEnabled(app, "cutecats"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        home.findViewById(R.id.tv_watch).performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(AppPreferences.isIabFlagEnabled(app, "cutecats"));
        assertEquals(app.getString(R.string.unlock_success), ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        long unlocked = iab.getLong("cutecatsTime", 0);
        assertTrue(System.currentTimeMillis() - unlocked < 60_000);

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
        row(home.getWindow().getDecorView(), "Tribal Tattoos").performClick();
        AppHost.settle();
        home.findViewById(R.id.store_id_buy).performClick();
        AppHost.settle();
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.purchase_failed_title), shadowOf(failed).getTitle().toString());
        failed.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNotNull(home.findViewById(R.id.store_id_buy));

        home.onBackPressed();
        AppHost.settle();
        openStore(home).findViewById(R.id.btn_restore).performClick();
        AppHost.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(AppPreferences.isIabFlagEnabled(app, "tribal"));
        assertFalse(AppPreferences.hasRemovedAds(app));
    }

    @Test
    public void paidBillingRestoresAnOwnedPackAndRemoveAdsUnlocksEveryPack() throws Exception {
        StoreActivity store = openStore(AppHost.launch().get());
        setBilling(TRIBAL);
        store.findViewById(R.id.btn_restore).performClick();
        AppHost.settle();
        assertEquals(app.getString(R.string.restore_success), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.isIabFlagEnabled(app, "tribal"));
        assertTrue(AppPreferences.isIabFlagEnabled(app, "cutecats"));

        View list = store.findViewById(R.id.recycleView);
        row(list, "Remove Ads").performClick();
        AppHost.settle();
        View[] buy = all(store.getWindow().getDecorView(), R.id.btn_buy, new ArrayList<>()).toArray(new View[0]);
        buy[buy.length - 1].performClick();
        AppHost.settle();
        assertTrue(AppPreferences.hasRemovedAds(app));
        assertFalse(AppPreferences.isIabFlagEnabled(app, "cutecats"));
        assertFalse(AppPreferences.isIabFlagEnabled(app, "tribal"));
        assertEquals(Arrays.asList("Cute Cats", "Tribal Tattoos"), titles(list, new ArrayList<>()));
        assertNull(withText(store.getWindow().getDecorView(), "Remove Ads"));
    }

    /** A billing service that completes every purchase and owns the given products. */
    private static void setBilling(String... owned) throws Exception {
        Class<?> billing = Class.forName(IabHelper.class.getName() + "$Billing");
        Field map = Inventory.class.getDeclaredField("purchaseMap");
        map.setAccessible(true);
        Field hook = IabHelper.class.getDeclaredField("billing");
        hook.setAccessible(true);
        hook.set(null, owned == null ? null : Proxy.newProxyInstance(billing.getClassLoader(), new Class<?>[]{billing},
                (proxy, method, args) -> {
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
        Intent intent = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(StoreActivity.class.getName(), intent.getComponent().getClassName());
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        AppHost.settle();
        return store;
    }

    private static List<String> titles(View view, List<String> out) {
        if (view.getId() == R.id.store_title) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            titles(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static List<View> all(View view, int id, List<View> out) {
        if (view.getId() == id && view.isShown()) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), id, out);
        }
        return out;
    }

    private static View find(View root, int id) {
        List<View> found = all(root, id, new ArrayList<>());
        return found.isEmpty() ? null : found.get(0);
    }

    private static View withText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The banner row whose title is this. */
    private static View row(View root, String title) {
        return (View) withText(root, title).getParent().getParent();
    }
}
