/*
 * Holds the views of the app list layout so callers skip repeated lookups. The constructor stores
 * the views it is given and looks up the panel and three more buttons on the root itself. inflate
 * builds the layout, finds the list, the settings button and the label by id, and passes them in.
 * Built through inflate, backButton and menuButton are null and container is the root itself.
 */
package sos.extra.launcher.applist.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.torronix.cc.R;

/**
 * Binding for the app list screen: the list, and on leanback the panel with its label and buttons.
 */
public final class ApplistActivityBinding implements ViewBinding {
    public final LinearLayout container;

    public final LinearLayout root;

    public final ImageButton backButton;

    public final ImageButton menuButton;

    public final RecyclerView appList;
    public final LinearLayout tvPanel;
    public final TextView labelApps;
    public final ImageButton buttonSettings, buttonInputs, buttonNotifications, buttonPartnerWidget;

    public ApplistActivityBinding(LinearLayout rootView, RecyclerView applist, ImageButton backButton,
            ImageButton buttonSettings, ImageButton hide, ImageButton hideTop, TextView textViewSearch,
            LinearLayout container) {
        this.root = rootView;
        this.backButton = backButton;
        // menuButton takes the parameter named hide; hideTop is accepted but not stored.
        this.menuButton = hide;
        this.container = container;
        this.appList = applist;
        this.buttonSettings = buttonSettings;
        this.labelApps = textViewSearch;
        // These four come from the root, not from parameters, so callers can't supply them. Each
        // is null when the inflated layout has no view with that id.
        this.tvPanel = rootView.findViewById(R.id.tv_panel);
        this.buttonInputs = rootView.findViewById(R.id.button_inputs);
        this.buttonNotifications = rootView.findViewById(R.id.button_notifications);
        this.buttonPartnerWidget = rootView.findViewById(R.id.button_partner_widget);
    }

    public static ApplistActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent and is attached nowhere;
        // the caller attaches it.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.applist_activity, null, false);
        // The three nulls fill backButton, hide and hideTop, and root is passed twice, as the root
        // and as the container.
        return new ApplistActivityBinding(root, root.findViewById(R.id.app_list), null,
                root.findViewById(R.id.button_settings), null, null, root.findViewById(R.id.label_apps), root);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
