/*
 * Stores a record of the screen the user last entered in shared preferences, as a string under
 * "SCREEN_FOOTPRINT" that carries the screen name, an unfinished flag and the current process id;
 * loadFootPrint parses that string back through FootPrint.fromString.
 */
package com.jalralin.collagemaker.footprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;

public final class FootPrintManager {
    public static FootPrint loadFootPrint(Context context) {
        return FootPrint.fromString(AppPreferences.getPreferences(context).getString("SCREEN_FOOTPRINT", ""));
    }

    public static void saveFootPrint(Context context, String str) {
        FootPrint loadFootPrint = loadFootPrint(context);
        // A new record is written only if none could be loaded, the stored one is not finished, or
        // it already names this screen; a finished record for another screen is left untouched.
        if (loadFootPrint == null || !loadFootPrint.finished || loadFootPrint.screenName.equals(str)) {
            SharedPreferences preferences = AppPreferences.getPreferences(context);
            FootPrint footPrint = new FootPrint();
            footPrint.finished = false;
            footPrint.screenName = str;
            footPrint.pid = Process.myPid();
            // commit() writes synchronously, so the record is on disk before the method returns.
            preferences.edit().putString("SCREEN_FOOTPRINT", footPrint.toString()).commit();
            LogUtils.log("FootPrint", footPrint.toString());
        }
    }
}
