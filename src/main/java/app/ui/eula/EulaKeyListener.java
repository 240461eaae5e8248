package app.ui.eula;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

/**
 * Moves the focus from the EULA web view to the checkbox once its end is reached; the menu key jumps to the end.
 */
public final class EulaKeyListener implements View.OnKeyListener {

    public final WebView webView;
    public final CheckBox checkBox;

    public EulaKeyListener(final WebView webView, final CheckBox checkBox) {
        this.webView = webView;
        this.checkBox = checkBox;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_MOVE_END:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                // Focus moves to the checkbox only once the page cannot scroll further down.
                // Otherwise returning false lets the web view scroll, as it also does when the
                // checkbox refuses focus.
                if (webView.canScrollVertically(1) || !checkBox.requestFocus()) {
                    break;
                }

                return true;
            }

            case KeyEvent.KEYCODE_MENU: {
                // Menu is replayed as MOVE_END with the same action. The result reports whether
                // the web view consumed it.
                return webView.dispatchKeyEvent(new KeyEvent(event.getAction(), KeyEvent.KEYCODE_MOVE_END));
            }
        }

        return false;
    }
}
