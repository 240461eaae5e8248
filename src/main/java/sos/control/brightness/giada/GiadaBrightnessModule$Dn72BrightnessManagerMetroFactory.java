/*
 * Creates a Dn72BrightnessManager for Metro injection. Each invoke pulls a
 * Dn72BrightnessManager.Factory from the provider and builds a new manager from its display output
 * manager, so no instance is cached here.
 */
package sos.control.brightness.giada;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;

public final class GiadaBrightnessModule$Dn72BrightnessManagerMetroFactory implements Factory<Dn72BrightnessManager> {
    public static final Companion Companion = new Companion();

    public final Provider provider;

    public GiadaBrightnessModule$Dn72BrightnessManagerMetroFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final Dn72BrightnessManager invoke() {
        // The cast requires the provider to yield that Factory type; any other type throws
        // ClassCastException.
        Dn72BrightnessManager.Factory factory = (Dn72BrightnessManager.Factory) this.provider.invoke();
        return new Dn72BrightnessManager(factory.getDisplayOutputManager());
    }

    public static final class Companion {
    }
}
