/*
 * Creates a Dn75BrightnessManager for Metro injection. Each invoke pulls a
 * Dn75BrightnessManager.Factory from the provider and builds a new manager from its
 * getRkDisplayOutputManager result, so no instance is cached here.
 */
package sos.control.brightness.giada;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;

public final class GiadaBrightnessModule$Dn75BrightnessManagerMetroFactory implements Factory<Dn75BrightnessManager> {
    public static final Companion Companion = new Companion();

    public final Provider provider;

    public GiadaBrightnessModule$Dn75BrightnessManagerMetroFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final Dn75BrightnessManager invoke() {
        // The cast requires the provider to yield that Factory type; any other type throws
        // ClassCastException.
        Dn75BrightnessManager.Factory factory = (Dn75BrightnessManager.Factory) this.provider.invoke();
        return new Dn75BrightnessManager(factory.getRkDisplayOutputManager());
    }

    public static final class Companion {
    }
}
