package com.jalralin.collagemaker;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalralin.baseutils.utils.ClickUtils;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.activity.ImageSelectorActivity;
import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.storeserver.StoreServer;
import com.photocollage.collagemaker.photoeditor.R;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android does (Application, then the launcher activity) under Robolectric. */
public final class AppHost {
    private static HttpServer storeServer;

    /** Serves the store catalogue of stubs/store-data on this machine and points the app at it. */
    public static void serveStore() throws IOException {
        if (storeServer == null) {
            storeServer = StoreServer.start(Paths.get("stubs/store-data"), 0);
            System.setProperty("collagemaker.store.url",
                    "http://localhost:" + storeServer.getAddress().getPort() + "/");
        }
    }

    /** The launcher activity of the manifest, created, started and resumed. */
    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> launch() throws Exception {
        // a new start as a new process: no event-bus subscriber (Robolectric never destroys earlier
        // activities) and no click time (the clock restarts with each test) is left from before
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field clicks = ClickUtils.class.getDeclaredField("lastClickTimes");
        clicks.setAccessible(true);
        ((Map<?, ?>) clicks.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<MainActivity> cls = (Class<MainActivity>) Class.forName(launcher.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(cls, launcher).setup();
        settle();
        return controller;
    }

    /** Grants the storage permission the app asks for, as a user who said yes once. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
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
        MediaStoreFake.paths.addAll(0, paths);
        Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
        return paths;
    }

    /** Stand-in for the device's MediaStore: lists the photos made by photos(). */
    public static class MediaStoreFake extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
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

    /** The activity that from started last, created, started and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller;
    }

    /** Taps the picker's cell that shows the photo (its tag is the path). */
    public static void tap(Activity picker, String path) {
        View cell = find(picker.getWindow().getDecorView(), path);
        if (cell == null) {
            throw new AssertionError("no cell of " + path);
        }
        cell.performClick();
        settleQuickly();
    }

    private static View find(View view, String tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The editor as the picker opens it on the photos (made by photos()): the home entry (single
     * edit for one photo, collage for more), each photo tapped, then apply; the grid loaded.
     */
    public static ImageEditActivity openEditor(List<String> photos) throws Exception {
        MainActivity home = launch().get();
        home.findViewById(photos.size() == 1 ? R.id.home_edit : R.id.home_collage).performClick();
        ImageSelectorActivity picker = AppHost.<ImageSelectorActivity>follow(home).get();
        for (String path : photos) {
            tap(picker, path);
        }
        if (photos.size() > 1) {
            picker.findViewById(R.id.btn_apply).performClick();
        }
        settle();
        return AppHost.<ImageEditActivity>follow(picker).get();
    }

    /** Runs the main looper until background work (threads posting back to it) has finished. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs what is due on the main looper now. */
    public static void settleQuickly() {
        ShadowLooper.idleMainLooper();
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
