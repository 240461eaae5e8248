/*
 * Binds a row layout whose root is a LinearLayout holding two TextViews with the platform IDs
 * text1 and text2, so callers get typed fields instead of repeated lookups. bind looks up each
 * child in order and builds the binding only when both are found; otherwise it reports the first
 * missing ID by its resource name.
 */
package sos.cc.ui.update.online.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ItemUpdateOnlineBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    public ItemUpdateOnlineBinding(@NonNull LinearLayout rootView, @NonNull TextView text1,
                                   @NonNull TextView text2) {
        this.rootView = rootView;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemUpdateOnlineBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path, with id still
        // holding the ID that was not found.
        missingId: {
            id = android.R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = android.R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            // The cast requires the root passed in to be a LinearLayout; any other root type
            // throws ClassCastException here.
            return new ItemUpdateOnlineBinding((LinearLayout) rootView, text1, text2);
        }
        // Turns the numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
