/*
 * Binds FileItem rows to the filemanager_list_item layout, filling in a name, an icon and, for
 * anything but a folder, the size text.
 */
package app.pixelart.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.quavilio.pixelarteditor.R;

public final class FileListAdapter extends ArrayAdapter<FileItem> {
    public final int layoutId;

    public FileListAdapter(Context context, ArrayList fileList) {
        super(context, R.layout.filemanager_list_item, fileList);
        this.layoutId = R.layout.filemanager_list_item;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View view, ViewGroup parent) {
        boolean isFolder;
        if (view == null) {
            // Recycled rows are reused as they are; a new row is inflated without a parent, so the
            // layout parameters on its XML root are not applied.
            view = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(this.layoutId, null);
        }
        FileItem item = getItem(position);
        // A null item leaves a reused row showing whatever it held before.
        if (item != null) {
            TextView nameView = (TextView) view.findViewById(R.id.fmName);
            nameView.setText(item.name);
            TextView sizeView = (TextView) view.findViewById(R.id.fmSize);
            // A row counts as a folder only when its icon is the folder drawable, so folders are
            // told apart by icon id alone and show an empty size.
            if (item.icon == R.drawable.ic_media_folder) {
                isFolder = true;
            } else {
                isFolder = false;
            }
            sizeView.setText(isFolder ? "" : item.sizeText);
            ((ImageView) view.findViewById(R.id.fmIcon)).setImageResource(item.icon);
        }
        return view;
    }
}
