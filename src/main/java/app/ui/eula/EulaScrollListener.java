package app.ui.eula;

import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.CheckBox;

import sos.cc.ui.legal.eula.EulaActivity;

/**
 * The EULA content scroll listener.
 */
public final class EulaScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final WebView webView;
    public final CheckBox checkBox;
    public final EulaActivity activity;

    public EulaScrollListener(WebView webView, CheckBox checkBox, EulaActivity activity) {
        this.webView = webView;
        this.checkBox = checkBox;
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged() {
        /* At the end of the content the checkbox takes the focus, otherwise the web view keeps it */
        if (!webView.canScrollVertically(1)) {
            checkBox.requestFocus();
        } else if (!webView.equals(activity.getCurrentFocus())) {
            // The focus check avoids re-requesting focus on every scroll event while the web view
            // already holds it.
            webView.requestFocus();
        }
    }
}
