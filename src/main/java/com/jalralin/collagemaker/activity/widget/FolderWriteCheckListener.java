/*
 * Click handler that checks whether the selector's current folder is writable by creating and
 * removing a test.xml file in it. If the check passes, it returns the folder's absolute path under
 * key "file" with result code 2 and finishes the selector. If creating the file throws, a toast is
 * shown and the selector stays open.
 */
package com.jalralin.collagemaker.activity.widget;

import android.content.Intent;
import android.os.Bundle;
import com.photocollage.collagemaker.photoeditor.R;
import android.view.View;

import com.jalralin.collagemaker.common.AppUtils;

import java.io.File;

/**
 * 检测文件夹是否可写的监听器
 */
final class FolderWriteCheckListener implements View.OnClickListener {
    final FolderSelector selector;

    FolderWriteCheckListener(FolderSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(View v) {
        File testFile = new File(selector.currentFolder.getAbsolutePath(), "test.xml");
        boolean created;
        try {
            // createNewFile returns false without an error when test.xml already exists, and that
            // case still counts as writable.
            created = testFile.createNewFile();
        } catch (Exception e) {
            //遇到异常，此文件夹不可写
            if (testFile.exists()) {
                testFile.delete();
            }
            e.printStackTrace();

            //提示
            AppUtils.showToastOnUiThread(selector, selector.getString(R.string.folder_not_writable));
            return;
        }

        //删除之前创建的文件
        if (created) {
            testFile.delete();
        }

        // Both branches build the same result, so saveMode does not change the outcome here.
        if (selector.saveMode) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("file", selector.currentFolder.getAbsolutePath());
            resultIntent.putExtras(bundle);
            selector.setResult(2, resultIntent);
            selector.finish();
        }else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("file", selector.currentFolder.getAbsolutePath());
            resultIntent.putExtras(bundle);
            selector.setResult(2, resultIntent);
            selector.finish();
        }
    }
}
