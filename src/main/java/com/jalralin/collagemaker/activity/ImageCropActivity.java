/*
 * Decodes the photo named by ORG_FILE_PATH on a new thread while the apply button stays disabled;
 * onBitmapLoaded then enables it, and CropImageView supplies the rectangle. applyCrop turns that
 * rectangle into a normalising matrix and a pixel aspect ratio. Apply, cancel and back all go
 * through createEditorIntent, which picks the editor by CROP_FREE and carries the original
 * EXTRA_KEY_LIST_PATHS, and then finish. A UI-thread Handler hides the crop-size label on message
 * 8197. onDestroy sets mIsDestroyed and drops any pending messages.
 */
package com.jalralin.collagemaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.crop.CropImageView;
import com.jalralin.collagemaker.photoproc.filter.ISCropFilter;
import com.jalralin.collagemaker.photoproc.freeitem.BitmapFreeItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.io.InputStream;

/**
 * Crops one photo of the editor (ORG_FILE_PATH), then reopens the editor it came from, with
 * FROM_CROP and the crop as CROP_FILTER (the free editor, CROP_FREE, reads it from its selected
 * photo instead); cancelling reopens it unchanged.
 */
public class ImageCropActivity extends BaseActivity implements Handler.Callback {
    /**
     * The Handler is created along with the activity, on the UI thread, with this activity as its
     * callback, so every message it receives is handled in handleMessage on that thread.
     */
    final Handler mHandler = new Handler(this);
    CropImageView mCropView;
    TextView mCropSizeText;
    View mProgressView;
    private View mBtnApply;
    Bitmap mBitmap;
    /**
     * Set once in onDestroy and never reset.
     */
    boolean mIsDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        mCropView = findViewById(R.id.crop_view);
        mCropSizeText = findViewById(R.id.crop_size_text);
        mProgressView = findViewById(R.id.progress);
        mBtnApply = findViewById(R.id.btn_apply);
        // Stays disabled until onBitmapLoaded, because applyCrop reads mBitmap's width and height.
        mBtnApply.setEnabled(false);
        mBtnApply.setOnClickListener(new CropApplyListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CropCancelListener(this));
        mCropView.setCropSizeCallback(new CropSizeListener(this));
        // The load runs on its own thread so that the two-pass decode in isLoadFailed stays off
        // the UI thread.
        new Thread(new CropLoadChecker(this)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsDestroyed = true;
        // A null token removes every pending message and callback, so a queued 8197 cannot reach
        // the label after teardown.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        exitCrop();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any other message is ignored but still reported as handled.
        if (msg.what == 8197) {
            mCropSizeText.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Decodes the photo, at most 2048 px on its longer side (worker thread); true when it failed.
     */
    boolean isLoadFailed() {
        // Any exception below, including a missing path or a null stream, and any OutOfMemoryError
        // are caught and logged, leaving mBitmap null so that the method returns true.
        try {
            Uri uri = Uri.parse(getIntent().getStringExtra("ORG_FILE_PATH"));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight, without allocating pixels. It
            // consumes the stream, so a second stream is opened for the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // inSampleSize doubles until the longer side, integer-divided, is at most 2048. For
            // 5000x3000: 5000, then 2500, then 1250, so sample 4 gives about 1250x750. If the
            // bounds pass fails, outWidth is -1 and the sample stays 1.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            in = getContentResolver().openInputStream(uri);
            mBitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (Exception | OutOfMemoryError e) {
            LogUtils.log("ImageCropActivity", "Crop: decode failed " + e);
        }
        return mBitmap == null;
    }

    void onBitmapLoaded() {
        mBtnApply.setEnabled(true);
    }

    /**
     * Passes the crop on as an ISCropFilter: the rectangle as a matrix that maps it onto the unit
     * square of the photo, and its aspect ratio.
     */
    void applyCrop() {
        // The rect is in fractions of the photo. For (0.25,0.1)-(0.75,0.6) the matrix translates
        // by (-0.25,-0.1) and then scales by 2 and 2, so the rect maps onto 0..1 on both axes.
        RectF rect = mCropView.getCropRect();
        Matrix matrix = new Matrix();
        matrix.setTranslate(-rect.left, -rect.top);
        matrix.postScale(1 / rect.width(), 1 / rect.height());
        // The ratio is in pixels: the same rect on a 1000x800 bitmap gives (0.5*1000)/(0.5*800) =
        // 1.25.
        float ratio = rect.width() * mBitmap.getWidth() / (rect.height() * mBitmap.getHeight());
        ISCropFilter filter = new ISCropFilter(ratio, matrix);
        BitmapFreeItem item = ItemUtils.getSelectedFreeItem();
        // In free mode the filter is also put straight onto the selected free item. If no item is
        // selected, only the extra carries it.
        if (getIntent().getBooleanExtra("CROP_FREE", false) && item != null) {
            item.setCropFilter(filter);
        }
        Intent intent = createEditorIntent();
        // The filter goes into the intent in both modes, so ISCropFilter has to be an
        // Intent-storable type for this putExtra to compile.
        intent.putExtra("FROM_CROP", true);
        intent.putExtra("CROP_FILTER", filter);
        startActivity(intent);
        // Finishing right after starting the editor keeps the crop page off the back stack.
        finish();
    }

    void exitCrop() {
        startActivity(createEditorIntent());
        finish();
    }

    /**
     * Only the path list is copied from the incoming intent; every other extra the caller sent is
     * left behind.
     */
    private Intent createEditorIntent() {
        Intent intent = new Intent(this, getIntent().getBooleanExtra("CROP_FREE", false)
                ? ImageFreeActivity.class : ImageEditActivity.class);
        intent.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", getIntent().getStringArrayListExtra("EXTRA_KEY_LIST_PATHS"));
        return intent;
    }
}
