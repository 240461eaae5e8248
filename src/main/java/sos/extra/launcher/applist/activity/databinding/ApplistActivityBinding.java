package sos.extra.launcher.applist.activity.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the app list screen; it keeps only the root, back button, the view passed as hide,
 * and the container.
 */
public final class ApplistActivityBinding implements ViewBinding {
    public final LinearLayout container;

    public final LinearLayout root;

    public final ImageButton backButton;

    public final ImageButton menuButton;

    public ApplistActivityBinding(LinearLayout rootView, RecyclerView applist, ImageButton backButton,
            ImageButton buttonSettings, ImageButton hide, ImageButton hideTop, TextView textViewSearch,
            LinearLayout container) {
        this.root = rootView;
        this.backButton = backButton;
        // menuButton holds the view passed in as hide.
        this.menuButton = hide;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
