/*
 * Gathers static, stateless helpers that read the context's resources, configuration and package
 * manager: display metrics for dp conversion and screen size, layout checks (tablet, landscape,
 * right-to-left), version and install checks, store launching, resource URIs and ids, timestamped
 * file names and stack-trace logging. The size helpers all read getDisplayMetrics. The version and
 * install helpers share getPackageInfo, which turns an unknown package into null.
 */
package com.jalralin.baseutils.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display metrics and dp/px, locale, package and resource helpers.
 */
public final class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        // Math.round rounds half up, so density 1.5 and 5 dp give 7.5, which becomes 8 pixels.
        return Math.round(dp * getDisplayMetrics(context).density);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * The screen height less the status bar.
     */
    public static int getActivityHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the system has no such dimension, which the id > 0 check
        // relies on.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // With no status bar dimension the full height is returned; for example, 1920 less a 72 px
        // bar gives 1848.
        return getScreenHeight(context) - (id > 0 ? res.getDimensionPixelSize(id) : 0);
    }

    /**
     * True on large and extra-large screens.
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits of screenLayout. The size constants rise from small to
        // extra-large, so both large and extra-large pass the >= test.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isRtl(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // The direction comes from the configured locale alone, not from the laid-out views.
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // 0 stands in for the app's own package info not being found.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    /**
     * The language code of the current locale, e.g. "en".
     */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra detail; only NameNotFoundException is caught, so other
            // failures propagate.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Opens the store page of the package, in the web browser when no store app is there.
     */
    public static void openAppStore(Context context, String packageName) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start the
        // screen.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same intent is reused with only its data replaced, so the action and flags carry
            // over. If no browser handles it either, the exception propagates to the caller.
            context.startActivity(intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * An android.resource URI naming the resource by type and entry name, e.g.
     * android.resource://pkg/drawable/pattern_basic_001; null for an unknown id.
     */
    public static Uri getResourceUri(Context context, int resId) {
        Resources res = context.getResources();
        try {
            // Both name lookups throw NotFoundException for an unknown id, which the catch turns
            // into null.
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/"
                    + res.getResourceTypeName(resId) + "/" + res.getResourceEntryName(resId));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * The id of the drawable with this name, or 0.
     */
    public static int getResIdByName(Context context, String name) {
        // Only the drawable type in this app's own package is searched.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * prefix + a timestamp + ext, numbered (_1, _2, ...) while such a file already exists.
     */
    public static String generateFilePath(String prefix, String ext) {
        // Locale.US keeps the digits ASCII on any device. The stamp has second resolution, so two
        // calls within one second share a base; the loop then makes IMG_<stamp>.jpg into
        // IMG_<stamp>_1.jpg.
        String base = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String path = base + ext;
        for (int i = 1; new File(path).exists(); i++) {
            path = base + "_" + i + ext;
        }
        return path;
    }

    public static void dumpStackTrace() {
        // A new Throwable records the current call stack without being thrown, and the stack is
        // logged at debug level.
        Log.d("ScreenUtils", Log.getStackTraceString(new Throwable()));
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
