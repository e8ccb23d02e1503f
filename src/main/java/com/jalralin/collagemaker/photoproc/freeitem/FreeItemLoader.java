/*
 * Builds the free-form collage canvas for a list of FilterHolder photos, loads their bitmaps on an
 * executor and places them as BitmapFreeItem objects. The constructor restores canvas state from
 * the FreeDataManager singleton. load() then sizes the views, creates the background, refits saved
 * items, creates photo items and submits one BitmapLoadRunnable per ItemBitmapHolder. Each
 * runnable reports through checkCount, and through removeHolder when it fails; message 3 goes to
 * the handler once the batch has reported. attachToLayout pairs each free item with the holder at
 * the same index and applies its bitmap. The background setters write through to FreeDataManager
 * so a later loader restores them.
 */
package com.jalralin.collagemaker.photoproc.freeitem;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalralin.baseutils.utils.FileUtils;
import com.jalralin.baseutils.utils.GeometryUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.photoproc.graphicsitems.BaseAsyncTask;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ImageStickerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class FreeItemLoader {
    
    private static final String TAG = "FreeItemLoader";
    
    /**
     * Background mode read from FreeDataManager.getBgColor; the pattern and drawable setters store
     * -20 here, and refreshBackground passes it to FreeBackgroundView.setBackground together with
     * bgDrawable and the two pattern values.
     */
    private int bgMode;
    private Drawable bgDrawable;
    /**
     * Pattern type and pattern position, read from and written back to FreeDataManager alongside
     * bgMode.
     */
    private int bgParamA;
    private int bgParamB;
    
    protected ViewGroup rootView;
    
    public RelativeLayout mergerLayout;
    private LinearLayout backgroundLayout;
    
    private FreeBackgroundView backgroundView;
    private FreeItemView itemView;
    
    /**
     * Single-entry array holding the photo count. The constructor fills it only when itemList has
     * 1 to 15 entries, and createItems passes pieceCounts[0] to FreeItemUtils.createAnchors.
     */
    private int[] pieceCounts;
    
    // 画布图片集
    private ArrayList<FilterHolder> itemList;
    // 载入之后的画布图片
    private ArrayList<ItemBitmapHolder> bitmapHolders = new ArrayList<ItemBitmapHolder>();
    // 载入之后的画布ITEM
    private List<GraphicItem> freeItems = new ArrayList<GraphicItem>();
    
    // 是否已释放
    private boolean released;
    /**
     * Runs every BitmapLoadRunnable. cancelTasks shuts it down with shutdownNow, after which the
     * executor rejects any further submitLoad calls.
     */
    private ExecutorService executor;
    
    FreeActivityHandler handler;
    protected Activity activity;
    
    /**
     * Display sizes in pixels. Every ItemBitmapHolder is created with minSize for both dimensions,
     * and attachToLayout rescales known items by canvasWidth / minSize.
     */
    private int minSize;
    private int maxSize;
    
    /**
     * Load counters shared with BitmapLoadRunnable. loadBitmaps, refreshItem and loadNewItems
     * reset them to the batch size and zero, and checkCount sends message 3 when mCurCount reaches
     * mTotalCount.
     */
    int mTotalCount;
    int mCurCount;
    
    /**
     * Restores saved canvas state from FreeDataManager. When newCanvas is set, it first resets
     * that state and picks a canvas aspect scale from the screen.
     */
    public FreeItemLoader(boolean newCanvas, Activity act, ArrayList<FilterHolder> list, FreeActivityHandler ha, FreeItemView animView) {
        activity = act;
        itemList = list;
        handler = ha;
        itemView = animView;
        executor = BaseAsyncTask.createExecutor(5);
        
        activity.getWindow().setFormat(PixelFormat.OPAQUE);
        
        FreeDataManager freeDataMgr = FreeDataManager.getInstance();
        
        if (newCanvas) {
            freeDataMgr.setFitScreen(true);
            freeDataMgr.setScale(1.0f);
            freeDataMgr.reset();
            
            maxSize = activity.getResources().getDisplayMetrics().heightPixels;
            minSize = activity.getResources().getDisplayMetrics().widthPixels;
            
            // Swaps the values so maxSize holds the longer side whatever the current orientation.
            if (maxSize < minSize) {
                int tmp = maxSize;
                maxSize = minSize;
                minSize = tmp;
            }
            
            float marginHeight = activity.getResources().getDimension(R.dimen.free_canvas_margin_bottom);
            
            // 尽量使画布适应竖屏宽度
            float mayH = maxSize - marginHeight;
            // Maps the usable width-over-height ratio to the upper bound of its band: 1, 3/4, 5/7,
            // 2/3, 3/5 or 9/16, and ratios above 1 keep 1. Example: 1080 x 1920 with a 200 px
            // margin gives 1080 / 1720 = 0.628, which lies in (0.6, 2/3], so the scale becomes
            // 2/3.
            float ratio = minSize / mayH;
            float scale = 1f;
            if (0.75f < ratio && ratio <= 1f) {
                scale = 1f;
            } else if (5f / 7f < ratio && ratio <= 0.75f) {
                scale = 0.75f;
            } else if (2f / 3f < ratio && ratio <= 5f / 7f) {
                scale = 5f / 7f;
            } else if (0.6f < ratio && ratio <= 2f / 3f) {
                scale = 2f / 3f;
            } else if (0.5625f < ratio && ratio <= 0.6f) {
                scale = 0.6f;
            } else if (ratio <= 0.5625f) {
                scale = 0.5625f;
            }
            FreeDataManager.getInstance().setScale(scale);
        }
        // Items stored by saveItems replace the empty list, and fitItemsToCanvas re-adds them to
        // the holder.
        if (null != freeDataMgr.getGraphicItems()) {
            freeItems = freeDataMgr.getGraphicItems();
        }
        bgMode = freeDataMgr.getBgColor();
        bgParamA = freeDataMgr.getPatternType();
        bgParamB = freeDataMgr.getPatternPos();
        bgDrawable = freeDataMgr.getBackground();
        switch (itemList.size()) {
            case 1:
                pieceCounts = new int[]{1};
                break;
            case 2:
                pieceCounts = new int[]{2};
                break;
            case 3:
                pieceCounts = new int[]{3};
                break;
            case 4:
                pieceCounts = new int[]{4};
                break;
            case 5:
                pieceCounts = new int[]{5};
                break;
            case 6:
                pieceCounts = new int[]{6};
                break;
            case 7:
                pieceCounts = new int[]{7};
                break;
            case 8:
                pieceCounts = new int[]{8};
                break;
            case 9:
                pieceCounts = new int[]{9};
                break;
            case 10:
                pieceCounts = new int[]{10};
                break;
            case 11:
                pieceCounts = new int[]{11};
                break;
            case 12:
                pieceCounts = new int[]{12};
                break;
            case 13:
                pieceCounts = new int[]{13};
                break;
            case 14:
                pieceCounts = new int[]{14};
                break;
            case 15:
                pieceCounts = new int[]{15};
                break;
        }
    }
    
    /**
     * Replaces the photo list without touching pieceCounts, which keeps the count taken in the
     * constructor.
     */
    public final void setItems(ArrayList<FilterHolder> list) {
        itemList = list;
    }

    /**
     * 是否锁定画布图片操作
     */
    public final void setLocked(boolean locked) {
        // Without an itemView the items are not locked either, not just left undrawn.
        if (null != itemView) {
            for (BitmapFreeItem item : ItemUtils.getFreeItems()) {
                item.setLocked(locked);
            }
            itemView.invalidate();
        }
    }

    /** Shows or hides the shadow around every photo. */
    public final void setShadowEnabled(boolean enabled) {
        // Items change even when itemView is null; only the redraw depends on it.
        for (BitmapFreeItem item : ItemUtils.getFreeItems()) {
            item.setImageVisible(enabled);
        }
        if (null != itemView) {
            itemView.invalidate();
        }
    }
    
    /**
     * Runs the whole setup in order: canvas size, views, background, refit of saved items, photo
     * item creation, then bitmap loading, sending progress 10 through 35 along the way. Any
     * throwable stops the remaining steps and sends message 4.
     */
    public final void load() {
        try {
            handler.sendProgress(10);

            float scale = FreeDataManager.getInstance().getScale();
            maxSize = CollageMakerApplication.getAppContext().getResources().getDisplayMetrics().heightPixels;
            minSize = CollageMakerApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
            // Puts the longer side in maxSize only when the activity is not landscape; in
            // landscape the raw height and width are kept as they are.
            if (!ScreenUtils.isLandscape(activity) && maxSize < minSize) {
                int tmp = maxSize;
                maxSize = minSize;
                minSize = tmp;
            }
            /**
             * 画布大小
             */
            float marginHeight = activity.getResources().getDimension(R.dimen.free_canvas_margin_bottom);
            int layoutHeight = (int) (maxSize - marginHeight);
            int layoutWidth;
            // Fit-screen uses the full width and the height minus the margin; otherwise the canvas
            // keeps width / height = scale. Example: minSize 1080, layoutHeight 1720 and scale
            // 0.5625 < 0.628 give 967 x 1720. Scale 0.75 is not smaller than 0.628, so the size
            // becomes 1080 x 1440.
            if (FreeDataManager.getInstance().isFitScreen()) {
                layoutWidth = minSize;
            } else {
                layoutHeight = (int) (maxSize - marginHeight);
                if (scale < (float) minSize / layoutHeight) {
                    layoutWidth = (int) (scale * layoutHeight);
                } else {
                    layoutWidth = minSize;
                    layoutHeight = (int) (layoutWidth / scale);
                }
            }
            // 外部显示画布
            rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.canvas_free, null);
            RelativeLayout.LayoutParams lPa = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lPa.width = layoutWidth;
            lPa.height = layoutHeight;
            rootView.setLayoutParams(lPa);
            // 画布图片
            lPa = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lPa.width = layoutWidth;
            lPa.height = layoutHeight;
            if (null != itemView) {
                itemView.setLayoutParams(lPa);
                
                PhotoGridManager.getInstance(activity).updateGridSize(layoutWidth, layoutHeight);
            }
            mergerLayout = (RelativeLayout) rootView.findViewById(R.id.merger_lo);
            LayoutParams lPaLayout = mergerLayout.getLayoutParams();
            lPaLayout.width = layoutWidth;
            lPaLayout.height = layoutHeight;
            mergerLayout.setLayoutParams(lPaLayout);
            // Emptied so that the itemView added by attachToLayout is its only child.
            mergerLayout.removeAllViews();
            
            backgroundLayout = (LinearLayout) rootView.findViewById(R.id.background_changer);
            backgroundLayout.removeAllViews();
            
            handler.sendProgress(12);
            
            // The background view is built only once per loader. A stored background path wins if
            // its file still exists; otherwise the stale path and name are cleared and the mode,
            // drawable and pattern fields are used.
            if (null == backgroundView) {
                int bitmapWidth = rootView.getLayoutParams().width;
                int bitmapHeight = rootView.getLayoutParams().height;
                String string = FreeDataManager.getInstance().getBgPath();
                
                boolean hasBgPath = false;
                if (null != string) {
                    if (FileUtils.exists(string)) {
                        hasBgPath = true;
                    } else {
                        FreeDataManager.getInstance().setBgPath(null);
                        FreeDataManager.getInstance().setBgName(null);
                    }
                }
                backgroundView = new FreeBackgroundView(activity, bitmapWidth, bitmapHeight);
                if (hasBgPath) {
                    backgroundView.loadImage(string);
                } else {
                    backgroundView.setBackground(bgMode, bgDrawable, bgParamA, bgParamB);
                }
            }
            
            handler.sendProgress(20);
            // 切换布局前存储的ITEM适应画布
            fitItemsToCanvas();
            
            handler.sendProgress(30);
            // 如果当前载入的ITEM与选择的ITEM数量不同，则生成新的ITEM
            createItems();
            handler.sendProgress(35);
            
            // 35 is the base progress to which each BitmapLoadRunnable adds its share of the
            // remaining 65.
            loadBitmaps(35);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.log(TAG, "startThread error : " + e);
            
            handler.sendEmptyMessage(4);
        }
    }
    
    /**
     * 切换布局前存储的ITEM适应画布
     */
    private void fitItemsToCanvas() {
        // 切换布局前存储的有文字和有贴图的画布ITEM适应画布
        if (null != freeItems && freeItems.size() > 0) {
            // 当前没有ITEM时，重新添加存储的ITEM
            if (ItemUtils.getItemHolder().allItems.size() == 0) {
                // Saved items are re-added, unselected, only when the holder is empty, so items
                // already present are not duplicated; freeItems is cleared either way.
                for (GraphicItem item : freeItems) {
                    item.selected = false;
                    ItemUtils.getItemHolder().addItem(item);
                }
            }
            freeItems.clear();
        }
        // Runs over every item in the holder, not only text and stickers, so progress rises by one
        // per item starting at 21.
        int index = 0;
        for (GraphicItem item : ItemUtils.getItemHolder().allItems) {
            if (item instanceof TextItem || item instanceof ImageStickerItem) {

                // First clamps the point at mappedPoints[8] and [9] into the old canvas, 0 to
                // getCanvasWidth and 0 to getCanvasHeight, so the proportional move below starts
                // from a point on the canvas.
                float tX = item.mappedPoints[8];
                float tY = item.mappedPoints[9];
                if (tX < 0) {
                    item.translate(-tX, 0);
                }
                if (tX > item.getCanvasWidth()) {
                    item.translate(item.getCanvasWidth() - tX, 0);
                }
                if (tY < 0) {
                    item.translate(0, -tY);
                }
                if (tY > item.getCanvasHeight()) {
                    item.translate(0, item.getCanvasHeight() - tY);
                }

                // 按原比例缩放移动ITEM
                float itemX = item.mappedPoints[8];
                float itemY = item.mappedPoints[9];
                float tran_x = 0;
                float tran_y = 0;
                // Moving by (ratio - 1) times the coordinate puts the point at the same fraction
                // of the new canvas. Example: old width 1000, new width 800 and x 500 give x_times
                // 0.8 and tran_x -100, so x becomes 400.
                float x_times = (float) rootView.getLayoutParams().width / item.getCanvasWidth();
                float y_times = (float) rootView.getLayoutParams().height / item.getCanvasHeight();
                tran_x = (x_times - 1) * itemX;
                tran_y = itemY * (y_times - 1);
                item.setCanvasWidth(rootView.getLayoutParams().width);
                item.setCanvasHeight(rootView.getLayoutParams().height);
                // Text items that need a text update are re-laid out after the new canvas size is
                // set, instead of being moved.
                if (item instanceof TextItem) {
                    if(((TextItem)item).needsTextUpdate()){
                        ((TextItem)item).updateTextLayout();
                    }else{
                        item.translate(tran_x, tran_y);
                    }
                }else{
                    item.translate(tran_x, tran_y);
                }
            }

            handler.sendProgress(21 + index);
            index++;
        }
    }

    private void createItems() {
        // Rebuilds all photo items only when their number differs from itemList; otherwise the
        // existing items keep their positions.
        if (ItemUtils.getFreeItems().size() != itemList.size()) {
            ItemUtils.deleteFreeItems();
            if (itemList.size() != 0) {
                // The anchors give each new item its position, size ratio and rotation. With an
                // empty itemList, no items are created.
                AnchorPoint[] randoms = FreeItemUtils.createAnchors(activity, pieceCounts[0], itemList.size());

                boolean luckyfunction = FreeDataManager.getInstance().isReady();

                for (int i = 0; i < itemList.size(); i++) {
                    BitmapFreeItem item = new BitmapFreeItem();
                    item.setImageVisible(luckyfunction);
                    item.canvasWidth = rootView.getLayoutParams().width;
                    item.canvasHeight = rootView.getLayoutParams().height;
                    AnchorPoint transTmp = randoms[i];
                    item.setAnchor(transTmp);
                    item.setFilterHolder(itemList.get(i));
                    item.rotateBy(transTmp.rotation);

                    // -1 makes attachToLayout compute the base scale from the loaded bitmap.
                    item.baseScale = -1;
                    ItemUtils.getItemHolder().addItem(item);

                }
            }
            ItemUtils.reorderItems();
        }

        // Rewrites itemList in the items' current order and appends one holder per item. This
        // keeps bitmapHolders index i matched to getFreeItems index i, which attachToLayout
        // depends on.
        for (int i = 0; i < ItemUtils
                .getFreeItems().size(); i++) {
            BitmapFreeItem item = (BitmapFreeItem) ItemUtils.getFreeItems().get(i);
            itemList.set(i, item.getFilterHolder());
            bitmapHolders.add(new ItemBitmapHolder(minSize, minSize, item.getFilterHolder()));
        }

    }
    
    /**
     * 加载图片
     */
    public final synchronized void loadBitmaps(int progress) {
        // With no holders, message 3 is sent at once here instead of from checkCount.
        try {
            mTotalCount = bitmapHolders.size();
            mCurCount = 0;
            if (mTotalCount == 0) {
                handler.sendEmptyMessage(3);
            } else {
                for (ItemBitmapHolder holder : bitmapHolders) {
                    submitLoad(holder, progress);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.log(TAG, "loadFreeBitmaps error : " + e);
            
            handler.sendEmptyMessage(4);
        }
    }
    
    /**
     * 刷新画布中的一个图片元件
     *
     * @param item 要刷新的图片项
     */
    public final void refreshItem(BitmapFreeItem item) {
        // Finds the holder by reference on its FilterHolder and reloads only that one. Counters
        // set to 1 and 0 let its single checkCount send message 3, and base progress 0 makes the
        // runnable report 0 + 1 / 1 * 100 = 100.
        for (ItemBitmapHolder holder : bitmapHolders) {
            if (holder.filterHolder == item.getFilterHolder()) {
                itemView.invalidate();
                // 只重新加载该项图片
                mTotalCount = 1;
                mCurCount = 0;
                submitLoad(holder, 0);
                break;
            }
        }
    }
    
    /** Stops the bitmap loads still queued or running. */
    public final void cancelTasks() {
        executor.shutdownNow();
    }

    private void submitLoad(ItemBitmapHolder holder, int progress) {
        executor.execute(new BitmapLoadRunnable(this, holder, progress));
    }
    
    /**
     * Synchronized because runnables on different executor threads call it. Failed loads call it
     * too, so a batch still completes when some files cannot be read.
     */
    final synchronized void checkCount() {
        LogUtils.log(TAG, "checkCount mCurCount = " + mCurCount + ",mTotalCount = " + mTotalCount);
        mCurCount++;
        if (mCurCount >= mTotalCount) {
            handler.sendEmptyMessage(3);
        }
    }
    
    /**
     * 移除画布图片
     *
     * @param holder 相关的图片项数据
     */
    synchronized void removeHolder(ItemBitmapHolder holder) {
        // Removes the first reference match from bitmapHolders, itemList and the free items,
        // keeping the holder-to-item index pairing that attachToLayout uses.
        Iterator<ItemBitmapHolder> iterator = bitmapHolders.iterator();
        while (iterator.hasNext()) {
            ItemBitmapHolder next = iterator.next();
            if (next == holder) {
                iterator.remove();
                break;
            }
        }
        Iterator<FilterHolder> iterator2 = itemList.iterator();
        while (iterator2.hasNext()) {
            FilterHolder next = iterator2.next();
            if (next == holder.filterHolder) {
                iterator2.remove();
                break;
            }
        }
        Iterator<BitmapFreeItem> iterator3 = ItemUtils.getFreeItems().iterator();
        while (iterator3.hasNext()) {
            BitmapFreeItem next = iterator3.next();
            if (next.getFilterHolder() == holder.filterHolder) {
                iterator3.remove();
                break;
            }
        }
        
        FreeDataManager.getInstance().setSelectedIndex(holder.itemId);
    }
    
    /**
     * 依据布局中绑定画布
     *
     * @param frameView 要绑定的布局
     */
    public final void attachToLayout(RelativeLayout frameView) {
        // 已释放时不再绑定画布
        if (released) {
            return;
        }
        // The background view is attached only while backgroundLayout is empty. It is first taken
        // out of any previous parent by clearing that parent's children.
        if (null != backgroundView) {
            if (null != backgroundLayout) {
                if (backgroundLayout.getChildCount() == 0) {
                    backgroundLayout.removeAllViews();
                    ViewGroup p = (ViewGroup) backgroundView.getParent();
                    if (null != p) {
                        p.removeAllViews();
                    }
                    backgroundLayout.addView(backgroundView);
                }
            }
        }
        int index = 0;

        // Pairs each free item with the holder at the same index. Items whose bitmap is still null
        // are left unchanged, but the index still advances.
        for (FreeItem item : ItemUtils.getFreeItems()) {
            Bitmap bm = bitmapHolders.get(index).bitmap;
            if (null != bm) {
                BitmapFreeItem freeItem = (BitmapFreeItem) item;

                FilterHolder filterHolder = freeItem.getFilterHolder();
                freeItem.itemId = bitmapHolders.get(index).itemId;
                if (null == freeItem.getBorderDrawable()) {
                    freeItem.setBorderDrawable((NinePatchDrawable) activity.getResources()
                            .getDrawable(R.drawable.shadow));
                }
                // 条件改变时，重新计算初始缩放倍数
                if (filterHolder.isChanged()) {
                    filterHolder.resetChanged();
                    freeItem.baseScale = -1;
                }
                
                int canvasWidth = rootView.getLayoutParams().width;
                int canvasHeight = rootView.getLayoutParams().height;
                // The initial scale fits the longer bitmap side, plus padding, to sizeRatio of the
                // matching canvas side, then multiplies by 1 + step, where step is the integer
                // aspect divided by 10. Example: 1000 x 3000, sizeRatio 0.45, canvas height 1440
                // and padding 0 give 0.45 * 1440 / 3000 = 0.216 with step 0. A 100 x 1200 bitmap
                // has aspect 12 and step 1, so its scale doubles.
                if (freeItem.baseScale == -1) {
                    // 依据图片宽高比计算初始缩放倍数
                    if (bm.getHeight() > bm.getWidth()) {
                    	float times = ((float)bm.getHeight())/bm.getWidth();
                    	int step = ((int) times) / 10;
                    	freeItem.baseScale = freeItem.getAnchor().sizeRatio * freeItem.canvasHeight / (bm.getHeight() + freeItem.getPadding());
                    	freeItem.baseScale = freeItem.baseScale * (1 + step);
                        freeItem.scaleX = freeItem.baseScale;
                    } else {
                    	float times = ((float)bm.getWidth())/bm.getHeight();
                    	int step = ((int) times) / 10;
                        freeItem.baseScale = freeItem.getAnchor().sizeRatio * freeItem.canvasWidth / (bm.getWidth() + freeItem.getPadding());
                        freeItem.baseScale = freeItem.baseScale * (1 + step);
                        freeItem.scaleX = freeItem.baseScale;
                    }
                } else if (freeItem.canvasWidth != canvasWidth || freeItem.canvasHeight != canvasHeight) {
                    freeItem.scaleX = ((float) canvasWidth) / minSize * freeItem.baseScale;
                }
                
                // The ratios use the item's old canvas size, so they must be computed before
                // canvasWidth and canvasHeight are overwritten below.
                float scaleX = (float) canvasWidth / freeItem.canvasWidth;
                float scaleY = (float) canvasHeight / freeItem.canvasHeight;
                
                // Only positive coordinates are scaled. The translation is then zeroed, and
                // setPosition places the item at the scaled point, minus the offset unless both
                // offsets are zero.
                boolean isCenter = freeItem.offsetX == 0 && freeItem.offsetY == 0;
                float tmpX = freeItem.translateX + freeItem.offsetX;
                float tmpY = freeItem.translateY + freeItem.offsetY;
                
                if (tmpX > 0) {
                    tmpX = tmpX * scaleX;
                }
                if (tmpY > 0) {
                    tmpY = tmpY * scaleY;
                }
                
                freeItem.translateX = 0;
                freeItem.translateY = 0;
                
                freeItem.canvasWidth = canvasWidth;
                freeItem.canvasHeight = canvasHeight;
                
                freeItem.setBitmap(bm, bitmapHolders.get(index).rotation, false);
                if (isCenter) {
                    freeItem.setPosition(tmpX, tmpY);
                } else {
                    freeItem.setPosition(tmpX - freeItem.offsetX, tmpY - freeItem.offsetY);
                }
                freeItem.dirty = false;
            }
            ++index;
        }
        
        // itemView is detached from any earlier parent by clearing that parent, then added to
        // mergerLayout.
        ViewGroup p = (ViewGroup) itemView.getParent();
        if (p != null) {
            p.removeAllViews();
        }
        if (null != mergerLayout) {
            mergerLayout.addView(itemView);
            // The cast requires frameView's LayoutParams to be FrameLayout.LayoutParams. frameView
            // is then emptied and given rootView as its only child.
            FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) frameView.getLayoutParams();
            layoutparams.width = LayoutParams.MATCH_PARENT;
            layoutparams.height = LayoutParams.MATCH_PARENT;
            frameView.setLayoutParams(layoutparams);
            frameView.removeAllViews();
            frameView.addView(rootView);
        }
    }
    
    /**
     * 在当前画布上追加图片
     *
     * @param list 追加的图片集
     */
    public final void loadNewItems(ArrayList<FilterHolder> list) {
        // Adds one randomly placed photo item per entry to the existing canvas and loads it right
        // away. rootView must already exist, so load has to have run first.
        try {
            ItemUtils.refreshOrder();
            boolean luckyfunction = FreeDataManager.getInstance().isReady();
            // The counters cover only this batch, so message 3 follows the last of the new loads.
            mTotalCount = list.size();
            mCurCount = 0;
            for (int i = 0; i < list.size(); i++) {
                AnchorPoint transTmp = new AnchorPoint();
                // x and y come from randomInt(30, 70) / 100 and the size ratio from randomInt(40,
                // 50) / 100. Rotation is 10 minus up to 20, truncated to an int, which gives -9 to
                // 10.
                transTmp.x = GeometryUtils.randomInt(30, 70) / 100f;
                transTmp.y = GeometryUtils.randomInt(30, 70) / 100f;
                transTmp.sizeRatio = GeometryUtils.randomInt(40, 50) / 100f;
                transTmp.rotation = (int) (10 - Math.random() * 20);
                BitmapFreeItem item = new BitmapFreeItem();
                item.setImageVisible(luckyfunction);
                item.canvasWidth = rootView.getLayoutParams().width;
                item.canvasHeight = rootView.getLayoutParams().height;
                item.setAnchor(transTmp);
                item.setFilterHolder(list.get(i));
                item.rotateBy(transTmp.rotation);
                item.baseScale = -1;
                ItemUtils.getItemHolder().addItem(item);
                
                // Each holder is appended and submitted at once with base progress 0.
                ItemBitmapHolder holder = new ItemBitmapHolder(minSize, minSize, item.getFilterHolder());
                bitmapHolders.add(holder);
                submitLoad(holder, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(4);
        }
    }
    
    /**
     * 删除图片
     *
     * @param holder 删除的图片信息
     */
    public final void removeItem(FilterHolder holder) {
        // Releases every holder that matches by reference, but removes only the last matching
        // index from the list. itemList and the free items are not touched here, so the matching
        // item must be removed as well to keep attachToLayout's index pairing.
        int index = -1;
        for (int i = 0; i < bitmapHolders.size(); i++) {
            ItemBitmapHolder itemHolder = bitmapHolders.get(i);
            if (itemHolder.filterHolder == holder) {
                itemHolder.release();
                index = i;
            }
        }
        if (index != -1) {
            bitmapHolders.remove(index);
        }
    }
    
    /**
     * 设置画布背景为纯色
     *
     * @param mode 背景色
     */
    public final void setBackgroundColor(int mode) {
        // Clears the background path, flip flag and stored drawable, so load restores the plain
        // colour next time.
        try {
            bgMode = mode;
            bgDrawable = null;
            FreeDataManager.getInstance().setBgColor(bgMode);
            FreeDataManager.getInstance().setBgPath(null);
            FreeDataManager.getInstance().setFlipped(false);
            FreeDataManager.getInstance().setBackground(null);
            refreshBackground();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            sendError(181);
        }
    }
    
    /**
     * 设置画布背景为纹理
     *
     * @param patternType 纹理类型
     * @param patternPos 纹理位置
     */
    public final void setBackgroundPattern(int patternType, int patternPos) {
        try {
            FreeDataManager.getInstance().setBgPath(null);
            FreeDataManager.getInstance().setFlipped(false);
            FreeDataManager.getInstance().setBackground(null);
            
            bgParamA = patternType;
            bgParamB = patternPos;
            // Stores the same -20 mode that setBackgroundDrawable uses, in both the field and
            // FreeDataManager, and clears the drawable.
            bgMode = -20;
            bgDrawable = null;
            FreeDataManager.getInstance().setBgColor(bgMode);
            FreeDataManager.getInstance().setPatternType(bgParamA);
            FreeDataManager.getInstance().setPatternPos(bgParamB);
            
            refreshBackground();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            sendError(182);
        }
    }
    
    /** Sets the image at path as the canvas background; null only clears the stored path. */
    public final void setBackgroundImage(String path) {
        // The path is stored even before the view exists, so the next load shows it if the file is
        // still there.
        FreeDataManager.getInstance().setBgPath(path);
        if (null != backgroundView && null != path) {
            backgroundView.loadImage(path);
            backgroundView.invalidate();
        }
    }

    /**
     * 设置画布背景为drawable
     *
     * @param bg drawable
     */
    public final void setBackgroundDrawable(Drawable bg) {
        try {
            // Unlike setBackgroundColor, this stores the drawable in FreeDataManager instead of
            // clearing it, and the pattern fields keep their old values.
            FreeDataManager.getInstance().setBgPath(null);
            FreeDataManager.getInstance().setFlipped(false);
            bgMode = -20;
            bgDrawable = bg;
            FreeDataManager.getInstance().setBgColor(bgMode);
            FreeDataManager.getInstance().setBackground(bgDrawable);
            
            refreshBackground();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            sendError(182);
        }
    }
    
    /**
     * Does nothing until load has created backgroundView; the fields keep the values that load
     * passes to the new view.
     */
    private void refreshBackground() {
        if (null != backgroundView) {
            backgroundView.setBackground(bgMode, bgDrawable, bgParamA, bgParamB);
            backgroundView.invalidate();
        }
    }
    
    /**
     * 设置画布背景
     *
     * @param background 背景 Drawable
     */
    public final void setBackground(int modeValue, Drawable background, int patternType, int patternPos) {
        // Leaves the stored background path unchanged, so load still prefers an existing image
        // file over these values.
        this.bgMode = modeValue;
        this.bgDrawable = background;
        bgParamA = patternType;
        bgParamB = patternPos;
        FreeDataManager.getInstance().setBgColor(modeValue);
        FreeDataManager.getInstance().setBackground(background);
        FreeDataManager.getInstance().setPatternType(patternType);
        FreeDataManager.getInstance().setPatternPos(patternPos);
        
        refreshBackground();
    }
    
    /**
     * 释放当前current图片项
     */
    public final void release() {
        // Once released is set, later attachToLayout calls return at once.
        released = true;
        if (null != rootView) {
            rootView.removeAllViews();
        }
        if (null != bitmapHolders) {
            synchronized (bitmapHolders) {
                Iterator<ItemBitmapHolder> iterator = bitmapHolders.iterator();
                while (iterator.hasNext()) {
                    ItemBitmapHolder bitmapHolder = iterator.next();
                    if (bitmapHolder != null) {
                        bitmapHolder.release();
                    }
                }
                bitmapHolders.clear();
            }
        }
    }
    
    /**
     * 存储当前画布ITEM到FreeDataManager.getInstance().
     * setGraphicItems(freeItems)方法中
     */
    public final void saveItems() {
        // Appends every item in the holder to freeItems, including text, stickers and photos, and
        // stores the list, which the next loader's constructor reads back. Nothing is saved
        // without an itemView.
        if (itemView != null) {
            if (freeItems == null) {
                freeItems = new ArrayList<GraphicItem>();
            }
            freeItems.addAll(ItemUtils.getItemHolder().allItems);

            FreeDataManager.getInstance().setGraphicItems(freeItems);
        }
    }
    
    private void sendError(int errorCode) {
        // The empty message 15 is sent first, then message 7 carrying the error code in arg1.
        handler.sendEmptyMessage(15);
        Message msgerror = Message.obtain();
        msgerror.what = 7;
        msgerror.arg1 = errorCode;
        handler.sendMessage(msgerror);
    }
}
