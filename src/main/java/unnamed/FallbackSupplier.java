/*
 * Wraps another zero-argument function and lets kind choose how its result is passed on. Kind 0
 * casts the result to a List and turns an SSLPeerUnverifiedException into an empty Kotlin list.
 * Every other kind returns the delegate's result unchanged.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class FallbackSupplier implements Function0 {

    public final int kind;

    public final Function0 delegate;

    public FallbackSupplier(Function0 delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // An unverified peer yields an empty list instead of failing.
                try {
                    // A delegate result that is not a List throws ClassCastException inside the
                    // try, and that is rethrown like any other non-SSL exception.
                    return (List) delegate.invoke();
                } catch (Exception e) {
                    if (e instanceof SSLPeerUnverifiedException) {
                        return EmptyList.INSTANCE;
                    }
                    throw e;
                }
            case 1:
                return delegate.invoke();
            default:
                return delegate.invoke();
        }
    }
}
