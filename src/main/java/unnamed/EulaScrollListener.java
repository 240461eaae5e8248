/*
 * Moves keyboard focus in response to scrolling of the licence WebView, choosing between the
 * checkbox and the WebView itself after every scroll change.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.CheckBox;

import sos.cc.ui.legal.eula.EulaActivity;

public final class EulaScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final WebView webView;
    public final CheckBox checkBox;
    public final EulaActivity activity;

    public EulaScrollListener(WebView webView, CheckBox checkBox, EulaActivity eulaActivity) {
        this.webView = webView;
        this.checkBox = checkBox;
        this.activity = eulaActivity;
    }

    @Override
    public final void onScrollChanged() {
        WebView webView = this.webView;
        // Once the text is scrolled to the bottom, move focus to the checkbox.
        if (!webView.canScrollVertically(1)) {
            checkBox.requestFocus();
        } else if (!webView.equals(activity.getCurrentFocus())) {
            webView.requestFocus();
        }
    }
}
