/*
 * Shared base for sticker picker panels. It turns a tap on a grid cell into either a download of a
 * cloud sticker or a new sticker item on the edit canvas. onItemClick asks the subclass for the
 * model and path at the tapped position, then routes to downloadStickerModel, processTattooSticker
 * or addStickerItem. Downloads report back through StickerLoadListener, which updates the model's
 * status and finds the cell again by position through getViewHolder. onCreateView must run first
 * so refreshEditView has the host's canvas views. Static lists hold index-aligned sticker ids,
 * names, paths and enabled flags for all panels.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.jalralin.baseutils.utils.BitmapRecycler;
import com.jalralin.baseutils.utils.DelayUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.activity.adapter.StickerViewHolder;
import com.jalralin.collagemaker.activity.fragment.filter.BaseFilterFragment;
import com.jalralin.collagemaker.activity.gallery.loader.ImageDownloader;
import com.jalralin.collagemaker.activity.gallery.loader.ImageWorker;
import com.jalralin.collagemaker.activity.widget.CircularProgressView;
import com.jalralin.collagemaker.activity.widget.EditLayoutView;
import com.jalralin.collagemaker.activity.widget.HeaderGridView;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.analytics.EmojiEvents;
import com.jalralin.collagemaker.model.stickermodel.BaseStickerModel;
import com.jalralin.collagemaker.model.stickermodel.CloudStickerModel;
import com.jalralin.collagemaker.model.stickermodel.RecentStickerStore;
import com.jalralin.collagemaker.photoproc.freeitem.FreeItemView;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ImageStickerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemView;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.StickerItem;
import com.jalralin.collagemaker.store.StoreManager;
import com.jalralin.collagemaker.udpate.StickerPathUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;

public abstract class BaseStickerPanel extends BaseFilterFragment implements AdapterView.OnItemClickListener {
    /**
     * Static lists shared by every panel instance: entry i of each list describes the same
     * sticker, and the static getters below read them by that index.
     */
    protected static final ArrayList<Integer> stickerIds = new ArrayList<Integer>(10);
    protected static final ArrayList<String> stickerNames = new ArrayList<String>(10);
    protected static final ArrayList<String> stickerPaths = new ArrayList<String>();
    protected static final ArrayList<Boolean> stickerEnabled = new ArrayList<Boolean>();

    protected ItemView itemView;
    protected FreeItemView freeItemView;
    protected EditLayoutView editLayout;
    protected HeaderGridView gridView;
    protected ImageDownloader imageDownloader;
    /**
     * Application context, used for model status saving, source lookups and analytics calls
     * instead of the host activity.
     */
    protected Context context2 = CollageMakerApplication.getAppContext();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Only one set of canvas views is captured, depending on the host: freeItemView for the
        // free layout, or editLayout and itemView for the edit screen. refreshEditView checks each
        // one for null.
        if (activity instanceof ImageFreeActivity) {
            freeItemView = ((ImageFreeActivity) activity).getFreeItemView();
        } else if (activity instanceof ImageEditActivity) {
            editLayout = (EditLayoutView) activity.findViewById(R.id.edit_layout);
            itemView = (ItemView) activity.findViewById(R.id.item_view);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * One listener is made per download started from a tap. It keeps the adapter position rather
     * than a view, because the cell showing that sticker can scroll away or be reused before a
     * callback arrives.
     */
    protected final class StickerLoadListener implements ImageWorker.DownloadCallback {
        /**
         * Adapter position of the tapped cell, read directly by DownloadProgressTask and
         * RetryLoadTask.
         */
        int position = 0;
        private long startTime;
        private CloudStickerModel model;

        public StickerLoadListener(int i, CloudStickerModel cloudModel) {
            model = cloudModel;
            position = i;

            LogUtils.log("StickerLoadListener", "mPosition=" + position + ", mModel1= " + model);
        }

        // Outer panel, used by the tasks posted to the UI thread
        BaseStickerPanel getPanel() {
            return BaseStickerPanel.this;
        }

        @Override
        public final void onCancelled(Object url, BitmapDrawable bitmapDrawable) {
            // A cancelled load that still produced a usable bitmap is handled as a success.
            // Otherwise the model gets status 6, the retry image is scheduled and the status is
            // saved.
            if (BitmapUtils.isValid(bitmapDrawable)) {
                onLoaded(url, bitmapDrawable);
            } else {
                model.setStatus(6);
                retryLoad();
                model.saveStatus(context2);
            }
            LogUtils.log("StickerLoadListener", "CALLBACK: Download cancel  sticker image: " + url);
        }

        @Override
        public final void onSet(Object url, ImageView view, BitmapDrawable pd) {
            // Unlike onLoaded, this path sets status 4 without calling saveStatus.
            model.setStatus(4);

            final StickerViewHolder holder = getViewHolder(position);
            if (holder != null && holder.imageView != null) {
                holder.imageView.setImageDrawable(pd);
                ViewUtils.setVisible(holder.imageView, true);
                ViewUtils.setVisible(holder.progressView, false);
            }
            LogUtils.log("StickerLoadListener", "CALLBACK: Download set");
        }

        @Override
        public final void onReady(Object url, BitmapDrawable bitmapDrawable) {
        }

        @Override
        public final void onLoaded(Object url, BitmapDrawable bitmapDrawable) {
            // Status 4 makes a later tap in onItemClick add the sticker instead of downloading it
            // again.
            model.setStatus(4);
            new StringBuilder().append((System.currentTimeMillis() - startTime) / 1000);
            model.saveStatus(context2);
            // The cell is looked up by position when the callback arrives. If it is off screen the
            // holder is null and only the model changes.
            final StickerViewHolder holder = getViewHolder(position);
            if (holder != null && holder.imageView != null) {
                holder.imageView.setImageDrawable(bitmapDrawable);
                ViewUtils.setVisible(holder.imageView, true);
                ViewUtils.setVisible(holder.progressView, false);
            }
            LogUtils.log("StickerLoadListener", "CALLBACK: Download loaded");
            LogUtils.log("StickerLoadListener", "mPosition=" + position + ", status=" + model.getStatus());
        }

        @Override
        public final void onError(Object url, int errorCode, Object error) {
            // Status 3 is not saved here, and the cell shows the retry image one second later.
            model.setStatus(3);
            new StringBuilder().append((System.currentTimeMillis() - startTime) / 1000);
            new StringBuilder().append(error);
            LogUtils.log("StickerLoadListener", "Load " + url.toString() + " failed!");
            retryLoad();
            LogUtils.log("StickerLoadListener", "CALLBACK: Download error: " + error);
        }

        @Override
        public final void onStart(Object url, ImageView view) {
            startTime = System.currentTimeMillis();
            model.setStatus(1);

            BitmapRecycler.recycle(context2);
            // The cell switches to an indeterminate dark spinner until onProgress hands real
            // counts to DownloadProgressTask.
            final StickerViewHolder holder = getViewHolder(position);
            if (holder != null && holder.progressView != null) {
                ViewUtils.setVisible(holder.imageView, false);
                ViewUtils.setVisible(holder.progressView, true);
                holder.progressView.setIndeterminate(true);
                holder.progressView.setColor(Color.rgb(29, 29, 29));
            }

            LogUtils.log("StickerLoadListener", "CALLBACK: Download start: " + url);
        }

        @Override
        public final void onProgress(long total, long loaded) {
            // Only the status changes here; the cell update is left to DownloadProgressTask with
            // the loaded and total counts.
            model.setStatus(2);

            DelayUtils.post(new DownloadProgressTask(this, loaded, total));
        }

        private void retryLoad() {
            // RetryLoadTask only swaps the cell to the retry image after 1000 ms and starts no new
            // download. A later tap does that through onItemClick, because the status is then no
            // longer 4 or 5.
            DelayUtils.postDelayed(new RetryLoadTask(this), 1000);
        }
    }

    /**
     * Maps an adapter position to the visible child's StickerViewHolder: with position 12 and
     * first visible position 8 it reads child 4. Positions above the visible range give a negative
     * index and return null, and positions past the last child make getChildAt return null.
     */
    protected final StickerViewHolder getViewHolder(int position) {
        StickerViewHolder holder = null;

        if (gridView != null) {
            position -= gridView.getFirstVisiblePosition();
            if (position >= 0) {
                final View view = gridView.getChildAt(position);
                if (view != null) {
                    holder = (StickerViewHolder) view.getTag();
                }
            }
        }

        return holder;
    }

    public static boolean isSeasonal(Context context) {
        // True when the seasonal config entry has any non-empty value.
        return !TextUtils.isEmpty(StickerPathUtils.getConfigValue(context, "seasonal"));
    }

    /**
     * Builds the panel for a tag, and any other tag returns null. Only the cloud panel uses
     * storeId and height, to fetch its store bean. The DarkForcesStickerPanel tag creates a
     * BodyAbsStickerPanel.
     */
    public static Fragment createPanel(int storeId, String tag, int height) {
        BaseStickerPanel fragment = null;

        if (TextUtils.equals(tag, "HotStickerPanel")) {
            fragment = new HotStickerFragment();
        } else if (TextUtils.equals(tag, "TwitterStickerPanel")) {
            fragment = new TwitterStickerFragment();
        } else if (TextUtils.equals(tag, "DarkForcesStickerPanel")) {
            fragment = new BodyAbsStickerPanel();
        } else if (TextUtils.equals(tag, "GeneralStickerPanel")) {
            fragment = new GeneralStickerPanel();
        } else if (TextUtils.equals(tag, "CloudStickerPanel")) {
            fragment = new CloudStickerFragment();
            ((CloudStickerFragment) fragment).setStoreBean(StoreManager.getInstance().getStickerBean(storeId, height));
        }

        return fragment;
    }

    /**
     * Out-of-range indexes fall back to entry 0, so the list needs at least one entry; on an empty
     * list get(0) throws IndexOutOfBoundsException.
     */
    public static String getPath(int index) {
        if (index >= 0 && index < stickerPaths.size()) {
            return stickerPaths.get(index);
        }

        return stickerPaths.get(0);
    }

    /**
     * Same fallback to entry 0 as getPath.
     */
    public static String getName(int index) {
        if (index >= 0 && index < stickerNames.size()) {
            return stickerNames.get(index);
        }

        return stickerNames.get(0);
    }

    /**
     * Same fallback to entry 0; the stored Integer is unboxed to int.
     */
    public static int getId(int index) {
        if (index >= 0 && index < stickerIds.size()) {
            return stickerIds.get(index);
        }

        return stickerIds.get(0);
    }

    /**
     * Unlike getPath, an out-of-range id returns null, and the id is used directly as the list
     * index.
     */
    public static String findPath(int stickerId) {
        if (stickerId >= 0 && stickerId < stickerPaths.size()) {
            return stickerPaths.get(stickerId);
        }

        return null;
    }

    /**
     * Out-of-range indexes count as disabled.
     */
    public static boolean isEnabled(int i) {
        if (i >= 0 && i < stickerEnabled.size()) {
            return stickerEnabled.get(i);
        }

        return false;
    }

    /**
     * Number of positions that have both an id and a name: with 12 ids and 10 names it returns 10.
     */
    public static int initTintViews() {
        return Math.min(stickerIds.size(), stickerNames.size());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The model comes from the subclass and may be null.
        final BaseStickerModel model = getStickerModel(position);
        // A cloud sticker in status other than 4 or 5 with a web source is downloaded first
        boolean needDownload = false;
        // instanceof is false for null, so a null model skips this block and is then rejected by
        // the next check.
        if (model instanceof CloudStickerModel
                && ((CloudStickerModel) model).getStatus() != 4
                && ((CloudStickerModel) model).getStatus() != 5) {
            final String sourceUrl = model.getSourceUrl(context2);
            needDownload = !TextUtils.isEmpty(sourceUrl) && UriUtils.isWebUrl(sourceUrl);
        }
        if (needDownload) {
            downloadStickerModel(view, position, model);
            return;
        }

        if (model == null || TextUtils.isEmpty(model.getSourceUrl(context2))) {
            return;
        }

        final String path = getStickerPath(position);
        // Type 2 models go to processTattooSticker, which can place the new item on a selected
        // sticker's matrix. All other models become an ImageStickerItem, and only they use the
        // path.
        if (model.getType() == 2) {
            processTattooSticker(model.getStickerUri(context2), model.isAnimation());
            return;
        }

        addStickerItem(path, model.getStickerUri(context2), model.getRatio());
    }

    protected final void downloadStickerModel(View view, int position, BaseStickerModel model) {
        // Without a downloader the tap is only logged and the cell is left unchanged.
        if (imageDownloader == null) {
            LogUtils.log(getLogTag(), "downloadStickerModel error: mImageDownloader == null");
        } else {
            final ImageView imageView = (ImageView) view.findViewById(R.id.sticker);
            final CircularProgressView progressView = (CircularProgressView) view.findViewById(R.id.progressbar);
            if (imageView != null && progressView != null) {
                ViewUtils.setVisible(progressView, true);
                progressView.setIndeterminate(true);
                // onItemClick calls this only with CloudStickerModel instances; any other caller
                // must do the same, or this cast throws ClassCastException.
                final CloudStickerModel cloudModel = (CloudStickerModel) model;
                final StickerLoadListener listener = new StickerLoadListener(position, cloudModel);
                LogUtils.log("TesterLog-Sticker", "\u70b9\u51fb\u4e0b\u8f7d\u4e91\u7aef\u8d34\u7eb8: " + position);
                // The request asks for half the model size on each side: a size of 240 loads at
                // 120 by 120 into the cell's ImageView.
                imageDownloader.loadImage(model.getSourceUrl(context2), imageView,
                        cloudModel.getSize() / 2, cloudModel.getSize() / 2, listener);
            } else {
                LogUtils.log(getLogTag(), "downloadStickerModel error: imageView == null || progressBar == null");
            }
        }
    }

    protected abstract BaseStickerModel getStickerModel(int i);

    protected abstract String getStickerPath(int i);

    protected ImageStickerItem addStickerItem(String path, Uri destUri, float ratio) {
        LogUtils.log("TesterLog-Sticker", "\u70b9\u51fb\u9009\u53d6\u8d34\u7eb8:" + path);
        // The item gets the grid rectangle's width and height before loadUri runs.
        final ImageStickerItem item = new ImageStickerItem();
        final Rect rect = PhotoGridManager.getGridRect();
        item.setLayoutWidth(rect.width());
        item.setLayoutHeight(rect.height());

        // Only a successful load adds the item, clears the other selections and selects the new
        // item.
        if (destUri != null && item.loadUri(destUri, ratio)) {
            item.init();
            ItemManager.getInstance().addItem(item);
            ItemManager.getInstance().clearSelection();
            ItemManager.getInstance().setSelectedItem(item);
            // Stickers from the panel whose log tag is TwitterStickerPanel are not added to the
            // recent list.
            if (!TextUtils.equals(getLogTag(), "TwitterStickerPanel")) {
                RecentStickerStore.addRecent(destUri);
            }
            ItemUtils.setCollageLocked(true);
            refreshEditView();
            AnalyticsTracker.sendFlowEvent(context2, "ImageEdit", "Edit", "SelectedEmoji/" + destUri.toString());
        }
        // reportStickerEvent runs whether or not the load succeeded, and the item is returned in
        // both cases.
        String logid = destUri != null ? destUri.toString() : "";
        reportStickerEvent(path, logid);
        return item;
    }

    protected final void processTattooSticker(Uri destUri, boolean animation) {
        if (destUri == null) {
            LogUtils.log("BaseStickerPanel", "processTattooSticker failed: url == null");
        } else {
            LogUtils.log("BaseStickerPanel", "\u70b9\u51fb\u9009\u53d6\u8d34\u7eb8:" + destUri);
            final StickerItem item = new StickerItem();
            item.setAnimation(animation);
            final Rect rect = PhotoGridManager.getGridRect();
            item.setLayoutWidth(rect.width());
            item.setLayoutHeight(rect.height());

            String logId = destUri.toString();
            // The emoji event is logged before loadUri, so it is sent even when loading fails.
            EmojiEvents.logEmoji("Tattoo", logId);
            if (item.loadUri(destUri)) {
                item.init();
                // Copying a selected sticker's matrix puts the new item at that sticker's
                // position, scale and rotation. If several are selected, the last one in
                // getAllItems wins; if none is, the item keeps the matrix set by init.
                for (GraphicItem ele : ItemUtils.getAllItems()) {
                    if (ele instanceof StickerItem && ele.isSelected()) {
                        item.getMatrix().set(((StickerItem) ele).getMatrix());
                    }
                }
                ItemUtils.selectItem(item);
                ItemUtils.refreshOrder();
                ItemUtils.setSelectedItem(item);
                refreshEditView();
                SecondaryTracker.sendEventAfterClear(context2, "ImageEdit", "Edit", "SelectedAnimationSticker/" + destUri);
            }
        }
    }

    public final void refreshEditView() {
        // Both branches can run, and each is skipped when its view was not captured in
        // onCreateView.
        if (activity instanceof ImageFreeActivity && freeItemView != null) {
            freeItemView.invalidate();
        }

        if (editLayout != null) {
            editLayout.refresh(15);
        }
    }

    protected final void reportStickerEvent(String path, String logId) {
        // Events are grouped by the panel's log tag. For example, the HotStickerPanel tag with
        // path abc sends HotSticker/abc/ followed by the file name UriUtils takes from logId, or
        // by nothing when logId is empty.
        String cloudLogid = !TextUtils.isEmpty(logId) ? UriUtils.getFileName(logId) : "";
        if (TextUtils.equals(getLogTag(), "HotStickerPanel")) {
            AnalyticsTracker.sendFlowEvent(context2, "ImageEdit", "Emoji", "HotSticker/" + path + "/" + cloudLogid);
        } else if (TextUtils.equals(getLogTag(), "CloudStickerPanel")) {
            AnalyticsTracker.sendFlowEvent(context2, "ImageEdit", "Emoji", "CloudSticker/" + path + "/" + cloudLogid);
        } else {
            AnalyticsTracker.sendFlowEvent(context2, "ImageEdit", "Emoji", "Original/" + path + "/" + cloudLogid);
        }
    }
}
