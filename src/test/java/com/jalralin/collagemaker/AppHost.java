package com.jalralin.collagemaker;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.storeserver.StoreServer;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Paths;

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
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<MainActivity> cls = (Class<MainActivity>) Class.forName(launcher.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(cls, launcher).setup();
        settle();
        return controller;
    }

    /** Runs the main looper until background work (threads posting back to it) has finished. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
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
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                out.append(" #").append(view.getId());
            }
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
