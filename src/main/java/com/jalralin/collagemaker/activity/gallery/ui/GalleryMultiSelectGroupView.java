/*
 * The picker shares its data through process-wide state: GalleryManager's singleton holds the
 * folder map and the screen callback, and GalleryData's static list holds the ticked paths.
 * initView registers the view for onMediaLoaded and opens a folder. refreshGallery starts a
 * background MediaStore load, and onMediaLoaded rebuilds the folder list and shows the current
 * folder again. release unregisters the view and clears the shared callback, so it belongs after
 * the other calls.
 */
package com.jalralin.collagemaker.activity.gallery.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalralin.baseutils.utils.ImageLoader;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.callback.GalleryCallback;
import com.jalralin.collagemaker.activity.gallery.data.GalleryData;
import com.jalralin.collagemaker.activity.gallery.loader.GalleryManager;
import com.jalralin.collagemaker.activity.gallery.loader.MediaLoader;
import com.jalralin.collagemaker.activity.gallery.util.GalleryUtils;
import com.jalralin.collagemaker.activity.gallery.utils.GalleryModeUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo picker: a grid of one folder's photos (Recent starts with a camera cell) over which the
 * folder list opens. A tap replaces the collage photo (single-select mode) or ticks and unticks
 * photos (multi-select mode); a long press asks for a preview. All of it is reported to the
 * screen's GalleryCallback.
 */
public class GalleryMultiSelectGroupView extends FrameLayout implements MediaLoader.Callback,
        AdapterView.OnItemClickListener {
    private final RecyclerView photoGrid;
    private final ListView folderList;
    private final PhotoAdapter adapter = new PhotoAdapter();
    private List<String> folders = new ArrayList<>();
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Kept across loads so onMediaLoaded can show the same folder with fresh contents.
     */
    private String currentFolder = MediaLoader.RECENT;
    private String highlightedPath;
    /**
     * Read through GalleryModeUtils.isSingleSelectMode to choose between highlight and tick
     * behaviour.
     */
    private int galleryMode = 6;

    public GalleryMultiSelectGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        photoGrid = new RecyclerView(context);
        photoGrid.setLayoutManager(new GridLayoutManager(context, GalleryUtils.COLUMNS));
        photoGrid.setAdapter(adapter);
        addView(photoGrid);
        folderList = new ListView(context);
        folderList.setBackgroundResource(R.color.color_25272a);
        // FrameLayout draws later children on top, so the folder list covers the grid while it is
        // visible.
        folderList.setVisibility(GONE);
        folderList.setOnItemClickListener(this);
        addView(folderList);
    }

    public static int getDefaultHeight(Context context) {
        // Two and a half rows: with a 120 px item size this gives 300 px.
        return GalleryUtils.getItemSize(context) * 5 / 2;
    }

    public int getLayoutHeight(Context context) {
        // getHeight is 0 before the first layout, so the default height stands in until then.
        return getHeight() > 0 ? getHeight() : getDefaultHeight(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST or UNSPECIFIED height is forced to the default; a parent's exact height is
        // kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getDefaultHeight(getContext()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private GalleryCallback callback() {
        // The callback lives in GalleryManager rather than in this view, so it is null before
        // setListener and after release.
        return GalleryManager.getInstance(null).getCallback();
    }

    public void setListener(GalleryCallback listener) {
        GalleryManager.setCallback(listener);
    }

    /**
     * Starts listening for loaded photos and opens the folder used last (Recent at first).
     */
    public void initView() {
        // getInstance adds this view only once, so calling initView again does not double the
        // onMediaLoaded calls.
        GalleryManager.getInstance(this);
        String folder = AppPreferences.getRecentPhotoFolder(getContext());
        // Before the first load ends, getImages reads a folder missing from the map from disk;
        // onMediaLoaded shows the folder again afterwards.
        selectFolder(folder != null ? folder : MediaLoader.RECENT);
    }

    public void setGalleryMode(int galleryMode) {
        this.galleryMode = galleryMode;
        adapter.notifyDataSetChanged();
    }

    public void setSelectedPaths(ArrayList<String> paths) {
        // Selection lives in GalleryData's static list, so every picker sees it; null clears it.
        GalleryManager.getInstance(null).setSelection(paths);
        adapter.notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedPaths() {
        // A copy, so callers cannot change the shared selection.
        return new ArrayList<>(GalleryData.selectedPaths);
    }

    public void refreshGallery() {
        Glide.with(getContext()).resumeRequests();
        // loadMedia runs on a new thread and calls onMediaLoaded back on the UI thread.
        GalleryManager.getInstance(this).loadMedia("image/*");
    }

    public void pause() {
        Glide.with(getContext()).pauseRequests();
    }

    public void stop() {
        showFolderList(false);
    }

    public void release() {
        GalleryManager.getInstance(null).removeCallback(this);
        GalleryManager.setCallback(null);
    }

    public void highlightPath(String path) {
        highlightedPath = path;
        adapter.notifyDataSetChanged();
    }

    public void toggleFolderList() {
        showFolderList(folderList.getVisibility() != VISIBLE);
    }

    public void markSelected(String path) {
        // Adds without duplicates and, unlike a tap in multi-select mode, never unticks.
        if (!GalleryData.selectedPaths.contains(path)) {
            GalleryData.selectedPaths.add(path);
        }
        adapter.notifyDataSetChanged();
    }

    public void selectSinglePath(String path) {
        highlightPath(path);
        callback().onReplaceItem(path);
    }

    /**
     * Shows a photo just taken before MediaStore lists it.
     */
    public void addNewPhoto(String path) {
        // Inserted at 0 to keep newest-first order; the next showFolder rebuilds the list from
        // GalleryManager.
        if (!images.contains(path)) {
            images.add(0, path);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the photos saved in a folder, e.g. those of an online album; the album's name is shown
     * by the caller.
     */
    public void loadFolder(String folderPath, String albumId) {
        // Unlike selectFolder, this neither remembers the folder nor calls onFolderSelected.
        showFolderList(false);
        showFolder(folderPath);
    }

    @Override
    public void onMediaLoaded() {
        // Rows of folderList are built from this list in the same order, which onItemClick relies
        // on.
        folders = GalleryManager.getInstance(null).getFolders();
        List<String> names = new ArrayList<>();
        for (String folder : folders) {
            String name = MediaLoader.RECENT.equals(folder) ? getContext().getString(R.string.recent) : UriUtils.getFileName(folder);
            names.add(name + " (" + GalleryManager.getInstance(null).getImages(folder).size() + ")");
        }
        folderList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        showFolder(currentFolder);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes folders directly, for example row 0 is Recent.
        selectFolder(folders.get(position));
    }

    private void selectFolder(String folder) {
        showFolderList(false);
        // Saved so the next initView reopens this folder.
        AppPreferences.setRecentPhotoFolder(getContext(), folder);
        showFolder(folder);
        if (callback() != null) {
            callback().onFolderSelected(folder);
        }
    }

    private void showFolder(String folder) {
        currentFolder = folder;
        // The copy keeps addNewPhoto's insert out of the list GalleryManager holds.
        images = new ArrayList<>(GalleryManager.getInstance(null).getImages(folder));
        adapter.notifyDataSetChanged();
    }

    private void showFolderList(boolean show) {
        folderList.setVisibility(show ? VISIBLE : GONE);
        if (callback() != null) {
            callback().setExpandArrow(show);
        }
    }

    private final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements OnClickListener, OnLongClickListener {

        private boolean hasCamera() {
            // The camera cell appears only in Recent and only when the callback enables it; it
            // shifts every photo by one position.
            return callback() != null && callback().isCameraEnabled() && MediaLoader.RECENT.equals(currentFolder);
        }

        @Override
        public int getItemCount() {
            // For example, 10 photos plus the camera cell give 11 items.
            return images.size() + (hasCamera() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 is the camera cell and 0 is a photo cell.
            return hasCamera() && position == 0 ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = getContext();
            int size = GalleryUtils.getItemSize(context);
            FrameLayout cell = new FrameLayout(context);
            // Cells are square, one item size on each side.
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            if (viewType == 1) {
                TextView camera = new TextView(context);
                camera.setGravity(Gravity.CENTER);
                camera.setText(R.string.camera);
                cell.addView(camera);
            } else {
                ImageView photo = new ImageView(context);
                photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(photo);
                ImageView mark = new ImageView(context);
                mark.setImageResource(R.drawable.icon_white_yes);
                cell.addView(mark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
                // Only photo cells get a long press, so onLongClick always finds a path tag.
                cell.setOnLongClickListener(this);
            }
            cell.setOnClickListener(this);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                // The camera cell stays untagged; onClick treats a null tag as the camera. Holders
                // are reused only within one view type, so a photo tag never reaches it.
                return;
            }
            // With the camera cell shown, position 3 maps to images[2].
            String path = images.get(hasCamera() ? position - 1 : position);
            ViewGroup cell = (ViewGroup) holder.itemView;
            cell.setTag(path);
            int size = GalleryUtils.getItemSize(getContext());
            // Child 0 is the photo and child 1 is the tick mark, in the order onCreateViewHolder
            // added them.
            ImageLoader.getInstance(getContext()).loadImage(path, (ImageView) cell.getChildAt(0), size, size);
            // Single-select marks only the highlighted path; multi-select marks every ticked path.
            boolean marked = GalleryModeUtils.isSingleSelectMode(galleryMode)
                    ? path.equals(highlightedPath) : GalleryData.selectedPaths.contains(path);
            cell.getChildAt(1).setVisibility(marked ? VISIBLE : GONE);
        }

        @Override
        public void onClick(View view) {
            String path = (String) view.getTag();
            if (path == null) {
                // A null tag means the camera cell, whose adapter position is 0.
                callback().onTakePhoto(photoGrid.getChildAdapterPosition(view));
            } else if (GalleryModeUtils.isSingleSelectMode(galleryMode)) {
                selectSinglePath(path);
            } else {
                // remove returns false when the path was not ticked, so one tap both ticks and
                // unticks.
                if (!GalleryData.selectedPaths.remove(path)) {
                    GalleryData.selectedPaths.add(path);
                }
                notifyDataSetChanged();
                ArrayList<String> selected = getSelectedPaths();
                // Reports the photos in tick order, with the first as the second argument, or null
                // once nothing is ticked.
                callback().onImagesSaved(selected, selected.isEmpty() ? null : selected.get(0));
            }
        }

        @Override
        public boolean onLongClick(View view) {
            callback().onPreviewPath((String) view.getTag());
            return true;
        }
    }
}
