package com.jalralin.baseutils.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens, closes or changes height, by comparing the
 * visible window frame with the window height on every layout pass.
 */
public final class SoftKeyboardHelper {
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int keyboardHeight;

    public void attach(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        layoutListener = () -> {
            Rect frame = new Rect();
            root.getWindowVisibleDisplayFrame(frame);
            int height = root.getHeight() - frame.bottom;
            // Less than a quarter of the window is taken to be system bars, not a keyboard.
            int newHeight = height > root.getHeight() / 4 ? height : 0;
            if (newHeight != keyboardHeight) {
                keyboardHeight = newHeight;
                listener.onSoftKeyboardChanged(newHeight, newHeight > 0);
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void detach(Activity activity) {
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    public interface KeyboardListener {
        void onSoftKeyboardChanged(int softKeyboardHeight, boolean isOpen);
    }
}
