package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.appdata.LayoutPathFactory;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;
import com.jalralin.collagemaker.photoproc.filter.ISCropFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The collage: the photo cells laid out from template polygons (0..100 space, scaled to the
 * canvas), the background behind them (colour 1/32, blur 2, gradient 64, other modes a tiled
 * pattern image), spacing, corner radius and the frame (shape mask) of the single-photo mode.
 * Coordinates are view pixels of the display rect; drawToBitmap scales them to the saved size.
 */
public class GridContainerItem extends GraphicItem {
    private static final int MODE_COLOR = 1;
    private static final int MODE_BLUR = 2;
    private static final int MODE_GRADIENT = 64;

    private final List<GraphicsItem> photoItems = new ArrayList<>();
    private int selectedIndex;
    private int activeIndex = -1;
    private int positionMode = 2;
    private int backgroundMode = 32;
    private int backgroundColor = Color.WHITE;
    private int backgroundIndex = 2;
    private Uri imageUri;
    private Uri patternUri;
    private Bitmap backgroundBitmap;
    private BackgroundItem backgroundItem;
    private float spacing;
    private float abnormity = 1f;
    private float radius;
    private int frameShape;
    private float maskScale = 1f;
    private boolean frameMode;
    private int layoutIndex;
    private int loadMode;
    private boolean modified;
    private boolean swapping;
    private boolean selectable = true;
    private boolean movable = true;
    private boolean filterEditing;
    private boolean operating;
    private boolean ready;
    private boolean flipped;
    private float containerRotation;
    private ISCropFilter cropFilter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public void init(Context context) {
        this.context = context;
        backgroundItem = new BackgroundItem(this);
        readBorder();
    }

    /** Spacing, shaped-piece scale and corner radius saved for the current photo count. */
    private void readBorder() {
        spacing = getBorderWidth();
        abnormity = getBorderAbnormity();
        radius = getBorderRadius();
    }

    /** Rotates a cell by a quarter-turn step about its centre and keeps it filling the cell. */
    public static void rotateItem(GraphicsItem item, float degrees) {
        RectF bounds = item.getBounds();
        float oldBase = item.getBaseScale();
        item.updateBaseScale();
        item.postRotate(degrees, bounds.centerX(), bounds.centerY());
        item.postScale(item.getBaseScale() / oldBase, bounds.centerX(), bounds.centerY());
    }

    // ---- cells ----

    /**
     * Builds the cells for new photo paths, keeping the decoded ones whose path is unchanged and
     * the selected index.
     */
    public void setPhotoPaths(List<String> paths, PointF[][] points) {
        List<GraphicsItem> old = new ArrayList<>(photoItems);
        int oldCount = old.size();
        photoItems.clear();
        for (int i = 0; i < paths.size(); i++) {
            Uri uri = UriUtils.fromPath(paths.get(i));
            GraphicsItem cell = null;
            for (GraphicsItem candidate : old) {
                if (uri.equals(candidate.getImageUri())) {
                    cell = candidate;
                    break;
                }
            }
            if (cell != null) {
                old.remove(cell);
                cell.getPhotoFrame().setPoints(Arrays.asList(points[i]));
            } else {
                cell = new GraphicsItem(uri, points[i]);
                cell.setPositionMode(positionMode);
            }
            photoItems.add(cell);
        }
        for (GraphicsItem cell : old) {
            cell.release();
        }
        if (old.size() == oldCount) {
            // a selection sharing no photo with the last one takes its background from its own
            imageUri = null;
        }
        selectedIndex = Math.max(0, Math.min(selectedIndex, photoItems.size() - 1));
        readBorder();
        ready = false;
    }

    /** Index of the chosen template in the template list of this photo count. */
    public int getBorderCount() {
        return layoutIndex;
    }

    public void setLayoutIndex(int index) {
        layoutIndex = index;
    }

    /** The first photo of a new selection becomes the source of the background image. */
    public void saveImageToPath(String path) {
        imageUri = UriUtils.fromPath(path);
    }

    /**
     * Gives the cells the polygons of another template (one per cell, in cell order); their pixel
     * layout is rebuilt by the next setLayout/refreshLayout.
     */
    public void setLayoutPoints(PointF[][] points) {
        if (points == null || points.length != photoItems.size()) {
            return;
        }
        for (int i = 0; i < points.length; i++) {
            photoItems.get(i).getPhotoFrame().setPoints(Arrays.asList(points[i]));
        }
    }

    public List<GraphicsItem> getPhotoItems() {
        return photoItems;
    }

    public int getPhotoCount() {
        return photoItems.size();
    }

    public ArrayList<String> getPhotoPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (GraphicsItem cell : photoItems) {
            paths.add(UriUtils.getPath(cell.getImageUri()));
        }
        return paths;
    }

    public GraphicsItem getImageItem() {
        return selectedIndex >= 0 && selectedIndex < photoItems.size() ? photoItems.get(selectedIndex) : null;
    }

    /** The cell under the last point given to contains(), else the selected one. */
    public GraphicsItem getActiveImageItem() {
        return activeIndex >= 0 && activeIndex < photoItems.size() ? photoItems.get(activeIndex) : getImageItem();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void selectPhotoItem(GraphicItem item) {
        int index = photoItems.indexOf(item);
        if (index >= 0) {
            selectedIndex = index;
        }
    }

    public boolean isSameItem(GraphicsItem item) {
        return item != null && imageUri != null && imageUri.equals(item.getImageUri());
    }

    /** Takes a cell out of the collage (the photo was deleted). */
    public void removePhotoItem(GraphicsItem item) {
        if (photoItems.remove(item)) {
            item.release();
            selectedIndex = Math.max(0, Math.min(selectedIndex, photoItems.size() - 1));
            activeIndex = -1;
            modified = true;
        }
    }

    /** Exchanges the places of two cells: each takes the other's polygon. */
    public void swapPhotos(GraphicsItem a, GraphicsItem b) {
        int ia = photoItems.indexOf(a);
        int ib = photoItems.indexOf(b);
        if (ia < 0 || ib < 0 || ia == ib) {
            return;
        }
        List<PointF> pointsA = a.getPhotoFrame().copyPoints();
        a.getPhotoFrame().setPoints(b.getPhotoFrame().copyPoints());
        b.getPhotoFrame().setPoints(pointsA);
        photoItems.set(ia, b);
        photoItems.set(ib, a);
        layoutCell(a);
        layoutCell(b);
        a.refreshLayout();
        b.refreshLayout();
        modified = true;
    }

    /** Makes the given cell the source of the blurred background. */
    public boolean swapPhotoWith(GraphicsItem item) {
        if (item == null || isSameItem(item)) {
            return false;
        }
        imageUri = item.getImageUri();
        applyBackground();
        modified = true;
        return true;
    }

    // ---- loading and layout ----

    /** Decodes every cell; progress runs from base to 100. False when no photo could be read. */
    public boolean initImages(PhotoGridManager.LoadListener listener, int base) {
        return loadImages(listener, base, false, 1);
    }

    /** Decodes only the cells that have no bitmap yet (or all of them with load mode 0). */
    public boolean reloadImages(PhotoGridManager.LoadListener listener, int base) {
        return loadImages(listener, base, loadMode != 0, 1);
    }

    /** Second try after running out of memory: half the size. */
    public boolean initImagesFallback() {
        return loadImages(null, 0, false, 2);
    }

    public boolean reloadImagesFallback() {
        return loadImages(null, 0, true, 2);
    }

    private boolean loadImages(final PhotoGridManager.LoadListener listener, int base, boolean onlyMissing, int divisor) {
        boolean ok = false;
        int size = getMaxSize() / divisor;
        for (int i = 0; i < photoItems.size(); i++) {
            GraphicsItem cell = photoItems.get(i);
            if (!onlyMissing || cell.isEmpty) {
                cell.loadBitmap(size, size);
            }
            ok |= !cell.isEmpty;
            layoutCell(cell);
            cell.refreshLayout();
            if (listener != null) {
                final int progress = base + (100 - base) * (i + 1) / Math.max(1, photoItems.size());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(progress);
                    }
                });
            }
        }
        loadMode = 1;
        return ok;
    }

    /** Largest edge a photo is decoded to: the longer canvas side. */
    public int getMaxSize() {
        return Math.max(1, Math.round(Math.max(canvasWidth, canvasHeight)));
    }

    public void onImagesLoaded() {
        ready = true;
        if (imageUri == null && !photoItems.isEmpty()) {
            imageUri = photoItems.get(0).getImageUri();
        }
        applyBackground();
    }

    public boolean isReady() {
        return ready;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    /** Empties the collage before a new load. */
    public void resetGrid() {
        ready = false;
        activeIndex = -1;
        swapping = false;
    }

    private void layoutCell(GraphicsItem cell) {
        cell.setLayout(cell.getPhotoFrame().getPoints(), spacing, abnormity, radius, Math.round(canvasWidth), Math.round(canvasHeight));
    }

    /**
     * Outline of the frame shape over the single photo (LayoutPathFactory shape, 90% of the
     * shorter side, centred), null when no frame is applied.
     */
    private Path framePath() {
        if (!isShadowEnabled() || photoItems.size() != 1) {
            return null;
        }
        float side = Math.min(canvasWidth, canvasHeight) * 0.9f;
        Path shape = LayoutPathFactory.createLayoutPath(Math.round(side), frameShape);
        shape.offset((canvasWidth - side) / 2f, (canvasHeight - side) / 2f);
        return shape;
    }

    /** Lays all cells out again on the current canvas; the photos keep their placement. */
    public void refreshLayout() {
        for (GraphicsItem cell : photoItems) {
            float oldBase = cell.getBaseScale();
            PointF oldCenter = cell.getPhotoFrame().getCenter();
            layoutCell(cell);
            PointF center = cell.getPhotoFrame().getCenter();
            cell.postScale(cell.getBaseScale() / oldBase, oldCenter.x, oldCenter.y);
            cell.postTranslate(center.x - oldCenter.x, center.y - oldCenter.y);
        }
    }

    @Override
    public void setLayoutWidth(int width) {
        super.setLayoutWidth(width);
        setWidth(width);
    }

    @Override
    public void setLayoutHeight(int height) {
        super.setLayoutHeight(height);
        setHeight(height);
    }

    public int getLayoutWidth() {
        return layoutWidth > 0 ? layoutWidth : Math.round(canvasWidth);
    }

    public int getLayoutHeight() {
        return layoutHeight > 0 ? layoutHeight : Math.round(canvasHeight);
    }

    public RectF getCollageRect() {
        return new RectF(0, 0, canvasWidth, canvasHeight);
    }

    /** Width over height of the canvas. */
    public float getRatio() {
        return canvasHeight == 0 ? 1f : canvasWidth / canvasHeight;
    }

    // ---- border ----

    public float getBorderWidth() {
        return ItemUtils.getItemSpacing(context);
    }

    public float getBorderRadius() {
        return ItemUtils.getItemMargin(context);
    }

    public float getBorderAbnormity() {
        return ItemUtils.getItemRadius(context);
    }

    /** New spacing, corner radius and shaped-piece scale for all cells. */
    public void applyBorder(float spacing, float radius, float abnormity) {
        this.spacing = spacing;
        this.radius = radius;
        this.abnormity = abnormity;
        refreshLayout();
        modified = true;
    }

    /** Re-applies spacing, corner radius and piece scale from the saved border settings. */
    public void updateBorder() {
        applyBorder(getBorderWidth(), getBorderRadius(), getBorderAbnormity());
    }

    public boolean isBorderVisible() {
        return spacing > 0;
    }

    // ---- position mode and the selected cell ----

    /** The position mode of the selected cell (the collage's own before there is one). */
    public int getPositionMode() {
        GraphicsItem cell = getImageItem();
        return cell != null ? cell.getPositionMode() : positionMode;
    }

    /** Sets the position mode of the collage and of every cell (1 fit, 2 fill, 7 original). */
    public void setPositionMode(int mode) {
        positionMode = mode;
        for (GraphicsItem cell : photoItems) {
            cell.setPositionMode(mode);
        }
    }

    public boolean isSingleMode() {
        return photoItems.size() <= 1;
    }

    public boolean isSwapDisabled() {
        return isSingleMode() || !selectable;
    }

    /** A crop from the crop screen goes to the selected cell. */
    public boolean needsCropFilter() {
        return getImageItem() != null;
    }

    public void setCropFilter(ISCropFilter cropFilter) {
        this.cropFilter = cropFilter;
    }

    @Override
    public float getScale() {
        GraphicsItem cell = getImageItem();
        return cell != null ? cell.getScale() : 1f;
    }

    public float getBaseScale() {
        GraphicsItem cell = getImageItem();
        return cell != null ? cell.getBaseScale() : 1f;
    }

    public void setScale(float scale) {
        GraphicsItem cell = getImageItem();
        if (cell != null) {
            cell.setScale(scale);
        }
    }

    /** Puts the selected photo back to its base placement. */
    public void resetTransform() {
        GraphicsItem cell = getImageItem();
        if (cell != null) {
            cell.refreshLayout();
        }
    }

    /** Photo size (after EXIF rotation) of the selected cell. */
    public float getOriginalWidth() {
        GraphicsItem cell = getImageItem();
        return cell != null ? cell.getImageWidth() : getWidth();
    }

    public float getOriginalHeight() {
        GraphicsItem cell = getImageItem();
        return cell != null ? cell.getImageHeight() : getHeight();
    }

    /** Rotation of the selected photo plus the quarter turns of the container. */
    public float getRotation() {
        GraphicsItem cell = getImageItem();
        return (cell != null ? cell.getRotation() : 0) + containerRotation;
    }

    public void setZoom(float zoom) {
        for (GraphicsItem cell : photoItems) {
            cell.setZoom(zoom);
        }
    }

    public void setContainerRotation(float degrees) {
        containerRotation = degrees == 0 ? 0 : (containerRotation + degrees) % 360;
    }

    /** Records a mirror of the selected photo (the presenter mirrors its matrix). */
    public void flip(float sx, float sy) {
        flipped = sx < 0 || sy < 0 || flipped;
        modified = true;
    }

    // ---- frame (shape mask of the single photo) ----

    public int getFrameIndex() {
        return frameShape;
    }

    public void setFrameShape(int frameShape) {
        this.frameShape = frameShape;
    }

    public float getFrameScale() {
        return maskScale;
    }

    public void setMaskScale(float maskScale) {
        this.maskScale = maskScale;
    }

    public boolean isFrameMode() {
        return frameMode;
    }

    public void setFrameMode(boolean frameMode) {
        this.frameMode = frameMode;
    }

    // ---- background ----

    public int getBackgroundMode() {
        return backgroundMode;
    }

    /** A new mode, blur level or source drops the background bitmap; drawing builds it again. */
    public void setBackgroundMode(int mode) {
        if (mode != backgroundMode) {
            releaseMemory();
        }
        backgroundMode = mode;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getDefaultColor() {
        return Color.WHITE;
    }

    /** Blur level, -1 (not chosen) or 0..4. */
    public int getBlurLevel() {
        return backgroundIndex;
    }

    public void setBackgroundIndex(int index) {
        if (index != backgroundIndex) {
            releaseMemory();
        }
        backgroundIndex = index;
    }

    /** Source image of the blurred background: a photo of the collage or a custom one. */
    public Uri getBackgroundUri() {
        return imageUri;
    }

    public void setImageUri(Uri uri) {
        imageUri = uri;
        releaseMemory();
    }

    public Uri getPatternUri() {
        return patternUri;
    }

    /** Image tiled by the pattern modes. */
    public void setBackgroundUri(Uri uri) {
        patternUri = uri;
        releaseMemory();
    }

    /** Photo of the selected cell, the source of photo-based backgrounds. */
    public Uri getSourceUri() {
        GraphicsItem cell = getImageItem();
        return cell != null ? cell.getImageUri() : null;
    }

    /** Drops a custom background image: the selected photo is the source again. */
    public void clearCustomBackground() {
        imageUri = getSourceUri();
        applyBackground();
        modified = true;
    }

    public boolean isBackgroundEmpty() {
        return imageUri == null;
    }

    public BackgroundItem getBackgroundItem() {
        return backgroundItem;
    }

    public boolean isBackgroundBlurred() {
        return backgroundMode == MODE_BLUR;
    }

    public boolean isDefaultState() {
        return backgroundMode == 32 && backgroundColor == getDefaultColor();
    }

    /** Builds the background bitmap for the blur and pattern modes from their images. */
    public void applyBackground() {
        releaseMemory();
        Uri uri = backgroundMode == MODE_BLUR ? imageUri : patternUri;
        if (uri == null || backgroundMode == MODE_COLOR || backgroundMode == 32 || backgroundMode == MODE_GRADIENT) {
            return;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapUtils.decodeBounds(context, uri, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return;
        }
        int target = backgroundMode == MODE_BLUR ? 256 : 512;
        opts.inSampleSize = BitmapUtils.calculateInSampleSize(target, target, opts.outWidth, opts.outHeight);
        opts.inJustDecodeBounds = false;
        Bitmap source = BitmapUtils.decodeBitmap(context, uri, opts, 1);
        if (source == null) {
            return;
        }
        if (backgroundMode == MODE_BLUR) {
            int factor = 4 + 2 * (backgroundIndex + 1);
            Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / factor),
                    Math.max(1, source.getHeight() / factor), true);
            backgroundBitmap = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
            if (small != backgroundBitmap) {
                small.recycle();
            }
            if (source != backgroundBitmap) {
                source.recycle();
            }
        } else {
            backgroundBitmap = source;
        }
    }

    /** Frees the background bitmap; applyBackground builds it again. */
    public void releaseMemory() {
        BitmapUtils.recycle(backgroundBitmap);
        backgroundBitmap = null;
    }

    /** Commits the pending background edit. */
    public void applyChanges() {
        if (changed) {
            modified = true;
            changed = false;
        }
        backgroundItem.applyChanges();
    }

    /** Paints the background on a canvas of the given size (building a released bitmap again). */
    public void drawBackground(Canvas canvas, float width, float height) {
        if (backgroundMode == MODE_GRADIENT && backgroundItem.isVisible()) {
            backgroundItem.getDrawable().setBounds(0, 0, Math.round(width), Math.round(height));
            backgroundItem.draw(canvas);
            return;
        }
        if (!BitmapUtils.isValid(backgroundBitmap)) {
            applyBackground();
        }
        if (!BitmapUtils.isValid(backgroundBitmap)) {
            canvas.drawColor(backgroundColor);
            return;
        }
        if (backgroundMode == MODE_BLUR) {
            float scale = Math.max(width / backgroundBitmap.getWidth(), height / backgroundBitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - backgroundBitmap.getWidth() * scale) / 2f,
                    (height - backgroundBitmap.getHeight() * scale) / 2f);
            canvas.drawBitmap(backgroundBitmap, matrix, paint);
        } else {
            Paint tile = new Paint(paint);
            tile.setShader(new BitmapShader(backgroundBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(0, 0, width, height, tile);
        }
    }

    // ---- state flags ----

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isSwapping() {
        return swapping;
    }

    public void setSwapping(boolean swapping) {
        this.swapping = swapping;
    }

    public void setHighlightTarget(boolean highlight) {
        for (GraphicsItem cell : photoItems) {
            cell.setHighlighted(highlight && cell == getActiveImageItem());
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public boolean isMovable() {
        return movable && selectable;
    }

    public void setFilterEditing(boolean filterEditing) {
        this.filterEditing = filterEditing;
    }

    /** Shows the photos without their filters (compare) while true. */
    public void setOriginalMode(boolean original) {
        for (GraphicsItem cell : photoItems) {
            cell.showOriginal = original;
        }
    }

    /**
     * Preview mode of the filter screen: 0 the edited image, 1 (adjust tab, strength bar) the
     * original. Filters here always start from each photo's original (GraphicsItem.applyFilter),
     * so both modes draw alike; the mode does not widen a filter to other photos.
     */
    public void setOriginalPreview(boolean originalPreview) {
    }

    public boolean isOperating() {
        return operating;
    }

    /** Filters the selected photo (every photo in the single-photo case). */
    public void applyFilter(byte type, FilterParams params) {
        operating = true;
        try {
            for (GraphicsItem cell : photoItems) {
                if (cell == getImageItem() || isSingleMode()) {
                    cell.setFilter(type, params);
                }
            }
            modified = true;
        } finally {
            operating = false;
        }
    }

    /** Type of the first filtered photo, 0 for none. */
    public byte getFilterType() {
        for (GraphicsItem cell : photoItems) {
            if (cell.getFilter() != null && cell.getFilter().getFilterType() != 0) {
                return cell.getFilter().getFilterType();
            }
        }
        return 0;
    }

    // ---- what the saved collage uses (analytics of the save) ----

    public boolean isFlipAllowed() {
        return flipped;
    }

    public boolean isRotatable() {
        for (GraphicsItem cell : photoItems) {
            if (Math.round(cell.getRotation()) % 90 == 0 && Math.round(cell.getRotation()) % 360 != 0) {
                return true;
            }
        }
        return containerRotation != 0;
    }

    public boolean isScalable() {
        for (GraphicsItem cell : photoItems) {
            if (Math.round(cell.getRotation()) % 90 != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isSwappable() {
        return backgroundMode == MODE_COLOR;
    }

    /** The blurred background comes from an image that is not one of the photos. */
    public boolean isTouchEnabled() {
        return isBackgroundBlurred() && imageUri != null && !getPhotoPaths().contains(UriUtils.getPath(imageUri));
    }

    public boolean isCropEnabled() {
        for (GraphicsItem cell : photoItems) {
            if (cell.getCurrentScale() > 1.01) {
                return true;
            }
        }
        return false;
    }

    public boolean isBlurEnabled() {
        for (GraphicsItem cell : photoItems) {
            PointF center = cell.getPhotoFrame().getCenter();
            if (Math.abs(cell.mappedPoints[8] - center.x) > 1 || Math.abs(cell.mappedPoints[9] - center.y) > 1) {
                return true;
            }
        }
        return false;
    }

    public boolean isStrokeEnabled() {
        return cropFilter != null;
    }

    public boolean isShadowEnabled() {
        return frameMode && frameShape > 0;
    }

    public boolean isGlowEnabled() {
        return radius > 0;
    }

    // ---- touch and drawing ----

    /** Hit-tests the cells; the hit cell becomes the active one. */
    @Override
    public boolean contains(float x, float y) {
        for (int i = photoItems.size() - 1; i >= 0; i--) {
            if (photoItems.get(i).contains(x, y)) {
                activeIndex = i;
                return true;
            }
        }
        return false;
    }

    /** Draws the cells; while the filter screen is open the photo being filtered is outlined. */
    @Override
    public void draw(Canvas canvas) {
        Path frame = framePath();
        for (GraphicsItem cell : photoItems) {
            boolean highlighted = cell.highlighted;
            cell.highlighted = highlighted || filterEditing && !isSingleMode() && cell == getImageItem();
            cell.clipPath = frame;
            cell.draw(canvas);
            cell.highlighted = highlighted;
        }
    }

    /**
     * Draws background and cells on the save bitmap; progress goes from start over weight
     * percent, one step per cell.
     */
    public void drawToBitmap(Bitmap bitmap, PhotoGridManager.SaveListener listener, float start, float weight) {
        Canvas canvas = new Canvas(bitmap);
        float w = canvasWidth > 0 ? canvasWidth : bitmap.getWidth();
        float h = canvasHeight > 0 ? canvasHeight : bitmap.getHeight();
        canvas.scale(bitmap.getWidth() / w, bitmap.getHeight() / h);
        drawBackground(canvas, w, h);
        int count = photoItems.size();
        Path frame = framePath();
        for (int i = 0; i < count; i++) {
            GraphicsItem cell = photoItems.get(i);
            cell.clipPath = frame;
            boolean highlighted = cell.highlighted;
            cell.setHighlighted(false);
            cell.draw(canvas);
            cell.setHighlighted(highlighted);
            if (listener != null) {
                listener.onProgress((int) (start + weight * (i + 1) / (count + 1)));
            }
        }
    }

    @Override
    public void release() {
        for (GraphicsItem cell : photoItems) {
            cell.release();
        }
        releaseMemory();
        ready = false;
    }
}
