// Stand-in for metro's interop-javax facade (not served from Maven Central): adapts a Metro Provider to javax.inject.Provider.
package dev.zacsweers.metro.interop.javax;

import dev.zacsweers.metro.Provider;
import unnamed.JavaxFunction0Provider;

public final class JavaxInteropKt {
    private JavaxInteropKt() {
    }

    /** A javax.inject.Provider whose get() calls the Metro provider anew each time. */
    public static JavaxFunction0Provider asJavaxProvider(Provider provider) {
        return new JavaxFunction0Provider(provider);
    }
}
