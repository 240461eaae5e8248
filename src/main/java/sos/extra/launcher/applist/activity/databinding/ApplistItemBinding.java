/*
 * Binds one app list row: inflate creates the row under the given parent, finds its icon and label
 * by id, and hands all three views to the constructor, which only stores them.
 */
package sos.extra.launcher.applist.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ApplistItemBinding implements ViewBinding {
    public final ImageView icon;

    public final LinearLayout root;

    public final TextView label;

    public ApplistItemBinding(LinearLayout rootView, ImageView icon, TextView label) {
        this.root = rootView;
        this.icon = icon;
        this.label = label;
    }

    public static ApplistItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets LayoutInflater take the row's layout params from it even when
        // attachToParent is false.
        LinearLayout root = (LinearLayout) inflater.inflate(io.torronix.cc.R.layout.applist_item, parent, attachToParent);
        return new ApplistItemBinding(root, root.findViewById(io.torronix.cc.R.id.icon), root.findViewById(io.torronix.cc.R.id.label));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
