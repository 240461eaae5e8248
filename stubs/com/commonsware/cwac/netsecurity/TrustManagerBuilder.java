// Stand-in for cwac-netsecurity's TrustManagerBuilder (not served from Maven Central): gathers X509 trust managers into a CompositeTrustManager.
package com.commonsware.cwac.netsecurity;

import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.X509TrustManager;

public class TrustManagerBuilder {
    private final List<X509TrustManager> managers = new ArrayList<>();

    public TrustManagerBuilder() {
    }

    public TrustManagerBuilder add(X509TrustManager manager) {
        managers.add(new X509ExtensionsWrapper(manager));
        return this;
    }

    public CompositeTrustManager build() {
        return new CompositeTrustManager(managers);
    }
}
