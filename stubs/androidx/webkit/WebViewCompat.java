// Stand-in for androidx.webkit's WebViewCompat (not served from Maven Central): hands on to android.webkit.WebView.
package androidx.webkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

public final class WebViewCompat {
    private WebViewCompat() {
    }

    /** The package that provides WebView now, or null when none is loaded. */
    public static PackageInfo getCurrentWebViewPackage(Context context) {
        // Context ignored; androidx also answers below API 26.
        return WebView.getCurrentWebViewPackage();
    }
}
