/*
 * Loads one ItemBitmapHolder's bitmap on a FreeItemLoader executor thread, reports load progress,
 * removes the holder through removeHolder when the bitmap is null or recycled, and then counts the
 * load through checkCount.
 */
package com.jalralin.collagemaker.photoproc.freeitem;

import android.graphics.Bitmap;

final class BitmapLoadRunnable implements Runnable {

    final int index;
    final ItemBitmapHolder holder;
    final FreeItemLoader owner;
    
    BitmapLoadRunnable(FreeItemLoader freeItemLoader, ItemBitmapHolder itemBitmapHolder, int i) {
        owner = freeItemLoader;
        holder = itemBitmapHolder;
        index = i;
    }
    
    @Override
    public final void run() {
        Bitmap b = holder.loadBitmap();
        boolean error_file_not_found = b == null || b.isRecycled();
        holder.bitmap = b;
        
        float progress = owner.mCurCount + 1.0F;
        // Progress runs from the base value in index up to 100, and mCurCount is read before
        // checkCount increments it. Example: base 35 with 4 loads and the first to report gives 35
        // + 1 / 4 * 65 = 51.
        owner.handler.sendProgress((int) (index + progress / owner.mTotalCount * (100 - index)));
        
        // 图片读取失败时，删除此项
        if (error_file_not_found) {
            owner.removeHolder(holder);
        }
        
        owner.checkCount();
    }
}
