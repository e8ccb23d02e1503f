package com.jalralin.collagemaker.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.jalralin.baseutils.utils.ClickUtils;
import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.collagemaker.model.stickermodel.RecentStickerStore;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter2;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.jalralin.collagemaker.store.StoreManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The grid editor with two photos, opened as the picker does, and a user's touches on it. */
final class Editor {
    /** Opens it as after a fresh start: the app's statics outlive a test method in Robolectric. */
    static ImageEditActivity open() throws Exception {
        for (Class<?> c : new Class<?>[]{ItemManager.class, PhotoGridManager.class, StoreManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field clicks = ClickUtils.class.getDeclaredField("lastClickTimes");
        clicks.setAccessible(true);
        ((Map<?, ?>) clicks.get(null)).clear();
        RecentStickerStore.clearCache();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        AppHost.grantStorage();
        ArrayList<String> paths = new ArrayList<>(AppHost.photos("Trip", Color.RED, Color.BLUE));
        MainActivity home = AppHost.launch().get();
        BasePresenter2.openImageEditor(home, paths, 2);
        return AppHost.<ImageEditActivity>follow(home).get();
    }

    /** Taps the tool of the editor's menu with this ItemEvent id (after the 500 ms click guard). */
    static void menu(ImageEditActivity editor, int id) throws InterruptedException {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        editor.findViewById(id).performClick();
        AppHost.settle();
    }

    static void click(View view) throws InterruptedException {
        view.performClick();
        AppHost.settle();
    }

    /** The fragment the activity shows under its class name, or null. */
    static <T extends Fragment> T shown(ImageEditActivity editor, Class<T> cls) {
        return cls.cast(editor.getSupportFragmentManager().findFragmentByTag(cls.getName()));
    }

    /** The child fragment of this class (a pager's page), or null. */
    static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** A finger tap on the list's row at position. */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.settleQuickly();
        View row = list.getLayoutManager().findViewByPosition(position);
        drag(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** A finger put down at the first point, moved through the others and lifted at the last. */
    static void drag(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
        AppHost.settleQuickly();
    }

    static Bitmap shot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The items of this class on the canvas, oldest first. */
    static <T extends GraphicItem> List<T> items(Class<T> cls) {
        List<T> found = new ArrayList<>();
        for (GraphicItem item : ItemManager.getInstance().allItems) {
            if (cls.isInstance(item)) {
                found.add(cls.cast(item));
            }
        }
        return found;
    }
}
