/*
 * Lets the user browse folders below a root directory passed in the launching intent, and returns
 * the chosen file's full path as the activity result. onCreate reads the root and an optional name
 * filter. listDirectory then fills the list with a '..' entry, the subfolders and the matching
 * files. A click descends into a folder, climbs with goUp, or finishes with the path in the "file"
 * extra. currentDir is static, so it outlives the activity within the process, and a reopened
 * browser resumes in the folder it showed last.
 */
package ru.quavilio.pixelarteditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import app.pixelart.core.FileItem;
import app.pixelart.core.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import ru.quavilio.pixelarteditor.R;

public class FileManagerActivity extends BaseActivity {
    /**
     * Paths held here end in a slash, because the root passed by the callers ends in one and each
     * folder step appends a name plus "/". The field is empty only before the first launch.
     */
    public static String currentDir = "";
    public ListView fileListView;
    public Pattern filterPattern;
    public String rootDir;
    public final ArrayList entries = new ArrayList<>();

    public final class FileClickListener implements AdapterView.OnItemClickListener {
        @Override // android.widget.AdapterView.OnItemClickListener
        public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
            FileManagerActivity fileManagerActivity = FileManagerActivity.this;
            // Position i indexes entries directly, in the same order the adapter was built from,
            // so position 0 is always the '..' entry.
            FileItem fileItem = (FileItem) fileManagerActivity.entries.get(i);
            if (fileItem.name.equals("..")) {
                fileManagerActivity.goUp();
                return;
            }
            // Folders are told apart from files by the icon id their FileItem was given in
            // listDirectory, not by checking the disk again.
            boolean isFolder = fileItem.icon == R.drawable.ic_media_folder;
            String str = fileItem.name;
            if (isFolder) {
                fileManagerActivity.listDirectory(FileManagerActivity.currentDir + str + "/");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("file", FileManagerActivity.currentDir + str);
            // -1 is RESULT_OK, and the caller reads the path from the "file" extra.
            fileManagerActivity.setResult(-1, intent);
            fileManagerActivity.finish();
        }
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_filemanager);
        this.fileListView = (ListView) findViewById(R.id.fileList);
        this.fileListView.setOnItemClickListener(new FileClickListener());
        Bundle extras = getIntent().getExtras();
        this.rootDir = extras.getString("dir");
        Pattern pattern = null;
        if (extras.containsKey("filter")) {
            pattern = Pattern.compile(extras.getString("filter"));
        }
        // Without a filter extra every name is accepted, since find succeeds on any partial match.
        if (pattern == null) {
            pattern = Pattern.compile("(.*)");
        }
        this.filterPattern = pattern;
        this.rootDir = extras.getString("dir");
        // Only the first launch starts at the root; later launches keep the folder left in the
        // static currentDir.
        if (currentDir.length() == 0) {
            currentDir = this.rootDir;
        }
        listDirectory(currentDir);
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 4 is the back key. It climbs one folder instead of closing, and super is skipped so the
        // default back handling does not also run; goUp finishes the activity only at the root.
        if (i == 4) {
            goUp();
            return false;
        }
        return super.onKeyDown(i, keyEvent);
    }

    public final void goUp() {
        if (currentDir.equals(this.rootDir)) {
            finish();
        } else {
            // For example, with "/root/a/b/" the search starts at the character before the
            // trailing slash, finds the slash before b, and "/root/a/" is listed.
            String str = currentDir;
            // Drop the last path segment, keeping the trailing slash
            listDirectory(str.substring(0, str.lastIndexOf(47, str.length() - 2) + 1));
        }
    }

    public final void listDirectory(String str) {
        ((TextView) findViewById(R.id.filePath)).setText(str);
        ArrayList arrayList = this.entries;
        arrayList.clear();
        // The '..' entry is added before the folder is read, so it stays even when reading fails.
        arrayList.add(new FileItem(R.drawable.ic_media_folder, 0L, ".."));
        try {
            // listFiles gives null for a folder that cannot be read; sort then throws, and the
            // catch shows the toast with only '..' listed.
            File[] listFiles = new File(str).listFiles();
            Arrays.sort(listFiles);
            // Two passes over the same sorted array put every folder before every file.
            for (File file : listFiles) {
                if (file.isDirectory()) {
                    arrayList.add(new FileItem(R.drawable.ic_media_folder, 0L, file.getName()));
                }
            }
            for (File file2 : listFiles) {
                // A file is listed only if the filter finds a match somewhere in its name; folders
                // are never filtered.
                if (file2.isFile() && this.filterPattern.matcher(file2.getName()).find()) {
                    arrayList.add(new FileItem(R.drawable.ic_media_png, file2.length(), file2.getName()));
                }
            }
        } catch (Exception unused) {
            Toast.makeText(this, "Can't acces to this folder!", 1).show();
        }
        this.fileListView.setAdapter(new FileListAdapter(this, arrayList));
        // currentDir is updated even when reading failed, so '..' still climbs from the requested
        // folder.
        currentDir = str;
    }
}
