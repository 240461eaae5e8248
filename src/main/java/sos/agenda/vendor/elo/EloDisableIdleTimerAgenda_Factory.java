/*
 * Dagger factory that builds an EloDisableIdleTimerAgenda from the Settings object its
 * javax.inject provider supplies.
 */
package sos.agenda.vendor.elo;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.settings.Settings;

public final class EloDisableIdleTimerAgenda_Factory implements Factory<EloDisableIdleTimerAgenda> {
    public final Provider<Settings> settingsProvider;
    public EloDisableIdleTimerAgenda_Factory(Provider<Settings> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }
    @Override
    public EloDisableIdleTimerAgenda get() {
        // The provider is queried and a new agenda is made on every get call.
        EloDisableIdleTimerAgenda instance = new EloDisableIdleTimerAgenda(settingsProvider.get());
        return instance;
    }
}
