package sos.extra.launcher.applist.activity.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for one app list row: its layout, icon and label.
 */
public final class ApplistItemBinding implements ViewBinding {
    public final ImageView icon;

    public final LinearLayout root;

    public final TextView label;

    public ApplistItemBinding(LinearLayout rootView, ImageView icon, TextView label) {
        this.root = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        // The row's root is the LinearLayout passed as rootView.
        return root;
    }
}
