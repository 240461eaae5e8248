/*
 * Adapts a metro Provider to Dagger's Provider: each get() invokes the wrapped provider as a
 * Kotlin Function0 and returns its value unchanged.
 */
package unnamed;

import dagger.internal.Provider;

import kotlin.jvm.functions.Function0;

public final class DaggerFunction0Provider implements Provider {
    public final dev.zacsweers.metro.Provider provider;

    public DaggerFunction0Provider(dev.zacsweers.metro.Provider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Function0 delegate = this.provider;
        return delegate.invoke();
    }
}
