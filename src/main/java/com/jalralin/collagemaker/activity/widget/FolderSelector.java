/*
 * Activity that lists the visible subfolders of one current folder and lets the user walk the
 * tree. onCreate starts at the stored save path, or at external storage when that path is not a
 * directory. Each row tap calls openFolder, which sets currentFolder, rebuilds the name and path
 * pairs and refills the adapter. The apply button gets a FolderWriteCheckListener built with this
 * activity.
 */
package com.jalralin.collagemaker.activity.widget;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalralin.collagemaker.activity.BaseActivity;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.StringPair;
import com.photocollage.collagemaker.photoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Folder browser for the save path: tapping a row opens that folder (".." its parent), OK returns
 * the current folder (FolderWriteCheckListener: result 2, extra "file").
 */
public class FolderSelector extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Folder on screen; it is set by each openFolder call.
     */
    File currentFolder;
    boolean saveMode;
    /**
     * Names (first) and absolute paths (second) in the same order as the adapter's rows, so a row
     * position indexes both.
     */
    private final List<StringPair> folders = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_selector);
        pathView = findViewById(R.id.folder_path);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(R.id.folder_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.btn_apply).setOnClickListener(new FolderWriteCheckListener(this));
        File folder = new File(AppPreferences.getSavePath(this));
        openFolder(folder.isDirectory() ? folder : Environment.getExternalStorageDirectory());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into folders because the adapter is filled from it in the
        // same order, including the ".." row at 0.
        openFolder(new File(folders.get(position).second));
    }

    private void openFolder(File folder) {
        currentFolder = folder;
        pathView.setText(folder.getAbsolutePath());
        folders.clear();
        // listFiles returns null when the folder cannot be listed; the list then holds at most the
        // ".." row.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && !file.isHidden()) {
                    StringPair pair = new StringPair();
                    pair.first = file.getName();
                    pair.second = file.getAbsolutePath();
                    folders.add(pair);
                }
            }
        }
        Collections.sort(folders, new FolderNameComparator(this));
        // The root has no parent, so it gets no ".." row; the row is added after sorting so it
        // stays first.
        if (folder.getParentFile() != null) {
            StringPair parent = new StringPair();
            parent.first = "..";
            parent.second = folder.getParent();
            folders.add(0, parent);
        }
        adapter.clear();
        for (StringPair pair : folders) {
            adapter.add(pair.first);
        }
    }
}
