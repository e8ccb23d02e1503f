package com.jalralin.baseutils.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Circular reveals for the editing fragments and show, hide and switch animations for their
 * panels. Circular reveals need API 21; below that the views change at once.
 */
public final class AnimUtils {
    private static final long DURATION_MS = 300L;

    /**
     * Reveals root from (centreX, centreY) out to radius once it has been laid out.
     */
    public static void revealIn(View root, final int centreX, final int centreY, final int radius) {
        if (root == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                ViewAnimationUtils.createCircularReveal(v, centreX, centreY, 0, radius).setDuration(DURATION_MS).start();
            }
        });
    }

    /**
     * Shrinks the fragment's root into (centreX, centreY), then pops the fragment off the back
     * stack.
     */
    public static void revealOut(final AppCompatActivity activity, Fragment fragment, int centreX, int centreY) {
        final View root = fragment.getView();
        if (root == null || Build.VERSION.SDK_INT < 21 || !ViewCompat.isAttachedToWindow(root)) {
            popBackStack(activity);
            return;
        }
        int radius = (int) Math.hypot(Math.max(centreX, root.getWidth() - centreX),
                Math.max(centreY, root.getHeight() - centreY));
        Animator animator = ViewAnimationUtils.createCircularReveal(root, centreX, centreY, radius, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.setVisibility(View.INVISIBLE);
                popBackStack(activity);
            }
        });
        animator.setDuration(DURATION_MS).start();
    }

    private static void popBackStack(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        try {
            activity.getSupportFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
            Log.w("AnimUtils", "popBackStack after onSaveInstanceState", e);
        }
    }

    public static void showAnimated(Fragment fragment, View layout) {
        if (fragment.isAdded()) {
            reveal(layout, true);
        }
    }

    public static void hideAnimated(Fragment fragment, View layout) {
        if (fragment.isAdded()) {
            reveal(layout, false);
        }
    }

    public static void showLegacy(Fragment fragment, View layout) {
        if (fragment.isAdded()) {
            slide(layout, true);
        }
    }

    public static void hideLegacy(Fragment fragment, View layout) {
        if (fragment.isAdded()) {
            slide(layout, false);
        }
    }

    /**
     * Slides from out to the left and to in from the right.
     */
    public static void switchToNext(Fragment fragment, View from, View to) {
        if (fragment.isAdded()) {
            swap(from, to, 1);
        }
    }

    /**
     * Slides from out to the right and to in from the left.
     */
    public static void switchToPrevious(Fragment fragment, View from, View to) {
        if (fragment.isAdded()) {
            swap(from, to, -1);
        }
    }

    /** Circular reveal from or into the centre of layout; hidden means GONE. */
    private static void reveal(final View layout, final boolean show) {
        if (Build.VERSION.SDK_INT < 21 || !ViewCompat.isAttachedToWindow(layout)) {
            layout.setVisibility(show ? View.VISIBLE : View.GONE);
            return;
        }
        int radius = (int) Math.hypot(layout.getWidth(), layout.getHeight()) / 2;
        Animator animator = ViewAnimationUtils.createCircularReveal(layout, layout.getWidth() / 2,
                layout.getHeight() / 2, show ? 0 : radius, show ? radius : 0);
        layout.setVisibility(View.VISIBLE);
        if (!show) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    layout.setVisibility(View.GONE);
                }
            });
        }
        animator.setDuration(DURATION_MS).start();
    }

    /** Slides layout up from its bottom edge, or down out of view and then GONE. */
    private static void slide(final View layout, final boolean show) {
        layout.setVisibility(View.VISIBLE);
        layout.setTranslationY(show ? layout.getHeight() : 0);
        layout.animate().translationY(show ? 0 : layout.getHeight()).setDuration(DURATION_MS).withEndAction(() -> {
            layout.setVisibility(show ? View.VISIBLE : View.GONE);
            layout.setTranslationY(0);
        }).start();
    }

    private static void swap(final View from, View to, int direction) {
        float width = from.getWidth();
        to.setVisibility(View.VISIBLE);
        to.setTranslationX(direction * width);
        to.animate().translationX(0).setDuration(DURATION_MS).start();
        from.animate().translationX(-direction * width).setDuration(DURATION_MS).withEndAction(() -> {
            from.setVisibility(View.GONE);
            from.setTranslationX(0);
        }).start();
    }
}
