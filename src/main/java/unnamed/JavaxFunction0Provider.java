package unnamed;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

/**
 * Adapts a metro provider to javax.inject. Each get() calls invoke() anew.
 */
public final class JavaxFunction0Provider implements Provider {
    public final dev.zacsweers.metro.Provider provider;

    public JavaxFunction0Provider(dev.zacsweers.metro.Provider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Function0 delegate = this.provider;
        return delegate.invoke();
    }
}
