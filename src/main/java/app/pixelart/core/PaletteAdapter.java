/*
 * Reads owner.palettes anew on every call, so count, items and views follow the list's current
 * contents; no copy is kept.
 */
package app.pixelart.core;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import ru.quavilio.pixelarteditor.R;
import ru.quavilio.pixelarteditor.view.PaletteView;

/**
 * Lists the Palette objects held in owner.palettes, with one inflated palette_view_item per entry.
 */
public final class PaletteAdapter implements ListAdapter {
    public final PaletteList owner;

    public PaletteAdapter(PaletteList owner) {
        this.owner = owner;
    }

    @Override // android.widget.ListAdapter
    public final boolean areAllItemsEnabled() {
        return true;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.owner.palettes.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.owner.palettes.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // Every item reports id 0, which is why hasStableIds returns false.
        return 0L;
    }

    @Override // android.widget.Adapter
    public final int getItemViewType(int i) {
        return 0;
    }

    /**
     * The recycled view argument is ignored; a new palette_view_item is inflated on every call,
     * attached to no parent but given layout parameters from it.
     */
    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View paletteView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.palette_view_item, viewGroup, false);
        ((PaletteView) paletteView.findViewById(R.id.palette)).setPalette(this.owner.palettes.get(i));
        return paletteView;
    }

    @Override // android.widget.Adapter
    public final int getViewTypeCount() {
        return 1;
    }

    @Override // android.widget.Adapter
    public final boolean hasStableIds() {
        return false;
    }

    @Override // android.widget.Adapter
    public final boolean isEmpty() {
        return this.owner.palettes.size() == 0;
    }

    @Override // android.widget.ListAdapter
    public final boolean isEnabled(int i) {
        return true;
    }

    /**
     * Observers are dropped, so a widget using this adapter is never told when owner.palettes
     * changes and only sees new contents when it asks again.
     */
    @Override // android.widget.Adapter
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
    }

    @Override // android.widget.Adapter
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
    }
}
