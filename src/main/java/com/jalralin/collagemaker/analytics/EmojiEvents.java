/*
 * Reports a chosen emoji to the secondary tracker under "ImageEdit"/"Emoji". The label is the
 * first argument, a slash, and the file name taken from the second argument.
 */
package com.jalralin.collagemaker.analytics;

import android.text.TextUtils;

import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.common.SecondaryTracker;

public final class EmojiEvents extends AnalyticsBase {
    public static void logEmoji(String str, String str2) {
        String str3 = "";
        // With an empty or null path the label ends in a bare slash, for example "pack/".
        if (!TextUtils.isEmpty(str2)) {
            str3 = UriUtils.getFileName(str2);
        }
        SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "Emoji", str + "/" + str3);
    }
}
