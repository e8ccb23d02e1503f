package com.jalralin.collagemaker.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.jalralin.collagemaker.appdata.AppConstants;
import com.jalralin.collagemaker.appdata.AppPreferences;

import java.util.Locale;

/**
 * The app language: the choice among AppConstants.LANGUAGE_NAMES is stored as a locale tag in
 * AppPreferences "language"; with none stored the system language is used.
 */
public final class ActivityUtils {
    /** Locale tags in the order of AppConstants.LANGUAGE_NAMES. */
    private static final String[] LANGUAGE_TAGS = {"en", "da", "de", "es", "fr", "hi", "it", "ja",
            "ko", "nl", "pl", "pt-BR", "ru", "sk", "ar", "zh-CN", "zh-TW", "in", "th", "tr", "vi", "cs"};

    public static CharSequence[] getLanguageNames() {
        return AppConstants.LANGUAGE_NAMES;
    }

    /** Index of the app language in getLanguageNames(); English (0) when none matches. */
    public static int getLanguageIndex(Context context) {
        Locale locale = getLocale(context);
        int index = 0;
        for (int i = 0; i < LANGUAGE_TAGS.length; i++) {
            Locale tag = toLocale(LANGUAGE_TAGS[i]);
            if (tag.getLanguage().equals(locale.getLanguage())) {
                // A country match wins over a language-only match, e.g. zh-TW over zh-CN.
                if (tag.getCountry().equals(locale.getCountry())) {
                    return i;
                }
                if (index == 0) {
                    index = i;
                }
            }
        }
        return index;
    }

    public static String getLanguageName(Context context) {
        return AppConstants.LANGUAGE_NAMES[getLanguageIndex(context)];
    }

    /** Stores language index and applies it to the app at once. */
    public static void setLanguage(Activity activity, int index) {
        if (index < 0 || index >= LANGUAGE_TAGS.length) {
            return;
        }
        AppPreferences.setLanguage(activity, LANGUAGE_TAGS[index]);
        applyLocale(activity.getApplicationContext().getResources(), getLocale(activity));
        initActivity(activity);
    }

    /** Applies the app language to the resources of activity. */
    public static void initActivity(Activity activity) {
        applyLocale(activity.getResources(), getLocale(activity));
    }

    /** A context for attachBaseContext that carries the app language. */
    public static Context wrapContext(Context base) {
        if (TextUtils.isEmpty(AppPreferences.getLanguage(base)) || Build.VERSION.SDK_INT < 17) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(getLocale(base));
        return base.createConfigurationContext(config);
    }

    private static Locale getLocale(Context context) {
        String tag = AppPreferences.getLanguage(context);
        return TextUtils.isEmpty(tag) ? Locale.getDefault() : toLocale(tag);
    }

    private static Locale toLocale(String tag) {
        String[] parts = tag.split("-");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
