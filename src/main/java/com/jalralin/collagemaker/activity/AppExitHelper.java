package com.jalralin.collagemaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

import com.jalralin.collagemaker.appdata.AppState;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Ways out of the screens: an editor goes back to the home screen, which reopens the photo picker
 * of the mode being edited (AppState file source); the home screen closes on a second back press.
 */
public final class AppExitHelper {
    private boolean exiting;
    private long lastBackTime;

    public boolean isExiting() {
        return exiting;
    }

    /**
     * The back button (direct) leaves at once; the back key first asks whether to leave without
     * saving. True when the editor is left.
     */
    public boolean handleExit(Activity activity, boolean direct) {
        if (exiting) {
            return false;
        }
        if (!direct && activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).showExitDialog();
            return false;
        }
        exitToMain(activity, true);
        return true;
    }

    /**
     * Finishes the editor for the home screen; with toPicker the home screen reopens the picker.
     */
    public void exitToMain(Activity activity, boolean toPicker) {
        exiting = true;
        AppState.setFileSource(toPicker ? AppState.getMode() : 0);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Back on the home screen: the first press shows a hint, a second within two seconds closes it.
     */
    public boolean handleKeyDown(Activity activity, int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        if (now - lastBackTime > 2000) {
            lastBackTime = now;
            Toast.makeText(activity, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show();
        } else {
            activity.finish();
        }
        return true;
    }
}
