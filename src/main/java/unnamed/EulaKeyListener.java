package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

public final class EulaKeyListener implements View.OnKeyListener {
    public final CheckBox agreeCheckBox;
    public final WebView webView;

    @Override
    public final boolean onKey(final View ignored, final int keyCode, final KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                // The new event keeps the original action, so a press and a release each reach the
                // web view as a move-to-end key.
                return webView.dispatchKeyEvent(new KeyEvent(keyEvent.getAction(), KeyEvent.KEYCODE_MOVE_END));
            }
            if (keyCode != KeyEvent.KEYCODE_PAGE_DOWN && keyCode != KeyEvent.KEYCODE_MOVE_END
                    && keyCode != KeyEvent.KEYCODE_CHANNEL_DOWN) {
                // Returning false leaves every other key, such as D-pad up, to normal handling.
                return false;
            }
        }
        // Focus moves to the checkbox only once the text is scrolled to its end.
        return !webView.canScrollVertically(1) && agreeCheckBox.requestFocus();
    }

    public EulaKeyListener(final WebView webView, final CheckBox agreeCheckBox) {
        this.webView = webView;
        this.agreeCheckBox = agreeCheckBox;
    }
}
