/*
 * Key listener whose return value tells Android whether the key was consumed, which controls
 * whether default focus navigation happens.
 */
package app.ui.eula;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * Passes upward navigation keys to the EULA web view and swallows the downward ones.
 */
public final class EulaDpadKeyListener implements View.OnKeyListener {

    public final WebView webView;

    public EulaDpadKeyListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // The action is not checked, so key-down and key-up events are treated alike.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_MOVE_END:
            case KeyEvent.KEYCODE_CHANNEL_DOWN: {
                // Consuming these keys stops default focus navigation from moving downward.
                return true;
            }

            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_MOVE_HOME:
            case KeyEvent.KEYCODE_CHANNEL_UP: {
                // Returns the web view's own result, so an up key it ignores still gets default
                // handling.
                return webView.dispatchKeyEvent(event);
            }
        }

        return false;
    }
}
