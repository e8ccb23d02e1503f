package com.jalralin.collagemaker;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalralin.baseutils.utils.ClickUtils;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.activity.ImageSelectorActivity;
import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.collagemaker.iab.IabManager;
import com.jalralin.collagemaker.model.stickermodel.RecentStickerStore;
import com.jalralin.collagemaker.photoproc.adjustdrag.ItemAdjustDragHelper;
import com.jalralin.collagemaker.photoproc.glitems.GlItemsManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.jalralin.collagemaker.store.StoreManager;
import com.jalralin.storeserver.StoreServer;
import com.photocollage.collagemaker.photoeditor.R;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android does (Application, then the launcher activity) under Robolectric, and acts as its user. */
public final class AppHost {
    private static HttpServer storeServer;
    private static Application resetFor;

    /** Serves the store catalogue of stubs/store-data on this machine and points the app at it. */
    public static void serveStore() throws IOException {
        if (storeServer == null) {
            storeServer = StoreServer.start(Paths.get("stubs/store-data"), 0);
            System.setProperty("collagemaker.store.url",
                    "http://localhost:" + storeServer.getAddress().getPort() + "/");
        }
    }

    /**
     * Once a test (a new process on a device): drops what the app keeps in statics, which outlive a
     * test in Robolectric: its singletons, recent stickers, event-bus subscribers and click times
     * (the clock restarts with each test).
     */
    static void reset() throws Exception {
        if (resetFor == RuntimeEnvironment.getApplication()) {
            return;
        }
        resetFor = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{ItemManager.class, PhotoGridManager.class, StoreManager.class, IabManager.class}) {
            field(c, "instance").set(null, null);
        }
        field(EventBus.class, "defaultInstance").set(null, null);
        ((Map<?, ?>) field(ClickUtils.class, "lastClickTimes").get(null)).clear();
        ItemAdjustDragHelper.reset();
        RecentStickerStore.clearCache();
        GlItemsManager.getInstance().release();
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The launcher activity of the manifest, created, started and resumed. */
    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> launch() throws Exception {
        reset();
        // at each launch: the activities opened before in this test are never destroyed, so drop their subscriptions
        field(EventBus.class, "defaultInstance").set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start((Class<MainActivity>) Class.forName(launcher.getComponent().getClassName()), launcher);
    }

    /** The activity of the intent, created, started and resumed. */
    public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) throws Exception {
        reset();
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller;
    }

    /** The activity that from started last, created, started and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Grants the storage permission the app asks for, as a user who said yes once. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Another app that takes the intent (a gallery, a camera). */
    public static void otherApp(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * Photos on the device: one JPEG per colour (64x48, a white square in the top-left corner) in
     * DCIM/folder, listed by a stand-in MediaStore provider.
     */
    public static List<String> photos(String folder, int... colors) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(colors[i]);
            Paint white = new Paint();
            white.setColor(Color.WHITE);
            canvas.drawRect(0, 0, 16, 16, white);
            File file = new File(dir, "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            paths.add(file.getAbsolutePath());
        }
        // The native runtime builds its JNI class table on the first decode; a device has it ready
        // before the app starts, while a first decode on two worker threads at once aborts the JVM.
        BitmapFactory.decodeFile(paths.get(0));
        Provider.paths.addAll(0, paths);
        Robolectric.setupContentProvider(Provider.class, MediaStore.AUTHORITY);
        return paths;
    }

    /**
     * Stand-in for other apps' providers: MediaStore lists the photos made by photos(); others
     * serve files by path (content://authority/path), refused under /private.
     */
    public static class Provider extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (!MediaStore.AUTHORITY.equals(uri.getAuthority())) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            if (uri.getPath().startsWith("/private")) {
                throw new SecurityException("no grant");
            }
            if (MediaStore.AUTHORITY.equals(uri.getAuthority())) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The picker as the home button opens it, with the photos (made by photos()) tapped and, for
     * more than one, applied.
     */
    public static ImageSelectorActivity pick(int homeButton, List<String> photos) throws Exception {
        MainActivity home = launch().get();
        home.findViewById(homeButton).performClick();
        ImageSelectorActivity picker = AppHost.<ImageSelectorActivity>follow(home).get();
        for (String path : photos) {
            tap(picker, path);
        }
        if (photos.size() > 1) {
            picker.findViewById(R.id.btn_apply).performClick();
        }
        settle();
        return picker;
    }

    /** The grid editor as the picker opens it on the photos: single edit for one photo, collage for more. */
    public static ImageEditActivity openEditor(List<String> photos) throws Exception {
        return AppHost.<ImageEditActivity>follow(pick(photos.size() == 1 ? R.id.home_edit : R.id.home_collage, photos)).get();
    }

    /** Taps the tool of the editor's menu with this ItemEvent id. */
    public static void menu(Activity editor, int tool) throws InterruptedException {
        click(editor.findViewById(R.id.edit_tools_menu).findViewById(tool));
    }

    /** A click on the view, then time passes. */
    public static void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /** Taps the picker's cell that shows the photo (its tag is the path). */
    public static void tap(Activity picker, String path) {
        View cell = view(picker.getWindow().getDecorView(), v -> path.equals(v.getTag()));
        if (cell == null) {
            throw new AssertionError("no cell of " + path);
        }
        cell.performClick();
        settleQuickly();
    }

    /** A finger's tap on the middle of the view. */
    public static void tap(View view) throws InterruptedException {
        assertNotNull(view);
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** The list's row at position, scrolled into view. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        settle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * A finger put down at the first point (x, y in the view), moved through the others and lifted
     * at the last; then time passes.
     */
    public static void touch(View view, float... xy) throws InterruptedException {
        for (int i = 0; i < xy.length; i += 2) {
            press(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        press(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        settle();
    }

    /** One finger event at x, y of the view, sent through its window as a user's touch. */
    public static void press(View view, int action, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0));
    }

    /** Drags the crop frame's bottom-right corner across half the width of a photo made by photos(), then applies. */
    public static void cropLeftHalf(Activity crop) {
        View view = crop.findViewById(R.id.crop_view);
        float scale = Math.min(view.getWidth() / 64f, view.getHeight() / 48f);
        float right = (view.getWidth() + 64 * scale) / 2;
        float bottom = (view.getHeight() + 48 * scale) / 2;
        press(view, MotionEvent.ACTION_DOWN, right - 1, bottom - 1);
        press(view, MotionEvent.ACTION_MOVE, right - 16 * scale - 1, bottom - 1);
        press(view, MotionEvent.ACTION_MOVE, right - 32 * scale - 1, bottom - 1);
        crop.findViewById(R.id.btn_apply).performClick();
    }

    /** Lets time pass as on a device: the clock moves on in small steps while other threads work. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }

    /** Runs what is due on the main looper now. */
    public static void settleQuickly() {
        ShadowLooper.idleMainLooper();
    }

    /** The view as drawn. */
    public static Bitmap shot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether each channel of the colours differs by less than tolerance. */
    public static boolean near(int expected, int actual, int tolerance) {
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) >= tolerance) {
                return false;
            }
        }
        return true;
    }

    public static void assertColor(int expected, int actual) {
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), diff < 24);
    }

    /** A template polygon without its closing (-1, mask) point. */
    public static List<PointF> polygon(PointF[] points) {
        List<PointF> polygon = new ArrayList<>();
        for (PointF p : points) {
            if (p.x >= 0) {
                polygon.add(p);
            }
        }
        return polygon;
    }

    /** The views under root (itself first, depth first) that pass the test. */
    public static List<View> views(View root, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        if (test.test(root)) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), test));
        }
        return found;
    }

    /** The first view under root that passes the test, or null. */
    public static View view(View root, Predicate<View> test) {
        List<View> found = views(root, test);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A readable dump of the view tree: class, id name, text, visibility. */
    public static String dump(View view) {
        StringBuilder out = new StringBuilder();
        dump(view, 0, out);
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            out.append(" #").append(view.getId() >>> 24 == 0 ? String.valueOf(view.getId())
                    : view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() == View.INVISIBLE) {
            out.append(" (invisible)");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
