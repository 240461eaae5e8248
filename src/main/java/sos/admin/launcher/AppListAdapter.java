/*
 * Supplies list rows for resolved activities, each showing the app's label with its icon on the
 * start side, both loaded through the stored PackageManager. items starts as an empty list, so
 * getCount is 0 until it is reassigned.
 */
package sos.admin.launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.torronix.cc.R;

import java.util.List;

import kotlin.collections.EmptyList;

public final class AppListAdapter extends BaseAdapter {
    public final PackageManager packageManager;
    /**
     * Raw list: getItem, getItemId and getView all cast its entries to ResolveInfo, so any other
     * element type fails when a row is requested.
     */
    public List items;

    public AppListAdapter(PackageManager packageManager) {

        this.packageManager = packageManager;
        items = EmptyList.c;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return (ResolveInfo) items.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // The id is the entry's hash code, so ids are not guaranteed to be unique.
        return ((ResolveInfo) items.get(position)).hashCode();
    }

    @Override // android.widget.Adapter
    public final View getView(int pos, View view, ViewGroup parent) {
        TextView item;
        // Null check on parent: a null parent throws before any inflation.
        parent.getClass();
        View mainView = view;
        // A recycled row is reused as is; only a null view inflates a new one, with attachToRoot
        // false so the list attaches it itself.
        if (view == null) {
            mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.launcher_app_list_item, parent, false);
        }
        TextView item2 = (TextView) mainView.findViewById(android.R.id.text1);
        // If the layout has no child with the text1 id, the row's root view is taken to be the
        // TextView.
        if (item2 == null) {
            item = (TextView) mainView;
        } else {
            item = item2;
        }
        Context context = item.getContext();
        ResolveInfo resolveInfo = (ResolveInfo) items.get(pos);
        PackageManager packageManager = this.packageManager;
        item.setText(resolveInfo.loadLabel(packageManager));
        Drawable icon = resolveInfo.loadIcon(packageManager);
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.launcher_app_icon_size);
        // setCompoundDrawablesRelative uses the drawable's own bounds, so they are set first;
        // every icon becomes the same square, e.g. 48 by 48 pixels when the dimension resolves to
        // 48.
        icon.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        item.setCompoundDrawablesRelative(icon, null, null, null);
        return mainView;
    }
}
