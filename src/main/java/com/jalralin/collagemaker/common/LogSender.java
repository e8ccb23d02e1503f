/*
 * Gathers the app's log files, zips them, builds a form-style request body with device details and
 * the encoded archive, and posts bytes to a log server. The methods' inputs line up with each
 * other. getLogFilePaths yields the existing paths that zipFiles takes, zipFiles writes an archive
 * that buildMailBody reads and then deletes, and buildMailBody returns text that sendLog can post
 * as bytes. The two static URL fields are state shared across calls, and every sendLog call
 * overwrites them.
 */
package com.jalralin.collagemaker.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.jalralin.baseutils.utils.EncodeUtils;
import com.jalralin.baseutils.utils.FileUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.MemoryInfo;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.SdCardUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LogSender {
    /**
     * These initial values are replaced at the start of each sendLog call before any connection
     * opens.
     */
    private static String errorServiceUrl = "https://www.log-server-one.example/errorService.php";
    private static String errorZipServiceUrl = "https://www.log-server-one.example/error_service_zip.php";

    /**
     * bArr is written as-is, so the caller must already have it in the form-urlencoded layout the
     * Content-Type header declares. Every Exception and Error is caught and printed, and the
     * method returns nothing, so callers can't detect failure. Success shows only as the analytics
     * event and, when z is true, the cleared Crash_Log_File preference.
     */
    public static void sendLog(Context context, byte[] bArr, boolean z) {
        InputStreamReader inputStreamReader = null;
        OutputStream outputStream = null;
        try {
            // The log server host is chosen by a stored preference
            if (AppPreferences.getPreferences(context).getBoolean("logServerUseJalraLinHost", false)) {
                errorServiceUrl = "https://www.log-server-two.example/errorService.php";
                errorZipServiceUrl = "https://www.log-server-two.example/error_service_zip.php";
            } else {
                errorServiceUrl = "https://www.log-server-three.example/errorService.php";
                errorZipServiceUrl = "https://www.log-server-three.example/error_service_zip.php";
            }
            // Only the zip endpoint is opened; the preference check above chooses its host, with
            // the third host as the default when the flag is unset.
            URL url = new URL(errorZipServiceUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            // Connecting and reading block the calling thread for up to 10 seconds each. On
            // Android's main thread the network call would throw, and the generic catch below
            // would absorb the exception.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpURLConnection.setRequestProperty("Charset", "utf-8");
            httpURLConnection.connect();
            outputStream = httpURLConnection.getOutputStream();
            outputStream.write(bArr);
            int responseCode = httpURLConnection.getResponseCode();
            LogUtils.log("LogUtils", "ResponseCode :" + responseCode);
            // Only HTTP 200 counts as success. With any other code, the method logs the code and
            // disconnects, records no event and leaves the preference untouched.
            if (200 == responseCode) {
                inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
                char[] cArr = new char[1024];
                StringBuffer stringBuffer = new StringBuffer();
                // Reads the response body to its end in 1024-char chunks.
                while (true) {
                    int read = inputStreamReader.read(cArr);
                    if (read == -1) {
                        break;
                    }
                    stringBuffer.append(cArr, 0, read);
                }
                Log.e("LogUtils", "Response:" + responseCode);
                if (z) {
                    AnalyticsTracker.sendFlowEvent(context, "LogUtils", "SendNativeCrashLog", "Success");
                    AppPreferences.getPreferences(context).edit().putString("Crash_Log_File", null).apply();
                } else {
                    AnalyticsTracker.sendFlowEvent(context, "LogUtils", "SendLog", "Success");
                }
            }
            // Reached only when no exception was thrown; on failure, the finally block closes the
            // streams but skips the disconnect.
            httpURLConnection.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            // Flushes and closes the request stream, and closes the response reader if one was
            // opened.
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * str is the path of the file to attach, and str2 is a label placed after "inCollage_". For
     * example, str2 "Crash" with version name 2.1 and code 21 gives "inCollage_Crash V2.1_21",
     * then lines of model, OS, screen, storage, memory, time zone and the stored UUID.
     */
    public static String buildMailBody(Context context, String str, String str2) {
        int i = 0;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(new StringBuffer().append("to=").append(URLEncoder.encode("support@mail.example")).append("&version=").append(ScreenUtils.getVersionCode(context)).append("&data=").toString());
        stringBuffer.append(new StringBuffer().append(new StringBuffer().append("inCollage_").append(str2).append(" V").append(ScreenUtils.getVersionName(context)).append("_" + ScreenUtils.getVersionCode(context) + "\n\n").append("Model:").append(Build.MODEL).append(",OS:v").append(Build.VERSION.RELEASE).append(",ScreenSize:").append(context.getResources().getDisplayMetrics().widthPixels).append("x").append(context.getResources().getDisplayMetrics().heightPixels).append(",Screen density:").append(context.getResources().getDisplayMetrics().densityDpi).append(",Total Internal Space:").append(SdCardUtils.getTotalInternalSpace() + "M").append(",Total External Space:").append(SdCardUtils.getTotalExternalSpace() + "M").append(",Free Internal Space:").append(SdCardUtils.getFreeInternalSpace() + "M").append(",Free External Space:").append(SdCardUtils.getFreeExternalSpace() + "M").append(",Free Space For Saving:").append(SdCardUtils.getAvailableBytes(AppPreferences.getSavePath(context)) / 1024.0f / 1024.0f + "M").append(",Total Memory:").append(MemoryInfo.getTotalMemory()).append(",Max Memory:").append(MemoryInfo.getMaxMemory()).append(",Free Memory:").append(MemoryInfo.getFreeMemory()).append("M,").append(TimeZone.getDefault().getDisplayName(false, 0)).append(",ID:").append(AppPreferences.getUuid(context)).append("\n\n").toString()).append("\n\n").toString());
        // The zip key is always appended, so if the file can't be read, the body ends in an empty
        // "&zip=".
        stringBuffer.append("&zip=");
        try {
            // The first pass only counts bytes so that the second pass can allocate an array of
            // the exact file length and fill it with a single read.
            FileInputStream fileInputStream = new FileInputStream(new File(str));
            byte[] bArr = new byte[8196];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                i += read;
            }
            fileInputStream.close();
            FileInputStream fileInputStream2 = new FileInputStream(new File(str));
            byte[] bArr2 = new byte[i];
            fileInputStream2.read(bArr2);
            fileInputStream2.close();
            stringBuffer.append(URLEncoder.encode(EncodeUtils.encode(bArr2)));
            // The file is deleted only after it has been read and encoded, so calling this again
            // with the same path produces a body with no attachment.
            FileUtils.deleteFile(str);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * Checks four fixed log names under the log directory and returns the absolute paths of those
     * that exist; the list is empty when none do. LogUtils.flush runs before the existence checks.
     */
    public static List<String> getLogFilePaths(Context context) {
        String logDir = AppUtils.getLogDir(context);
        ArrayList arrayList = new ArrayList();
        arrayList.add(logDir + "/incollage0.log");
        arrayList.add(logDir + "/incollage1.log");
        arrayList.add(logDir + "/incollageservice0.log");
        arrayList.add(logDir + "/incollageservice1.log");
        LogUtils.flush();
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            File file = new File((String) it.next());
            if (file.exists()) {
                arrayList2.add(file.getAbsolutePath());
            }
        }
        return arrayList2;
    }

    /**
     * Returns false only for an empty list. Otherwise it returns true even if an IOException
     * stopped the archive, or if every file was empty and the archive has no entries. Entries use
     * the bare file name, so two paths ending in the same name throw a zip exception, which is
     * caught, and the method still returns true.
     */
    public static boolean zipFiles(List<String> list, String str) {
        if (list.isEmpty()) {
            return false;
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(str);
            ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));
            byte[] bArr = new byte[1024];
            for (String str2 : list) {
                File file = new File(str2);
                // Empty files are left out of the archive
                if (file.length() > 0) {
                    fileInputStream = new FileInputStream(file);
                    zipOutputStream.putNextEntry(new ZipEntry(file.getName()));
                    while (true) {
                        int read = fileInputStream.read(bArr);
                        // A read of zero or -1 ends the copy of the current file.
                        if (read <= 0) {
                            break;
                        }
                        zipOutputStream.write(bArr, 0, read);
                    }
                    zipOutputStream.closeEntry();
                    fileInputStream.close();
                }
            }
            zipOutputStream.flush();
            zipOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // On success the zip stream has already closed fileOutputStream. This block covers
            // early exits, and it closes only the last input stream that was opened.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
