package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;

import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;
import com.jalralin.collagemaker.photoproc.filter.ISCropFilter;
import com.jalralin.collagemaker.photoproc.filter.ISGPUFilter;

import java.util.List;

/**
 * One photo cell of the collage. The photo bitmap is drawn through transformMatrix (bitmap pixels
 * to view pixels) and clipped to the cell outline of its PhotoFrame. Position mode 1 fits the
 * whole photo into the cell, 2 and 7 (original) fill the cell; the base scale is the scale of
 * that placement, the user's zoom, moves and free rotation are posted on top.
 */
public class GraphicsItem extends GraphicItem {
    public boolean isEmpty = true;
    private Uri imageUri;
    private Uri srcUri;
    private Bitmap srcBitmap;
    private Bitmap bitmap;
    private int imageWidth;
    private int imageHeight;
    private int sampleSize = 1;
    private final PhotoFrame frame;
    private int positionMode = 2;
    private float baseScale = 1f;
    private float zoom = 1f;
    private float rotation;
    private float baseRotation;
    private int rotationAngle;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private boolean shadowEnabled;
    private boolean strokeEnabled;
    private int borderStyle;
    boolean showOriginal;
    /** Shape the photo is cut to instead of its cell (the frame of the single-photo mode). */
    Path clipPath;
    private ISGPUFilter filter;
    private ISCropFilter cropFilter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicsItem(Uri uri, PointF[] template) {
        imageUri = uri;
        srcUri = uri;
        frame = new PhotoFrame(template);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
    }

    public PhotoFrame getPhotoFrame() {
        return frame;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public Uri getSrcUri() {
        return srcUri;
    }

    /** Puts another photo in the cell; the bitmap is decoded by the next load. */
    public void setImageUri(Uri uri) {
        imageUri = uri;
        srcUri = uri;
        release();
    }

    /**
     * Decodes the photo for a view of the given size (sampled down, EXIF-rotated), then applies
     * the crop and GPU filters. Returns false when the file cannot be read.
     */
    public boolean loadBitmap(int maxWidth, int maxHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapUtils.decodeBounds(context, imageUri, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return false;
        }
        int exif = BitmapUtils.getExifRotation(context, imageUri);
        boolean turned = exif % 180 != 0;
        imageWidth = turned ? opts.outHeight : opts.outWidth;
        imageHeight = turned ? opts.outWidth : opts.outHeight;
        opts.inSampleSize = BitmapUtils.calculateInSampleSize(maxWidth, maxHeight, imageWidth, imageHeight);
        opts.inJustDecodeBounds = false;
        Bitmap decoded = BitmapUtils.decodeBitmap(context, imageUri, opts, 1);
        if (decoded == null) {
            return false;
        }
        if (exif != 0) {
            decoded = BitmapUtils.rotate(decoded, exif);
        }
        if (cropFilter != null) {
            decoded = cropFilter.apply(decoded);
        }
        sampleSize = Math.max(1, opts.inSampleSize);
        srcBitmap = decoded;
        applyFilter();
        isEmpty = false;
        return true;
    }

    /** Re-renders the shown bitmap from the decoded one with the current GPU filter. */
    private void applyFilter() {
        if (!BitmapUtils.isValid(srcBitmap)) {
            return;
        }
        bitmap = filter != null ? filter.apply(srcBitmap) : srcBitmap;
    }

    /** The decoded (and cropped) photo before its filter. */
    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    public float getImageWidth() {
        return imageWidth;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    /** Maps the pixels of the photo file onto the decoded bitmap (1 / inSampleSize). */
    public Matrix getSampleMatrix() {
        Matrix matrix = new Matrix();
        matrix.setScale(1f / sampleSize, 1f / sampleSize);
        return matrix;
    }

    /**
     * Lays the cell out from template points (0..100 space) on a width x height view. The photo
     * matrix is left alone: callers rescale it by the change of getBaseScale().
     */
    public void setLayout(List<PointF> points, float spacing, float abnormity, float radius, int width, int height) {
        frame.setPoints(points);
        frame.layout(spacing, abnormity, radius, width, height);
        RectF bounds = frame.getBounds();
        setWidth(Math.round(bounds.width()));
        setHeight(Math.round(bounds.height()));
        canvasWidth = width;
        canvasHeight = height;
        baseScale = computeBaseScale();
    }

    /** Drops the cached layout so that the next setLayout starts afresh. */
    public void resetLayout() {
        frame.getPath().reset();
    }

    public void setDisplayWidth(int width) {
        viewWidth = width;
    }

    public void setDisplayHeight(int height) {
        viewHeight = height;
    }

    /** Recomputes the base scale, e.g. after a change of the base rotation. */
    void updateBaseScale() {
        baseScale = computeBaseScale();
    }

    private float computeBaseScale() {
        RectF bounds = frame.getBounds();
        if (!BitmapUtils.isValid(bitmap)) {
            return 1f;
        }
        boolean turned = baseRotation % 180 != 0;
        float w = turned ? bitmap.getHeight() : bitmap.getWidth();
        float h = turned ? bitmap.getWidth() : bitmap.getHeight();
        if (w <= 0 || h <= 0 || bounds.isEmpty()) {
            return 1f;
        }
        float sx = bounds.width() / w;
        float sy = bounds.height() / h;
        return positionMode == 1 ? Math.min(sx, sy) : Math.max(sx, sy);
    }

    public float getBaseScale() {
        return baseScale;
    }

    /** Zoom of the photo relative to its base placement. */
    public double getCurrentScale() {
        return baseScale == 0 ? 1 : getScale() / baseScale;
    }

    public float calculateScale(RectF previous, RectF current) {
        return previous.width() == 0 ? 1f : current.width() / previous.width();
    }

    public RectF getBounds() {
        return frame.getBounds();
    }

    /**
     * Places the photo for the current position mode: centred in the cell at the base scale,
     * with the base rotation, the flips and the stored zoom.
     */
    public void refreshLayout() {
        baseScale = computeBaseScale();
        RectF bounds = frame.getBounds();
        transformMatrix.reset();
        if (BitmapUtils.isValid(bitmap)) {
            transformMatrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            float scale = baseScale * zoom;
            transformMatrix.postScale(flipHorizontal ? -scale : scale, flipVertical ? -scale : scale);
            transformMatrix.postRotate(baseRotation);
            transformMatrix.postTranslate(bounds.centerX(), bounds.centerY());
            originalPoints[2] = originalPoints[4] = bitmap.getWidth();
            originalPoints[5] = originalPoints[7] = bitmap.getHeight();
            originalPoints[8] = bitmap.getWidth() / 2f;
            originalPoints[9] = bitmap.getHeight() / 2f;
        }
        rotation = baseRotation;
        updateMappedPoints();
    }

    @Override
    protected void updatePoints() {
        updateMappedPoints();
    }

    public int getPositionMode() {
        return positionMode;
    }

    public void setPositionMode(int mode) {
        positionMode = mode;
    }

    /** True while the photo is shown in original mode (7), which the fit/fill toggle leaves. */
    public boolean isCollageItem() {
        return positionMode == 7;
    }

    /** Zoom relative to the base placement, posted about the cell centre. */
    public void setScale(float scale) {
        RectF bounds = frame.getBounds();
        postScale(scale, bounds.centerX(), bounds.centerY());
    }

    public void setZoom(float zoom) {
        this.zoom = zoom > 0 ? zoom : 1f;
    }

    public void postScale(float sx, float sy, float px, float py) {
        transformMatrix.postScale(sx, sy, px, py);
        updateMappedPoints();
    }

    public float getRotation() {
        return rotation;
    }

    public void addRotation(float degrees) {
        rotation = ((rotation + degrees) % 360 + 360) % 360;
    }

    /** Adds a quarter-turn step to the base orientation; 0 clears it. */
    public void setBaseRotation(float degrees) {
        baseRotation = degrees == 0 ? 0 : (baseRotation + degrees) % 360;
    }

    public void setRotationOffset(float degrees) {
        addRotation(degrees);
    }

    /** Reads the rotation back from the matrix (after free rotation with the fingers). */
    public void calculateRotation() {
        float[] values = new float[9];
        transformMatrix.getValues(values);
        double angle = Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
        rotationAngle = (int) Math.round((angle + 360) % 360);
        rotation = rotationAngle;
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public void setFlipHorizontal(boolean flip) {
        flipHorizontal = flip;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public void setFlipVertical(boolean flip) {
        flipVertical = flip;
    }

    public void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
    }

    public void setStrokeEnabled(boolean enabled) {
        strokeEnabled = enabled;
    }

    /** Style of the frame outline: 0 none, 1 thin, 2 thick. */
    public void setBorderStyle(int style) {
        borderStyle = style;
    }

    /** Re-applies the frame outline after a layout or style change. */
    public void refreshFrame() {
        strokeEnabled = borderStyle > 0;
        strokePaint.setStrokeWidth(borderStyle * Math.max(1f, Math.min(getWidth(), getHeight()) / 100f));
    }

    public ISGPUFilter getFilter() {
        return filter;
    }

    /** Sets the GPU filter of the cell and re-renders the bitmap. */
    public void setFilter(byte type, FilterParams params) {
        if (filter == null) {
            filter = new ISGPUFilter();
        }
        filter.setFilterType(type);
        filter.setFilterParams(params);
        applyFilter();
    }

    public ISCropFilter getCropFilter() {
        return cropFilter;
    }

    public void setCropFilter(ISCropFilter cropFilter) {
        this.cropFilter = cropFilter;
    }

    public int getSavedCount() {
        return AppPreferences.getSavedCount(context);
    }

    @Override
    public boolean contains(float x, float y) {
        RectF bounds = frame.getBounds();
        if (!bounds.contains(x, y)) {
            return false;
        }
        Path path = frame.getPath();
        if (path.isEmpty()) {
            return true;
        }
        Region region = new Region();
        region.setPath(path, new Region((int) Math.floor(bounds.left), (int) Math.floor(bounds.top),
                (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom)));
        return region.contains((int) x, (int) y);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!BitmapUtils.isValid(bitmap) || !visible) {
            return;
        }
        int save = canvas.save();
        Path outline = clipPath != null ? clipPath : frame.getPath();
        if (shadowEnabled) {
            paint.setShadowLayer(getWidth() / 40f, 0, 0, 0x80000000);
            canvas.drawPath(outline, paint);
            paint.clearShadowLayer();
        }
        canvas.clipPath(outline);
        canvas.drawBitmap(showOriginal && BitmapUtils.isValid(srcBitmap) ? srcBitmap : bitmap, transformMatrix, paint);
        canvas.restoreToCount(save);
        if (strokeEnabled) {
            canvas.drawPath(outline, strokePaint);
        }
        if (highlighted) {
            Paint highlight = new Paint(strokePaint);
            highlight.setColor(0xffff6f61);
            highlight.setStrokeWidth(Math.max(2f, getWidth() / 100f));
            canvas.drawPath(outline, highlight);
        }
    }

    @Override
    public void release() {
        if (bitmap != srcBitmap) {
            BitmapUtils.recycle(bitmap);
        }
        BitmapUtils.recycle(srcBitmap);
        bitmap = null;
        srcBitmap = null;
        isEmpty = true;
    }
}
