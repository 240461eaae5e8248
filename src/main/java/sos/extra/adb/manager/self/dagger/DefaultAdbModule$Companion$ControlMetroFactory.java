/*
 * Stateless factory that returns a fresh DynamicAdbAuthenticator.Control on each invoke.
 */
package sos.extra.adb.manager.self.dagger;

import dev.zacsweers.metro.internal.Factory;

import sos.agenda.cc.adb.DynamicAdbAuthenticator;

public final class DefaultAdbModule$Companion$ControlMetroFactory implements Factory<DynamicAdbAuthenticator.Control> {
    /**
     * One shared instance is enough because the class has no fields.
     */
    public static final DefaultAdbModule$Companion$ControlMetroFactory INSTANCE = new DefaultAdbModule$Companion$ControlMetroFactory();

    @Override
    public final Object invoke() {
        return new DynamicAdbAuthenticator.Control();
    }
}
