package com.jalralin.collagemaker.footprint;

import android.text.TextUtils;

/**
 * The screen a process last entered and whether it left it, stored as "pid|finished|screenName".
 */
public final class FootPrint {
    public boolean finished;
    public String screenName;
    public int pid;

    /** Parses what toString() writes; null for an empty or malformed string. */
    public static FootPrint fromString(String s) {
        String[] parts = TextUtils.isEmpty(s) ? new String[0] : s.split("\\|", 3);
        if (parts.length < 3) {
            return null;
        }
        FootPrint footPrint = new FootPrint();
        try {
            footPrint.pid = Integer.parseInt(parts[0]);
        } catch (NumberFormatException e) {
            return null;
        }
        footPrint.finished = Boolean.parseBoolean(parts[1]);
        footPrint.screenName = parts[2];
        return footPrint;
    }

    @Override
    public String toString() {
        return pid + "|" + finished + "|" + screenName;
    }
}
