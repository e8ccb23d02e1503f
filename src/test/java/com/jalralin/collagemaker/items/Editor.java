package com.jalralin.collagemaker.items;

import android.graphics.Color;
import android.support.v4.app.Fragment;

import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;

import java.util.ArrayList;
import java.util.List;

/** The grid editor with two photos, opened as the picker does, and the items on it. */
final class Editor {
    static ImageEditActivity open() throws Exception {
        AppHost.grantStorage();
        return AppHost.openEditor(AppHost.photos("Trip", Color.RED, Color.BLUE));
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
