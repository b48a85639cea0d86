/*
 * Lets the user pick a folder and a file name for saving, and returns the full target path in the
 * "file" extra. onCreate reads the root and filter from the intent, proposes the first unused
 * imageN.png name in the current folder, and lists that folder. Typing a name and pressing the
 * save button, or tapping an existing file, goes through confirmAndSave. It asks before
 * overwriting and otherwise finishes at once. The static currentDir keeps the last folder shown
 * between launches in the process, apart from the open-file browser's own currentDir.
 */
package ru.quavilio.pixelarteditor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import androidx.core.content.res.ResourcesCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import ru.quavilio.pixelarteditor.R;

import app.listeners.FileSelectListener;

import app.pixelart.core.FileItem;
import app.pixelart.core.FileListAdapter;

import util.FileNameGenerator;

public class SaveFileManagerActivity extends BaseActivity {
    /**
     * Ends in a slash once set, since the root passed by the caller has one and each folder step
     * appends one; it is empty only before the first launch.
     */
    public static String currentDir = "";
    public ListView fileListView;
    public Pattern filterPattern;
    public EditText fileNameField;
    public String rootDir;
    public final ArrayList entries = new ArrayList<>();

    public final class SaveButtonListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            SaveFileManagerActivity saveFileManagerActivity = SaveFileManagerActivity.this;
            // .png is always appended to the typed text, so "cat" in "/root/a/" becomes
            // "/root/a/cat.png", and an empty field gives "/root/a/.png".
            SaveFileManagerActivity.confirmAndSave(saveFileManagerActivity, currentDir + saveFileManagerActivity.fileNameField.getText() + ".png");
        }
    }

    public final class SaveFileClickListener implements AdapterView.OnItemClickListener {
        @Override // android.widget.AdapterView.OnItemClickListener
        public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
            SaveFileManagerActivity saveFileManagerActivity = SaveFileManagerActivity.this;
            // Position i indexes entries directly, so position 0 is always the '..' entry added
            // first by listDirectory.
            FileItem fileItem = (FileItem) saveFileManagerActivity.entries.get(i);
            if (fileItem.name.equals("..")) {
                saveFileManagerActivity.goUp();
                return;
            }
            // Folders are recognised by the icon id listDirectory gave them, not by checking the
            // disk again.
            boolean isFolder = fileItem.icon == R.drawable.ic_media_folder;
            String str = fileItem.name;
            if (isFolder) {
                saveFileManagerActivity.listDirectory(currentDir + str + "/");
            } else {
                // A tapped file keeps its own name and extension, with no .png added.
                SaveFileManagerActivity.confirmAndSave(saveFileManagerActivity, currentDir + str);
            }
        }
    }

    public static final class CancelDialogListener implements DialogInterface.OnClickListener {
        @Override // android.content.DialogInterface.OnClickListener
        public final void onClick(DialogInterface dialogInterface, int i) {
            // Cancelling only closes the dialog, leaving the browser open for another choice.
            dialogInterface.cancel();
        }
    }

    /**
     * Overwriting needs confirmation. An existing path shows a yes/no dialog and returns, leaving
     * the answer to FileSelectListener. A new path is returned at once with RESULT_OK (-1).
     */
    public static void confirmAndSave(SaveFileManagerActivity saveFileManagerActivity, String str) {
        File file = new File(str);
        if (file.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(saveFileManagerActivity);
            builder.setMessage(R.string.save_confirm).setCancelable(true).setPositiveButton(R.string.yes, new FileSelectListener(saveFileManagerActivity, str)).setNegativeButton(R.string.no, new CancelDialogListener());
            builder.create().show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("file", str);
        saveFileManagerActivity.setResult(-1, intent);
        saveFileManagerActivity.finish();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_savefm_vert);
        this.fileNameField = (EditText) findViewById(R.id.imageFileName);
        ImageButton imageButton = (ImageButton) findViewById(R.id.btnSaveImage);
        imageButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_save, getTheme()));
        imageButton.setOnClickListener(new SaveButtonListener());
        this.fileListView = (ListView) findViewById(R.id.fileList);
        this.fileListView.setOnItemClickListener(new SaveFileClickListener());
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
        // Only the first launch starts at the root; afterwards the folder last shown is kept.
        if (currentDir.length() == 0) {
            currentDir = this.rootDir;
        }
        // Find the first free default file name
        int i = 1;
        // Checks image1.png, image2.png and so on in currentDir, which may be a folder left from
        // an earlier launch rather than the root. With image1 and image2 present, the counter
        // stops at 3.
        while (new File(currentDir + "image" + i + ".png").exists()) {
            i++;
        }
        // The proposed text comes from FileNameGenerator with the free counter, and the save
        // button later appends .png to whatever the field holds.
        this.fileNameField.setText(FileNameGenerator.create("image", i));
        listDirectory(currentDir);
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 4 is the back key. It climbs one folder instead of closing, and super is skipped so
        // default back handling does not also run; only at the root does goUp finish.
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
            // For example, with "/root/a/b/" the search starts before the trailing slash, finds
            // the slash before b, and "/root/a/" is listed.
            String str = currentDir;
            // Drop the last path segment, keeping the trailing slash
            listDirectory(str.substring(0, str.lastIndexOf(47, str.length() - 2) + 1));
        }
    }

    public final void listDirectory(String str) {
        ((TextView) findViewById(R.id.filePath)).setText(str);
        ArrayList arrayList = this.entries;
        arrayList.clear();
        // The '..' entry is added before reading, so it remains even when the folder cannot be
        // read.
        arrayList.add(new FileItem(R.drawable.ic_media_folder, 0L, ".."));
        try {
            // listFiles gives null for an unreadable folder; sort then throws, and the catch shows
            // the toast with only '..' listed.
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
