/*
 * Static helpers for a collage app: sharing a saved file to any app or to one chosen package,
 * building and checking folders under the user's save path, showing toasts and error dialogs, and
 * gathering device and version details for feedback mail and analytics. Every sharing helper
 * builds an ACTION_SEND intent and sets AppState.isSharing once the start call returns. Above API
 * 23 the intent gets a content URI from the app's FileProvider; on older devices it gets a plain
 * file URI. The folder helpers derive from AppPreferences.getSavePath and create the folder on
 * each call. The toast helpers share one cached Toast, and error messages are posted to the UI
 * thread through runnables so callers on worker threads can use them.
 */
package com.jalralin.collagemaker.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralin.baseutils.utils.FileNameHelper;
import com.jalralin.baseutils.utils.FileUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.MemoryInfo;
import com.jalralin.baseutils.utils.SdCardUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.appdata.AppConstants;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.AppState;
import com.photocollage.collagemaker.photoeditor.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Holds only static members and reads the application context from CollageMakerApplication rather
 * than keeping a context of its own.
 */
public final class AppUtils {
    /**
     * One Toast is reused by showToast and showToastAtOffset, so a new message replaces the text
     * of the one on screen instead of queuing behind it; it is created lazily on first use with
     * the application context.
     */
    private static Toast s_toast;

    public static  String TEMP_SUFFIX = ".temp";
    /**
     * Appended to the package name to form the FileProvider authority, for example the package
     * name followed by ".fileprovider"; getUriForFile needs this to match a provider registered by
     * the app, or the lookup fails.
     */
    public static String FILE_PROVIDER_SUFFIX = ".fileprovider";
    
    /**
     * Gives the same value as getPackageName on any context of the app, read through the
     * application context so no caller context is needed.
     */
    public static String getPackageName2() {
    	return CollageMakerApplication.getAppContext().getPackageName();
    }
    
    /**
     * Joins the preferred save path, folder and file name with slashes: save path P, folder
     * "stickers" and file "a.png" give "P/stickers/a.png". Nothing is created or checked.
     */
    public static String buildFilePath(Context context, String folder, String filename) {
        return AppPreferences.getSavePath(context) + "/" + folder + "/" + filename;
    }

    public static Context getAppContext() {
        return CollageMakerApplication.getAppContext();
    }

    /**
     * Reads the name string through the application context, so it can be called without an
     * activity.
     */
    public static String getAppName() {
        Resources res = CollageMakerApplication.getAppContext().getResources();
        return res.getString(R.string.g1);
    }

    /**
     * Resolves a color resource id to its packed ARGB int using the application's resources rather
     * than an activity theme.
     */
    public static int getColor2(int id) {
        Resources res = CollageMakerApplication.getAppContext().getResources();
        return res.getColor(id);
    }

    /**
     * Sends the file at path file, with MIME type type, to whichever app the user picks. It uses
     * request code 4 so the calling activity can recognise the return in onActivityResult.
     */
    public static void shareImage(Activity activity, String file, String type) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        File imageFile = new File(file);
        if (Build.VERSION.SDK_INT > 23) {
            try {
                Uri uri = FileProvider.getUriForFile(activity,
                        CollageMakerApplication.getAppContext().getPackageName() + FILE_PROVIDER_SUFFIX, imageFile);
                LogUtils.log("File Selector", "The selected file shared: " + uri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setDataAndType(uri, type);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // Both extras are attached only in this branch; they carry the source path and a
                // self-share marker along with the intent.
                shareIntent.putExtra("EXTRA_KEY_SHARE_SELF", true);
                shareIntent.putExtra("EXTRA_KEY_IMAGE_FILE_PATH", file);
            } catch (IllegalArgumentException e) {
                LogUtils.logError("File Selector", "The selected file can't be shared: " + imageFile.toString(), e);
            }
        } else {
            // Below API 24 a raw file URI is accepted, so no read grant is added, and setType is
            // used instead of setDataAndType.
            Uri uri = Uri.fromFile(imageFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(type);
            // setFlags replaces every flag set so far, unlike addFlags in the other branch.
            shareIntent.setFlags(4194304);
        }

        try {
            // AppState.isSharing is set only after the start call returns; when no app can handle
            // the intent, the exception is printed and the flag stays unchanged.
            activity.startActivityForResult(shareIntent,4);
            AppState.isSharing = true;
        }  catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Routes through shareToApp with the hard-coded package, which also makes shareToApp use
     * request code 5 and prepare that app's folders.
     */
    public static void shareToInstagram(Activity activity, String file, String type) {
        shareToApp(activity, "com.instagram.android", file, type);
    }
    /**
     * Launches the hard-coded package if it is installed; otherwise it shows the shared no-app
     * dialog, offering a download or cancel.
     */
    public static void openInstagram(Activity activity) {
        if(ScreenUtils.isAppInstalled(activity, "com.instagram.android")) {
            try {
                // Any failure to build or start the launch intent is caught below and only logged.
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                activity.startActivity(launchIntent);
            } catch (Exception e) {
                LogUtils.log("AppUtils", "openInstagram failed : " + e);
                e.printStackTrace();
            }
        } else {
            String appName = "Instagram";
            Dialog dialog = new Dialog(activity);
            // Feature 1 is Window.FEATURE_NO_TITLE and must be requested before setContentView;
            // the transparent background lets the layout draw its own frame.
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.no_app_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            String mContent = String.format(activity.getString(R.string.app_not_installed), appName);
            String mDownLoadApp = String.format(activity.getString(R.string.download_app), appName.toUpperCase());

            TextView mNoTitle = (TextView) dialog.findViewById(R.id.no_app_dialog_title);
            TextView mNoContent = (TextView) dialog.findViewById(R.id.no_app_dialog_content);
            TextView mDownAppBtn = (TextView) dialog.findViewById(R.id.btn_download_app);
            TextView mCancelBtn = (TextView) dialog.findViewById(R.id.btn_cancel);
            TextView mShareOtherBtn = (TextView) dialog.findViewById(R.id.btn_share_with_other_app);
            ViewUtils.applyTypeface(mCancelBtn, activity);
            mNoTitle.setText(mContent);
            // The content text is cleared and the share-with-other button hidden because this path
            // has no file to share.
            mNoContent.setText("");
            mDownAppBtn.setText(mDownLoadApp);
            mShareOtherBtn.setVisibility(View.GONE);

            dialog.show();
            // Listeners are attached after show(). The download listener receives the package to
            // look up, and the cancel listener needs only the dialog to dismiss.
            mDownAppBtn.setOnClickListener(new ShareDownloadListener(dialog, activity, "com.instagram.android"));
            mCancelBtn.setOnClickListener(new CancelClickListener(dialog));
        }
    }

    /**
     * Shares a file to one target package, or falls back to a dialog. If the package is installed
     * and file is non-empty, a targeted intent is built and started. If the package is missing or
     * the start throws, and file is non-empty, a dialog offers a download, a share to any other
     * app, or cancel. With an empty or null file nothing is started and no dialog appears.
     */
    public static void shareToApp(Activity activity, String packageName, String file, String type) {
        boolean isInstagram = false;
        // TextUtils.equals tolerates a null packageName, so the flag is simply false in that case.
        if(TextUtils.equals(packageName, "com.instagram.android")) {
           isInstagram = true;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Tracks whether a targeted share was started; it turns true once the intent is built and
        // back to false if starting it throws, which switches to the fallback below.
        boolean success = false;
        if(ScreenUtils.isAppInstalled(activity, packageName) && !TextUtils.isEmpty(file)){
            // setPackage restricts resolution to that one app, so ActivityNotFoundException is
            // possible when it has no matching ACTION_SEND activity for the type.
            shareIntent.setPackage(packageName);
            // Set before the URI is created, so a FileProvider failure still starts the targeted
            // intent without a stream rather than leading to the fallback dialog.
            success = true;
            File imageFile = new File(file);
            if (Build.VERSION.SDK_INT > 23) {
                try {
                    Uri uri = FileProvider.getUriForFile(activity,
                            CollageMakerApplication.getAppContext().getPackageName() + FILE_PROVIDER_SUFFIX, imageFile);
                    LogUtils.log("File Selector", "The selected file shared: " + uri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setDataAndType(uri, type);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (IllegalArgumentException e) {
                    LogUtils.logError("File Selector", "The selected file can't be shared: " + imageFile.toString(), e);
                }
            } else {
                Uri uri = Uri.fromFile(imageFile);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType(type);
                shareIntent.setFlags(4194304);
            }
            // For the hard-coded package only, makes sure several folders exist under that app's
            // external data directory before sending. Each mkdirs runs only when its folder is
            // missing.
            if(isInstagram) {
                String androidFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/com.instagram.android";
                File file3 = new File(androidFilePath + "/files/videos");
                if (!file3.exists()) {
                    file3.mkdirs();
                }
                File file7 = new File(androidFilePath + "/files/covers");
                if (!file7.exists()) {
                    file7.mkdirs();
                }
                File file44 = new File(androidFilePath + "/files/music");
                if (!file44.exists()) {
                    file44.mkdirs();
                }
                File file2 = new File(androidFilePath + "/files/rendered_videos");
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                File file6 = new File(androidFilePath + "/caches");
                if (!file6.exists()) {
                    file6.mkdirs();
                }
            }
        }

            // Request code 5 marks the hard-coded package and 4 every other target, so
            // onActivityResult can tell them apart; topActivity is recorded only when a targeted
            // share starts.
            if (success) {
                try {
                    activity.startActivityForResult(shareIntent, isInstagram ? 5 : 4);
                    AppState.isSharing = true;
                    AppState.topActivity = activity;
                } catch (ActivityNotFoundException e) {
                    success = false;
                }
            }
        // Reached when the app is missing or the targeted start threw. The untargeted intent2 is
        // built the same way as above but without setPackage, so any capable app can take it.
        if (!success && !TextUtils.isEmpty(file)) {
            File fileImage = new File(file);
            // The literal action and extra names equal Intent.ACTION_SEND and Intent.EXTRA_STREAM,
            // and flag 1 equals FLAG_GRANT_READ_URI_PERMISSION.
            Intent intent2 = new Intent("android.intent.action.SEND");
            if (Build.VERSION.SDK_INT > 23) {
                try {
                    Uri uri = FileProvider.getUriForFile(activity, CollageMakerApplication.getAppContext().getPackageName() + FILE_PROVIDER_SUFFIX, fileImage);
                    intent2.addFlags(1);
                    intent2.setDataAndType(uri, type);
                    intent2.putExtra("android.intent.extra.STREAM", uri);
                } catch (IllegalArgumentException e2) {
                    LogUtils.log("File Selector", "The selected file can't be shared: " + fileImage.toString());
                }
            } else {
                intent2.putExtra("android.intent.extra.STREAM", Uri.fromFile(fileImage));
                intent2.setType(type);
                intent2.setFlags(4194304);
            }
            Dialog dialog;
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.no_app_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Maps a few known package names to a display name. Any other package leaves the name
            // empty, so the formatted title, content and button text show no app name.
            String appName = "";
            if (packageName.equals("com.instagram.android")) {
                appName = "Instagram";
            } else if (packageName.equals("com.facebook.katana")) {
                appName = "Facebook";
            } else if (packageName.equals("com.twitter.android")) {
                appName = "Twitter";
            } else if (packageName.equals("com.whatsapp")) {
                appName = "Whatsapp";
            } else if (packageName.equals("com.facebook.orca")) {
                appName = "Messenger";
            } else if (packageName.equals("com.google.android.youtube")) {
                appName = "YouTube";
            }
            String mTitle = String.format(activity.getString(R.string.app_not_installed), appName);
            String mContent = String.format(activity.getString(R.string.install_app_to_share), appName);
            String mDownLoadApp = String.format(activity.getString(R.string.download_app), appName.toUpperCase());
            TextView mNoTitle = (TextView) dialog.findViewById(R.id.no_app_dialog_title);
            TextView mNoContent = (TextView) dialog.findViewById(R.id.no_app_dialog_content);
            TextView mDownAppBtn = (TextView) dialog.findViewById(R.id.btn_download_app);
            TextView mCancelBtn = (TextView) dialog.findViewById(R.id.btn_cancel);
            ViewUtils.applyTypeface(mCancelBtn, activity);
            mNoTitle.setText(mTitle);
            mNoContent.setText(mContent);
            mDownAppBtn.setText(mDownLoadApp);
            dialog.show();
            dialog.findViewById(R.id.btn_download_app).setOnClickListener(new ShareDownloadListener(dialog, activity, packageName));
            // The share-other listener gets the untargeted intent2, while the download listener
            // gets the original packageName.
            dialog.findViewById(R.id.btn_share_with_other_app).setOnClickListener(new ShareOtherListener(activity, intent2, dialog));
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(dialog));
        }
    }

    /**
     * Works like shareImage but starts the intent with startActivity, so no result comes back. It
     * attaches the path and self-share extras on every API level.
     */
    public static void shareFile(Activity activity, String file, String type) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        File imageFile = new File(file);
        LogUtils.log("File Selector", "包名" + activity.getApplicationContext().getPackageName());
        if (Build.VERSION.SDK_INT > 23) {
            try {
                Uri uri = FileProvider.getUriForFile(activity,
                        CollageMakerApplication.getAppContext().getPackageName() + FILE_PROVIDER_SUFFIX, imageFile);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setDataAndType(uri, type);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            } catch (IllegalArgumentException e) {
                LogUtils.logError("File Selector", "The selected file can't be shared: " + imageFile.toString(), e);
            }
        } else {
            Uri uri = Uri.fromFile(imageFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(type);
            shareIntent.setFlags(4194304);
        }
        shareIntent.putExtra("EXTRA_KEY_SHARE_SELF", true);
        shareIntent.putExtra("EXTRA_KEY_IMAGE_FILE_PATH", file);
        try {
            activity.startActivity(shareIntent);
            AppState.isSharing = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fixed folder under the external storage root, not under the preferred save path. If
     * a plain file already holds that name, it is deleted so the folder can be made. The path
     * string is returned whether or not the folder now exists.
     */
    public static String getSaveRootDir() {
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/inCollage";
        File saveDir = new File(savePath);
        if (saveDir.exists() && !saveDir.isDirectory()) {
            saveDir.delete();
        }
        if (!saveDir.exists()) {
            // mkdirs is tried a second time when the first attempt fails and the path is still not
            // a folder; the combined outcome is discarded.
            if (!saveDir.mkdirs() && !saveDir.isDirectory() && !saveDir.mkdirs() && saveDir.isDirectory()) {}
        }
        return savePath;
    }

    /**
     * Posts the toast work to the UI thread so it can be called from a background thread; saveFlag
     * is handed to ToastRunnable as is.
     */
    public static void showToastOnUiThread(Activity activity, String saveFlag) {
        activity.runOnUiThread(new ToastRunnable(activity, saveFlag));
    }

    /**
     * Turns a numeric error code into a readable label for logs and events, always appending the
     * code after an underscore. The labels fall into ranges by prefix: 0–3, 256–262, 512–518 and
     * 768–773. For example, 257 gives "ERROR_SAVE_IMAGE_NO_ENOUGH_SPACE_257", and an unlisted code
     * such as 4 gives "ERROR_UNKNOWN_4".
     */
    public static String getErrorName(int errorCode) {
        String errorName = "ERROR_UNKNOWN";
        switch (errorCode) {
            case 0:
                errorName = "ERROR_OK";
                break;
            case 1:
                errorName = "ERROR_SD_NOT_MOUNTED";
                break;
            case 2:
                errorName = "ERROR_SD_CREATE_SAVE_FOLDER_FAILED";
                break;
            case 3:
                errorName = "ERROR_SD_CREATE_SAVE_FOLDER_FAILED_EXCEPTION";
                break;
            case 256:
                errorName = "ERROR_SAVE_IMAGE_SD_NOT_MOUNTED";
                break;
            case 257:
                errorName = "ERROR_SAVE_IMAGE_NO_ENOUGH_SPACE";
                break;
            case 258:
                errorName = "ERROR_SAVE_IMAGE_FILE_NOT_FOUND";
                break;
            case 259:
                errorName = "ERROR_SAVE_IMAGE_IO_EXCEPTION";
                break;
            case 260:
                errorName = "ERROR_SAVE_IMAGE_OHER_EXCEPTION";
                break;
            case 261:
                errorName = "ERROR_SAVE_IMAGE_OOM";
                break;
            case 262:
                errorName = "ERROR_SAVE_IMAGE_APPLY_FILTER_FAILED";
                break;
            case 512:
                errorName = "ERROR_APPLY_IAMGE_FILTER_INVALID_IMAGE_SIZE";
                break;
            case 513:
                errorName = "ERROR_APPLY_IAMGE_FILTER_LOAD_IMAGE_FAILED";
                break;
            case 514:
                errorName = "ERROR_APPLY_IAMGE_FILTER_SAVE_FILTERED_IMAGE_EXCEPTION";
                break;
            case 515:
                errorName = "ERROR_APPLY_IAMGE_FILTER_NO_BITMAP_CREATED";
                break;
            case 516:
                errorName = "ERROR_APPLY_IAMGE_FILTER_NPE";
                break;
            case 517:
                errorName = "ERROR_APPLY_IAMGE_FILTER_FINAL_OOM";
                break;
            case 518:
                errorName = "ERROR_APPLY_IAMGE_FILTER_OTHER_ERROR";
                break;
            case 768:
                errorName = "ERROR_LOAD_IMAGE_FILE_NOT_FOUND";
                break;
            case 769:
                errorName = "ERROR_LOAD_IMAGE_IO_EXCEPTION";
                break;
            case 770:
                errorName = "ERROR_LOAD_IMAGE_NPE";
                break;
            case 771:
                errorName = "ERROR_LOAD_IMAGE_FILE_SECURITY_EXCEPTION";
                break;
            case 772:
                errorName = "ERROR_LOAD_IMAGE_INVALID_IMAGE_SIZE";
                break;
            case 773:
                errorName = "ERROR_LOAD_IMAGE_FAILED_NO_EXCEPTION";
                break;
            default:
                break;
        }

        errorName = errorName + "_" + errorCode;
        return errorName;
    }

    /**
     * Like showToastOnUiThread, but it also passes the error code to ErrorToastRunnable.
     */
    public static void showErrorOnUiThread(Activity activity, String saveFlag, int errorCode) {
        activity.runOnUiThread(new ErrorToastRunnable(activity, saveFlag, errorCode));
    }

    /**
     * Shows msg in an error dialog, posted to the UI thread.
     */
    public static void showErrorDialog(Activity activity, String msg) {
        // Passes error code 0, the value getErrorName labels ERROR_OK, so only msg distinguishes
        // this dialog.
        activity.runOnUiThread(new ErrorDialogRunnable(msg, activity, 0));
    }

    /**
     * Builds the generic error message by formatting the app name into a string resource; only the
     * code differs between the calls from checkSaveDirectory.
     */
    private static void showErrorDialog(Activity activity, int errorCode) {
        Resources resources = activity.getResources();
        String appName = resources.getString(R.string.app_name);
        final String msg = String.format(activity.getString(R.string.error_dialog_message), appName);
        activity.runOnUiThread(new ErrorDialogRunnable(msg, activity, errorCode));
    }

    /**
     * Returns true only if the preferred save folder already exists or could be created, and is
     * writable. Each failure shows an error dialog with its own code (2 when mkdirs fails, 3 on an
     * exception, 4 when not writable) and sends an analytics event with the path as its value.
     */
    public static boolean checkSaveDirectory(final Activity activity) {
        boolean ret = false;

        String path = AppPreferences.getSavePath(activity);
        try {
            File file = new File(path);
            if (!file.exists()) {
                String eventLabel = "FailedToCreateSaveFolder";
                if (!file.mkdirs()) {
                    showErrorDialog(activity, 2);
                    AnalyticsTracker.sendImageEvent(activity, activity.getClass().getSimpleName(), eventLabel, path);
                } else {
                    ret = true;
                }
            } else {
                ret = true;
            }
        } catch(Exception e) {
            String eventLabel = "FailedToCreateSaveFolderWithException";
            showErrorDialog(activity, 3);
            e.printStackTrace();
            AnalyticsTracker.sendImageEvent(activity, activity.getClass().getSimpleName(), eventLabel, path);
            ret = false;
        }

        // The writability check runs only once the folder is known to exist, so a missing folder
        // produces one dialog, not two.
        if (ret) {
            if (!FileUtils.isWritable(path)) {
                showErrorDialog(activity, 4);
                String eventLabel = "SavePathIsNotWritable";
                AnalyticsTracker.sendImageEvent(activity, activity.getClass().getSimpleName(), eventLabel, path);
                ret = false;
            }
        }

        return ret;
    }

    /**
     * Places the toast bottom-centre, 161 dp above the bottom edge, converted to pixels for the
     * current screen; duration goes straight to setDuration.
     */
    public static void showToast(String msg, int duration) {
        if (s_toast == null) {
            s_toast = Toast.makeText(CollageMakerApplication.getAppContext(), msg, duration);
        }
        s_toast.setText(msg);
        s_toast.setDuration(duration);
        s_toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, ScreenUtils.dp2px(CollageMakerApplication.getAppContext(), 161f));
        s_toast.show();
    }
    
    /**
     * Uses the same shared toast, but offset is taken as pixels without conversion and the
     * duration is fixed at 3000.
     */
    public static void showToastAtOffset(String msg, final int offset) {
        if (s_toast == null) {
            s_toast = Toast.makeText(CollageMakerApplication.getAppContext(), msg, 3000);
        }
        s_toast.setText(msg);
        s_toast.setDuration(3000);
        s_toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, offset);
        s_toast.show();
    }

    /**
     * Each folder helper from here on appends one fixed name to the save path and calls createDirs
     * on every call, so a folder deleted between uses is made again. The returned path has no
     * trailing slash.
     */
    public static String getLogDir(Context context) {
        String logDir = AppPreferences.getSavePath(context) + "/.log";
        FileUtils.createDirs(logDir);
        return logDir;
    }

    public static String getCacheDir(Context context) {
        String cacheDir = AppPreferences.getSavePath(context) + "/.cache";
        FileUtils.createDirs(cacheDir);
        return cacheDir;
    }

    public static String getStickerDir(Context context) {
        String stickerDir = AppPreferences.getSavePath(context) + "/.sticker";
        FileUtils.createDirs(stickerDir);
        return stickerDir;
    }

    public static String getDiskCacheDir(Context context) {
        String cacheDir = AppPreferences.getSavePath(context) + "/.diskCache";
        FileUtils.createDirs(cacheDir);
        return cacheDir;
    }

    public static String getFacebookDir(Context context) {
        String facebookDir = AppPreferences.getSavePath(context) + "/Facebook";
        FileUtils.createDirs(facebookDir);
        return facebookDir;
    }

    public static String getInstagramDir(Context context) {
        String instagramDir = AppPreferences.getSavePath(context) + "/Instagram";
        FileUtils.createDirs(instagramDir);
        return instagramDir;
    }

    /**
     * Private, so only copyCloudImage and clearCloudFiles reach the folder holding copied images.
     */
    private static String getCloudDir(Context context) {
        String cloudDir = AppPreferences.getSavePath(context) + "/.clound";
        FileUtils.createDirs(cloudDir);
        return cloudDir;
    }

    /**
     * Deletes plain files in the cloud folder but leaves subfolders in place; any exception is
     * printed and ignored.
     */
    public static void clearCloudFiles(Context context) {
        try {
            File file = new File(getCloudDir(context));
            File[] child = file.listFiles();
            for(File f : child) {
                if(f.isFile()) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the version stored for the user equals the installed version code.
     */
    public static boolean isVersionSame(Context context) {
        return AppPreferences.getNewUserVersion(context) == ScreenUtils.getVersionCode(context);
    }

    /**
     * A missing key reads as -1, which is below any installed version code, so this returns true
     * until a version at least as new as the current one is stored. Stored 12 with code 13 gives
     * true; stored 13 gives false.
     */
    public static boolean shouldShowAnimCircle(Context context) {
        SharedPreferences preferences = AppPreferences.getPreferences(context);
        int version = preferences.getInt("ShowAnimCircleVersion", -1);
        return version < ScreenUtils.getVersionCode(context);
    }

    /**
     * Requires both the device check and the stored flag; the flag defaults to false when it was
     * never written.
     */
    public static boolean hasFacebookLogin(Context context) {
        return DeviceUtils.canUseFacebook(context)
                && AppPreferences.getPreferences(context).getBoolean("hasFacebook", false);
    }

    /**
     * Returns a readable file path for uri. When UriUtils resolves a path, that path is returned
     * as is. Otherwise the content is copied into the cloud folder under a millisecond timestamp
     * name ending in ".cloud", and null is returned if the copy fails.
     */
    public static String copyCloudImage(Context context, Uri uri) {
        String cloudImagePath = UriUtils.getPath(context, uri);
        if(cloudImagePath == null) {
            cloudImagePath = getCloudDir(context) + "/inCollage_" + new SimpleDateFormat("yyyyMMdd_HHmmss.SSS").format(new Date()) + ".cloud";
            LogUtils.log("AppUtils", "copyCloudImageToFile : " + cloudImagePath);
            boolean result = FileUtils.copyUriToFile(context, uri, cloudImagePath);
            if (!result) {
                cloudImagePath = null;
            }
        }

        return cloudImagePath;
    }

    /**
     * Opens a mail composer with the user's text, a block of device and storage details, and any
     * existing log files attached through FileProvider. If the package info lookup fails, the
     * version stays "unknown" and the code stays 0.
     */
    public static void sendFeedbackEmail(Activity activity, String content, String subject) {
        String versionString = "unknown";
        int versionCode = 0;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionString = "v"+packageInfo.versionName;

            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        StringBuffer contentBuffer = new StringBuffer();
        // Five line breaks separate the user's text from the appended details; null or empty
        // content gets no separator.
        if (content != null && !content.equals("")) {
            contentBuffer.append(content);
            contentBuffer.append("\n\n\n\n\n");
        }
        contentBuffer.append("inCollage ");
        contentBuffer.append(versionString);
        contentBuffer.append("_" + versionCode);
        contentBuffer.append("\n\n");
        contentBuffer.append("Model:");
        contentBuffer.append(android.os.Build.MODEL);
        contentBuffer.append("GPUModel:");
        contentBuffer.append(AppPreferences.getGpuModel(activity));
        contentBuffer.append(",");
        contentBuffer.append("OS:");
        contentBuffer.append("v" + android.os.Build.VERSION.RELEASE);
        contentBuffer.append(",");
        contentBuffer.append("CPU:");
        contentBuffer.append(android.os.Build.CPU_ABI);
        contentBuffer.append(",");
        contentBuffer.append("ScreenSize:");
        contentBuffer.append(activity.getResources().getDisplayMetrics().widthPixels);
        contentBuffer.append("x");
        contentBuffer.append(activity.getResources().getDisplayMetrics().heightPixels);
        contentBuffer.append(",");
        contentBuffer.append("Screen density:");
        contentBuffer.append(activity.getResources().getDisplayMetrics().densityDpi);
        contentBuffer.append(",");
        contentBuffer.append("Total Internal Space:");
        contentBuffer.append(SdCardUtils.getTotalInternalSpace()+"M");
        contentBuffer.append(",");
        contentBuffer.append("Total External Space:");
        contentBuffer.append(SdCardUtils.getTotalExternalSpace()+"M");
        contentBuffer.append(",");
        contentBuffer.append("Free Internal Space:");
        contentBuffer.append(SdCardUtils.getFreeInternalSpace()+"M");
        contentBuffer.append(",");
        contentBuffer.append("Free External Space:");
        contentBuffer.append(SdCardUtils.getFreeExternalSpace()+"M");
        contentBuffer.append(",");
        contentBuffer.append("Free Space For Saving:");
        // Free bytes at the save path are divided by 1024 twice to give megabytes as a float, so
        // 1572864 bytes gives "1.5M".
        contentBuffer.append(SdCardUtils.getAvailableBytes(AppPreferences.getSavePath(activity))/1024f/1024f+"M");
        contentBuffer.append(",");
        contentBuffer.append("Total Memory:");
        contentBuffer.append(MemoryInfo.getTotalMemory());
        contentBuffer.append(",");
        contentBuffer.append("Free Memory:");
        contentBuffer.append(MemoryInfo.getFreeMemory());
        contentBuffer.append("M,");
        contentBuffer.append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

        final Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("application/octet-stream");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});

        // The subject carries the version string, so subject "Feedback" with version name 2.1
        // gives "Feedback v2.1".
        final String emailSubject = subject + " " + versionString;
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, contentBuffer.toString());
        LogUtils.log(activity.getClass().getSimpleName(), "BasicInfo="+contentBuffer.toString());

        // Flushing first makes buffered log lines reach the files before they are attached.
        LogUtils.flush();

        final String logDir = AppUtils.getLogDir(activity);
        ArrayList<Uri> uris = new ArrayList<Uri>();
        // Only these three log file names are looked for. Each is attached only if it exists, and
        // the stream extra is left out when none do.
        File logfile = new File(logDir+"/incollage0.log");
        if (logfile.exists()) {
            Uri apkURI = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + FILE_PROVIDER_SUFFIX, logfile);
            uris.add(apkURI);
        }
        logfile = new File(logDir+"/incollage1.log");
        if (logfile.exists()) {
            Uri apkURI = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + FILE_PROVIDER_SUFFIX, logfile);
            uris.add(apkURI);
        }
        logfile = new File(logDir+"/instashotservice0.log");
        if (logfile.exists()) {
            Uri apkURI = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + FILE_PROVIDER_SUFFIX, logfile);
            uris.add(apkURI);
        }
        if (!uris.isEmpty()) {
            emailIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
        }

        // When that mail package is installed, the intent is pinned to it and given
        // FLAG_ACTIVITY_NEW_TASK; either way it is wrapped in a chooser titled with the subject.
        if(ScreenUtils.isAppInstalled(activity, "com.google.android.gm")){
            emailIntent.setPackage("com.google.android.gm");
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(Intent.createChooser(emailIntent, emailSubject));
    }

    /**
     * A value of -1 means no random number was stored, so nothing is reported; otherwise the
     * stored int and the tags setting go out as one analytics event.
     */
    public static void reportAutoTagsInfo(Context context) {
        int rndTags = AppPreferences.getPreferences(context).getInt("IG_TAGS_AUTO_RANDOM_INT", -1);
        if (rndTags == -1) return;
        boolean turnOnTags = AppPreferences.isTurnOnTags(context);
        AnalyticsTracker.sendImageEvent(context, "AutoTagsRandomInt", "rndTags:"+rndTags, "setTags:"+turnOnTags);
    }

    /**
     * Returns one comma-separated line of key:value pairs. Unlike the feedback mail, Space is raw
     * available bytes, and time is the current epoch milliseconds.
     */
    public static String getDeviceInfo(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append("AppVer:");
        sb.append(ScreenUtils.getVersionName(context));

        sb.append(",OS:");
        sb.append(Build.VERSION.RELEASE);

        sb.append(",Model:");
        sb.append(Build.MODEL);

        sb.append(",TimeZone:");
        sb.append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

        sb.append(",Space:");
        sb.append(SdCardUtils.getAvailableBytes(AppPreferences.getSavePath(context)));

        sb.append(",ID:");
        sb.append(AppPreferences.getUuid(context));

        sb.append(",time:");
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * Copies the video behind videoUri into the disk cache folder as a uniquely named ".mp4" file
     * and returns its path. It returns null when videoUri is null, the copy reports failure, or
     * any exception occurs.
     */
    public static String copyVideoToCache(Context context, Uri videoUri) {
        if (videoUri != null) {
            try {
                // File.createTempFile throws IllegalArgumentException for a prefix shorter than
                // three characters; like any other failure here, that ends in the catch and a null
                // result.
                File cacheDir = new File(AppUtils.getDiskCacheDir(context));
                //create a file to store data into
                File videoFile = File.createTempFile(FileNameHelper.makeFileName(videoUri.toString()),".mp4",cacheDir);

                if (FileUtils.copyUriToFile(context, videoUri, videoFile.getAbsolutePath())) {
                    return videoFile.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Creates an empty, uniquely named file in the save folder. The name is "inCollage_", a
     * second-resolution timestamp, an underscore, random digits added by createTempFile, then
     * ".org" and the suffix; a suffix of ".jpg" gives a name ending ".org.jpg".
     */
    public static File createNewImageFile(Activity activity, String suffix) throws IOException {
        // Create an image file name

        final String imageFileName = "inCollage_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";

        String savePath = AppPreferences.getSavePath(activity);
        // checkSaveDirectory creates the folder if needed and shows a dialog on failure; if the
        // folder is still unusable, createTempFile throws IOException to the caller.
        checkSaveDirectory(activity);

        File storageDir = new File(savePath);
        File image = File.createTempFile(imageFileName,  /* prefix */ ".org" + suffix, /* suffix */ storageDir    /* directory */);

        LogUtils.log("AppUtils", "createNewFile:" + image.getAbsolutePath());
        return image;
    }

    /**
     * Follows the same pattern for camera output, but the name starts with ".Temp_" and format is
     * used verbatim as the suffix, so a format of ".jpg" yields a name ending ".jpg".
     */
    public static File createCameraTempFile(Activity activity, String format) throws IOException {
        // Create an image file name

        final String tempFileName = ".Temp_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";

        String savePath = AppPreferences.getSavePath(activity);
        checkSaveDirectory(activity);

        File storageDir = new File(savePath);
        File image = File.createTempFile(tempFileName,  /* prefix */ format, /* suffix */ storageDir    /* directory */);

        LogUtils.log("AppUtils", "createCameraTempFile:" + image.getAbsolutePath());
        return image;
    }

    /**
     * Looks up the resource entry name for index maskShapeId in AppConstants.MASK_SHAPE_IDS. Only
     * indexes 1 through length−1 are looked up; 0, negative and larger values return "", and so
     * does a resource id that cannot be found.
     */
    public static  String getResourceEntryName2(Context context, int maskShapeId) {
        String type = "";
        if(maskShapeId>0 && maskShapeId<AppConstants.MASK_SHAPE_IDS.length){
            int mMaskShapeId = AppConstants.MASK_SHAPE_IDS[maskShapeId];
            try {
                type = context.getResources().getResourceEntryName(mMaskShapeId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return type;
    }

}
