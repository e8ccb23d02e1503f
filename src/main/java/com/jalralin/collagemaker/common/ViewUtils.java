package com.jalralin.collagemaker.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralin.baseutils.utils.FontUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Null-safe view helpers: visibility, clicks, text and typeface, images, and the rects the edit
 * screens fit their content into.
 */
public final class ViewUtils {

    public static void setVisible(View view, boolean visible) {
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /** The app typeface, Roboto Medium from the assets. */
    public static Typeface getTypeface(Context context) {
        return FontUtils.getTypeface(context, "Roboto-Medium.ttf");
    }

    /** Sets the app typeface on view. */
    public static void applyTypeface(TextView view, Context context) {
        if (view != null && context != null) {
            view.setTypeface(getTypeface(context));
        }
    }

    public static void applyTypeface(Context context, TextView view) {
        applyTypeface(view, context);
    }

    /**
     * Sets typeface on the TextViews of group, in nested groups too when recursive, in bold when
     * bold.
     */
    public static void applyFont(Activity activity, ViewGroup group, Typeface typeface,
                                 boolean recursive, boolean bold) {
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface, bold ? Typeface.BOLD : Typeface.NORMAL);
            } else if (recursive && child instanceof ViewGroup) {
                applyFont(activity, (ViewGroup) child, typeface, true, bold);
            }
        }
    }

    /**
     * The row inside a horizontally scrolling menu is made at least screen wide, so a short menu
     * spreads over the screen and a long one scrolls.
     */
    public static void setupMenu(Context context, ViewGroup menu) {
        if (menu != null && menu.getChildCount() > 0) {
            menu.getChildAt(0).setMinimumWidth(ScreenUtils.getScreenWidth(context));
        }
    }

    public static void setTopMargin(Context context, View view, float dp) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp != null) {
            lp.topMargin = ScreenUtils.dp2px(context, dp);
            view.setLayoutParams(lp);
        }
    }

    public static void setBottomMargin(Context context, ViewGroup view, float dp) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp != null) {
            lp.bottomMargin = ScreenUtils.dp2px(context, dp);
            view.setLayoutParams(lp);
        }
    }

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        return view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) view.getLayoutParams() : null;
    }

    /** Gives every tab padding on both sides and margin between neighbours. */
    public static void setTabPadding(TabLayout tabs, int padding, int margin) {
        if (tabs == null || !(tabs.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(padding, tab.getPaddingTop(), padding, tab.getPaddingBottom());
            ViewGroup.MarginLayoutParams lp = marginParams(tab);
            if (lp != null) {
                lp.leftMargin = i == 0 ? 0 : margin / 2;
                lp.rightMargin = i == strip.getChildCount() - 1 ? 0 : margin / 2;
                tab.setLayoutParams(lp);
            }
        }
        tabs.requestLayout();
    }

    public static View findView(ViewGroup group, int id) {
        return group != null ? group.findViewById(id) : null;
    }

    /** Selects child and deselects the other children of group; a null child deselects all. */
    public static void selectChild(ViewGroup group, View child) {
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            group.getChildAt(i).setSelected(group.getChildAt(i) == child);
        }
    }

    /** Selects the left, middle or right alignment button of group; null selects none. */
    public static void setAlignment(ViewGroup group, Layout.Alignment alignment) {
        setSelected(findView(group, R.id.btn_align_left), alignment == Layout.Alignment.ALIGN_NORMAL);
        setSelected(findView(group, R.id.btn_align_middle), alignment == Layout.Alignment.ALIGN_CENTER);
        setSelected(findView(group, R.id.btn_align_right), alignment == Layout.Alignment.ALIGN_OPPOSITE);
    }

    private static void setSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public static void setImageResource(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public static void setImage(Bitmap bitmap, ImageView view) {
        if (view != null && BitmapUtils.isValid(bitmap)) {
            view.setImageBitmap(bitmap);
        }
    }

    public static void clearImage(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }

    public static void clearAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    public static void startAnimation(View view, Animation animation) {
        if (view != null && animation != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * The largest rect of the given width/height ratio that fits in area less margin on every
     * side, centred in area.
     */
    public static Rect getRatioRect(Rect area, float ratio, int margin) {
        float w = area.width() - 2 * margin;
        float h = area.height() - 2 * margin;
        if (w / h > ratio) {
            w = h * ratio;
        } else {
            h = w / ratio;
        }
        int left = Math.round(area.centerX() - w / 2);
        int top = Math.round(area.centerY() - h / 2);
        return new Rect(left, top, left + Math.round(w), top + Math.round(h));
    }

    /** The window area below the status bar that the edit screens draw into. */
    public static Rect getEditRect(Context context) {
        return new Rect(0, 0, ScreenUtils.getScreenWidth(context), ScreenUtils.getActivityHeight(context));
    }

    /** The edit area left above the tattoo panel (252.5 dp, as in ImageTattooFragment). */
    public static Rect getTattooDisplayRect(Context context) {
        Rect rect = getEditRect(context);
        rect.bottom -= ScreenUtils.dp2px(context, 252.5f);
        return rect;
    }

    /** Frame size 0.5 to 1.0 as seek bar progress 0 to 20 (the inverse of FrameSeekBarListener). */
    public static int ratioToProgress(float ratio) {
        return Math.round((ratio - 0.5f) * 40);
    }

    /** The colour as "#rrggbb", the form of AppConstants.COLOR_PALETTE. */
    public static String toColorString(int color) {
        return String.format("#%06x", color & 0xFFFFFF);
    }

    /** The localised name of the "No Filter" entry. */
    public static String getNoFilterName(Context context) {
        return context.getString(R.string.no_filter);
    }

    /** A store title, which may carry simple HTML markup. */
    public static CharSequence formatTitle(String title) {
        return Html.fromHtml(title == null ? "" : title);
    }

    /** A square filter thumbnail of 60 dp cut from the centre of bitmap. */
    public static Bitmap createThumbnail(Context context, Bitmap bitmap) {
        if (!BitmapUtils.isValid(bitmap)) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        int size = ScreenUtils.dp2px(context, 60);
        return Bitmap.createScaledBitmap(square, size, size, true);
    }
}
