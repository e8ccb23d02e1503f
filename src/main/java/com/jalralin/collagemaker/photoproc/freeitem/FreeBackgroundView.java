/*
 * Paints the canvas background behind free-layout items from one source at a time: a solid color,
 * a pattern resource, a Drawable, or a photo decoded by loadImage. updateBitmap turns a color or
 * pattern into a small tile bitmap and works out how many tiles cover width by height. drawContent
 * repeats that tile in the grid, or draws the Drawable when one is set. The synchronized methods
 * share the bitmap, which is freed on detach and rebuilt from the stored color and pattern on the
 * next draw.
 */
package com.jalralin.collagemaker.photoproc.freeitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalralin.collagemaker.common.BitmapUtils;

public final class FreeBackgroundView extends View {
    public boolean loadPending;
    public String imagePath;
    public Context context = null;
    private int width;
    private int height;
    private int patternType;
    private int patternPos;
    private int bgColor;
    private Bitmap bitmap;
    private Paint paint;
    private int tileRows;
    private int tileCols;
    private Drawable background;
    private PaintFlagsDrawFilter filter;

    /**
     * w and h are the canvas size in pixels and set both the tile grid and the decode target.
     * loadImage divides by both, so a zero throws ArithmeticException.
     */
    public FreeBackgroundView(Context context, int w, int h) {
        super(context);
        paint = new Paint();
        filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        width = w;
        height = h;
        this.context = context;
    }

    public final void loadImage(String path) {
        imagePath = path;
        loadPending = false;
        if (path != null) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            // Takes the smaller of the two integer ratios so neither decoded side drops below the
            // view's. For a 4000 by 3000 file in a 1000 by 1000 view the ratios are 4 and 3, so
            // inSampleSize is 3.
            int scale = opts.outWidth / width;
            int scaleH = opts.outHeight / height;
            if (scale > scaleH) {
                scale = scaleH;
            }
            opts.inSampleSize = scale > 0 ? scale : 1;
            opts.inJustDecodeBounds = false;
            Bitmap bit = BitmapFactory.decodeFile(path, opts);
            // After the real decode, outWidth and outHeight hold the sampled size, so these
            // factors take it to the view size. In the example, 1333 by 1000 gives about 0.75 and
            // 1.0.
            float scaleWidth = ((float) width) / opts.outWidth;
            float scaleHeight = ((float) height) / opts.outHeight;
            if (bit != null && !bit.isRecycled()) {
                bitmap = BitmapUtils.scaleBitmap(bit, scaleWidth, scaleHeight);
                // Clearing the Drawable and using a one-by-one grid makes drawContent paint the
                // photo once, at the origin.
                background = null;
                tileRows = tileCols = 1;
            }
        }
    }

    /**
     * args needs at least patternType and patternPos. A third entry is passed on to updateBitmap
     * as a resource id that is used instead of the pattern table.
     */
    public final void setBackground(int color, Drawable drawable, int... args) {
        patternType = args[0];
        patternPos = args[1];
        bgColor = color;
        background = drawable;
        updateBitmap(bgColor, args);
    }

    // color -20 selects a pattern tile; args are {patternType, patternPos[, resId]}
    private synchronized void updateBitmap(int color, int... args) {
        recycleBitmap();
        if (color != -20) {
            bitmap = BitmapUtils.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(color);
            canvas.save();
        } else {
            // A pattern type below 2 or past the end of the table falls back to type 5, position
            // 0. This writes into the args array, which for setBackground is the caller's varargs
            // array.
            if (args[0] < 2 || args[0] > FreePatterns.patternResIds.length - 1) {
                args[0] = 5;
                args[1] = 0;
            }
            if (args.length == 3) {
                bitmap = BitmapUtils.decodeResource(context.getResources(), args[2]);
            } else {
                bitmap = BitmapUtils.decodeResource(context.getResources(), FreePatterns.patternResIds[args[0]][args[1]]);
            }
        }
        // One retry after asking for garbage collection, built the same way as the first attempt.
        if (bitmap == null || bitmap.isRecycled()) {
            System.gc();
            System.gc();
            if (color != -20) {
                bitmap = BitmapUtils.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(color);
                canvas.save();
            } else if (args.length == 3) {
                bitmap = BitmapUtils.decodeResource(context.getResources(), args[2]);
            } else {
                bitmap = BitmapUtils.decodeResource(context.getResources(), FreePatterns.patternResIds[args[0]][args[1]]);
            }
        }
        // The last resort is pattern [5][0] from the table, whatever color or id was asked for.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtils.decodeResource(context.getResources(), FreePatterns.patternResIds[5][0]);
        }
        // A null bitmap here surfaces as OutOfMemoryError, which drawContent catches and prints.
        try {
            bitmap = BitmapUtils.scaleBitmap(bitmap, 1.0f, 1.0f);
        } catch (NullPointerException e) {
            e.printStackTrace();
            throw new OutOfMemoryError("free background create createBitmap null");
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            if (width > this.height) {
                // Ceiling division: a 1080-pixel width over a 100-pixel tile gives 10 remainder
                // 80, so 11 columns. The last tile runs past the edge instead of leaving a gap.
                tileCols = width % bitmap.getWidth() != 0 ? width / bitmap.getWidth() + 1 : width / bitmap.getWidth();
                tileRows = this.height % bitmap.getHeight() != 0 ? this.height / bitmap.getHeight() + 1 : this.height / bitmap.getHeight();
            } else {
                tileCols = width % bitmap.getWidth() != 0 ? width / bitmap.getWidth() + 1 : width / bitmap.getWidth();
                tileRows = this.height % bitmap.getHeight() != 0 ? this.height / bitmap.getHeight() + 1 : this.height / bitmap.getHeight();
            }
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        drawContent(canvas);
    }

    private synchronized void drawContent(Canvas canvas) {
        // An OutOfMemoryError from rebuilding or drawing is only printed, so the frame ends
        // without rethrowing.
        try {
            paint.reset();
            paint.setColor(Color.TRANSPARENT);
            canvas.drawRect(0, 0, width, height, paint);
            // Draws into an offscreen layer at full alpha, which the restore in the tiled branch
            // pops.
            canvas.saveLayerAlpha(0.0f, 0.0f, width, height, 255, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG);
            paint.setColor(Color.WHITE);
            canvas.setDrawFilter(filter);
            if (background == null) {
                // A bitmap freed by onDetachedFromWindow is rebuilt here from the stored color and
                // pattern. A photo set by loadImage is not restored this way.
                if (bitmap == null || bitmap.isRecycled()) {
                    updateBitmap(bgColor, patternType, patternPos);
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.setDensity(canvas.getDensity());
                    for (int i = 0; i < tileRows; ++i) {
                        for (int j = 0; j < tileCols; ++j) {
                            // Tile (i, j) sits j tile widths across and i tile heights down.
                            canvas.drawBitmap(bitmap, bitmap.getWidth() * j, bitmap.getHeight() * i, paint);
                        }
                    }
                } else {
                    canvas.drawColor(Color.WHITE);
                }
                canvas.restore();
            } else {
                if (background != null) {
                    // The Drawable is stretched to the canvas's own size, not to the width and
                    // height fields.
                    background.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    background.draw(canvas);
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBitmap();
    }

    /**
     * Nulls the field after recycling, so drawContent treats the bitmap as missing and rebuilds
     * it.
     */
    private synchronized void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
