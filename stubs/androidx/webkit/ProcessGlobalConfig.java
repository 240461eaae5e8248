// Stand-in for androidx.webkit's ProcessGlobalConfig (not served from Maven Central): applies the data directory suffix through android.webkit.WebView, once a process.
package androidx.webkit;

import android.content.Context;
import android.webkit.WebView;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProcessGlobalConfig {
    private static final AtomicBoolean applied = new AtomicBoolean(false);

    private String dataDirectorySuffix;

    public ProcessGlobalConfig() {
    }

    public ProcessGlobalConfig setDataDirectorySuffix(Context context, String suffix) {
        // androidx first checks WebView feature support, throwing UnsupportedOperationException
        // without it; this stub skips that check and ignores context.
        if (suffix.indexOf('/') >= 0) {
            throw new IllegalArgumentException("Suffix " + suffix + " contains a path separator");
        }
        dataDirectorySuffix = suffix;
        return this;
    }

    /** Applies the config before any WebView is made; a second call in a process throws IllegalStateException. */
    public static void apply(ProcessGlobalConfig config) {
        if (!applied.compareAndSet(false, true)) {
            throw new IllegalStateException("ProcessGlobalConfig#apply was called more than once");
        }
        if (config.dataDirectorySuffix != null) {
            WebView.setDataDirectorySuffix(config.dataDirectorySuffix);
        }
    }
}
