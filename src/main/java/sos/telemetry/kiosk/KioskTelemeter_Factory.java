/*
 * Dagger factory that returns a fresh KioskTelemeter on every get() call, resolving the
 * KioskManager from its provider at call time rather than at construction.
 */
package sos.telemetry.kiosk;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.control.kiosk.KioskManager;

public final class KioskTelemeter_Factory implements Factory<KioskTelemeter> {
    public final Provider<KioskManager> kioskManagerProvider;

    public KioskTelemeter_Factory(Provider<KioskManager> kioskManagerProvider) {
        this.kioskManagerProvider = kioskManagerProvider;
    }

    @Override
    public KioskTelemeter get() {
        return new KioskTelemeter(kioskManagerProvider.get());
    }
}
