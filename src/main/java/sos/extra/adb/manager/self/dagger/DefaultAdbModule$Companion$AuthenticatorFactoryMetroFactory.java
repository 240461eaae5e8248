/*
 * Produces a DynamicAdbAuthenticator.Factory around the Control obtained from controlProvider,
 * giving a new factory on each invoke.
 */
package sos.extra.adb.manager.self.dagger;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;

import sos.adb.Authenticator;
import sos.agenda.cc.adb.DynamicAdbAuthenticator;

public final class DefaultAdbModule$Companion$AuthenticatorFactoryMetroFactory implements Factory<Authenticator.Factory> {
    public static final Companion Companion = new Companion();
    public final Provider controlProvider;

    public DefaultAdbModule$Companion$AuthenticatorFactoryMetroFactory(Provider provider) {
        this.controlProvider = provider;
    }

    public static final class Companion {
    }

    @Override
    public final Object invoke() {
        Companion companion = Companion;
        DynamicAdbAuthenticator.Control control = (DynamicAdbAuthenticator.Control) this.controlProvider.invoke();
        companion.getClass();
        // Null check on the Control before it is stored in the new factory.
        control.getClass();
        return new DynamicAdbAuthenticator.Factory(control);
    }
}
