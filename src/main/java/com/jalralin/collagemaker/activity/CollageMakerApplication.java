/*
 * Sets up process-wide state when the application starts. It swaps AsyncTask's default executor
 * for a five-thread pool by reflection, starts Crashlytics through Fabric, and stores the
 * application context and a main-looper Handler in static fields. It then sets up logging and
 * clears cloud files, and it starts a thread to probe the maximum texture size only while the
 * stored value is negative.
 */
package com.jalralin.collagemaker.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.AppUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CollageMakerApplication extends MultiDexApplication {
    private static Context appContext;
    private static Handler mainHandler;
    private static int mainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        // The empty task is executed first, so its class is at hand for the reflective lookup;
        // getMethod also searches inherited public methods.
        AsyncTask<Object, Void, Object> backgroundTask = new EmptyBackgroundTask(this).execute();
        try {
            Class[] arrayClass = new Class[]{Executor.class};
            Method method = backgroundTask.getClass().getMethod("setDefaultExecutor", arrayClass);
            method.setAccessible(true);
            // The receiver is null because the method is invoked as a static one; any reflection
            // failure is only printed, and startup goes on.
            method.invoke(null, Executors.newFixedThreadPool(5));
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        } catch (IllegalArgumentException e4) {
            e4.printStackTrace();
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
        }
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        appContext = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new LooperRunnable(this)).start();
        // onCreate runs on the main thread, so this records the main thread's id.
        mainThreadId = android.os.Process.myTid();
        LogUtils.init(AppUtils.getLogDir(this));
        AppUtils.clearCloudFiles(this);
        if (AppPreferences.getMaxTextureSize(this) < 0) {
            new Thread(new MaxTextureSizeChecker(this)).start();
        }
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
