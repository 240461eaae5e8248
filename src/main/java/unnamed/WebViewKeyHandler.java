/*
 * Key listener bound to one WebView, where the key code alone decides the outcome.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import sos.cc.ui.legal.eula.EulaActivity;

public final class WebViewKeyHandler implements View.OnKeyListener {
    public final WebView webView;

    public WebViewKeyHandler(WebView webView) {
        this.webView = webView;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        int unused = EulaActivity.companionFlag;
        // Upward keys go to the web view, downward keys are consumed, the rest is not handled.
        if (keyCode == 19 || keyCode == KeyEvent.KEYCODE_PAGE_UP || keyCode == 122 || keyCode == 166) {
            // The event's action is not checked, so both the press and the release of these keys
            // are dispatched, and the web view's result becomes this listener's result.
            return this.webView.dispatchKeyEvent(event);
        }
        if (keyCode == 20 || keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == 123 || keyCode == 167) {
            // Returning true consumes the key, so the view gets no default handling for it.
            return true;
        }
        return false;
    }
}
