/*
 * Proxy handler that rejects every call routed through it, including equals, hashCode and
 * toString, with IllegalStateException.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class DisabledWebViewHandler implements InvocationHandler {
    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        throw new IllegalStateException("WebView is disabled.");
    }
}
