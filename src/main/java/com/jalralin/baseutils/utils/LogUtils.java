package com.jalralin.baseutils.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

/**
 * Logging through android.util.Log: log is debug level, info, w and logError the others. The lines
 * are also kept for the log folder that init names: flush() (and every 64 KB of lines) appends
 * them to incollage0.log there; a full file becomes incollage1.log and a new one starts.
 */
public final class LogUtils {
    private static final long FILE_SIZE = 1024 * 1024;
    private static final StringBuilder lines = new StringBuilder();
    private static String logDir;

    public static synchronized void init(String dir) {
        logDir = dir;
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
        keep("D", tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        keep("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        keep("W", tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
        keep("E", tag, msg);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
        keep("E", tag, msg + "\n" + Log.getStackTraceString(throwable));
    }

    private static synchronized void keep(String level, String tag, String msg) {
        lines.append(String.format(Locale.US, "%tF %<tT %s/%s: %s%n", System.currentTimeMillis(), level, tag, msg));
        if (lines.length() > 64 * 1024) {
            flush();
        }
    }

    /** Writes the lines kept so far to the log file; called before the log files are read. */
    public static synchronized void flush() {
        if (logDir != null) {
            File file = new File(logDir, "incollage0.log");
            if (file.length() > FILE_SIZE) {
                File second = new File(logDir, "incollage1.log");
                second.delete();
                file.renameTo(second);
            }
            file.getParentFile().mkdirs();
            try (Writer out = new FileWriter(file, true)) {
                out.write(lines.toString());
            } catch (IOException e) {
                Log.w("LogUtils", "flush " + file + ": " + e);
            }
        }
        lines.setLength(0);
    }
}
