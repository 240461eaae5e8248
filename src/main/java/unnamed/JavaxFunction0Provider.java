/*
 * Does the same bridging into javax.inject.Provider, keeping the type parameter: get() invokes the
 * wrapped metro provider as a Function0 and returns its value.
 */
package unnamed;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class JavaxFunction0Provider<T> implements Provider<T> {
    public final dev.zacsweers.metro.Provider<T> provider;

    public JavaxFunction0Provider(dev.zacsweers.metro.Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public final T get() {
        Function0<T> delegate = this.provider;
        return delegate.invoke();
    }
}
