/*
 * A view binding for the fullscreen progress layout. inflate builds the layout without a parent,
 * checks that each required child exists, and wraps the root LinearLayout together with the
 * message switcher, the circular progress indicator and the text1 view. The logo and text2 views
 * must be present but are not kept. getRoot returns the inflated root, which the caller has to
 * attach itself.
 */
package sos.cc.ui.provisioning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import io.torronix.cc.R;


public final class FullscreenProgressWithTextBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextSwitcher message;

    public final CircularProgressIndicator progress;

    public final TextView text;

    /** The same views under the names other callers use. */
    public final TextSwitcher switcher;

    public final CircularProgressIndicator progressIndicator;

    public final TextView textView;

    public FullscreenProgressWithTextBinding(LinearLayout linearLayout, TextSwitcher textSwitcher, CircularProgressIndicator circularProgressIndicator, TextView textView) {
        this.rootView = linearLayout;
        this.message = textSwitcher;
        this.progress = circularProgressIndicator;
        this.text = textView;
        this.switcher = textSwitcher;
        this.progressIndicator = circularProgressIndicator;
        this.textView = textView;
    }

    /**
     * Children are looked up in a fixed order, and i holds the id of the one being checked, so the
     * exception names the first missing view. For example, if text1 is absent, i is
     * android.R.id.text1 and the message gives that resource's name.
     */
    public static FullscreenProgressWithTextBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the root's layout attributes from the XML are dropped,
        // so whoever attaches it supplies the layout parameters.
        View inflate = inflater.inflate(R.layout.fullscreen_progress_with_text, null, false);
        int i = R.id.logo;
        if (((ImageView)ViewBindings.findChildViewById(inflate, R.id.logo)) != null) {
            i = android.R.id.message;
            TextSwitcher textSwitcher = (TextSwitcher)ViewBindings.findChildViewById(inflate, android.R.id.message);
            if (textSwitcher != null) {
                i = android.R.id.progress;
                CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator)ViewBindings.findChildViewById(inflate, android.R.id.progress);
                if (circularProgressIndicator != null) {
                    i = android.R.id.text1;
                    TextView textView = (TextView)ViewBindings.findChildViewById(inflate, android.R.id.text1);
                    if (textView != null) {
                        i = android.R.id.text2;
                        if (((TextView)ViewBindings.findChildViewById(inflate, android.R.id.text2)) != null) {
                            // The root is cast to LinearLayout, so the layout's top-level element
                            // must be one.
                            return new FullscreenProgressWithTextBinding((LinearLayout)inflate, textSwitcher, circularProgressIndicator, textView);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns the saved id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
