/*
 * Dagger factory that creates a new TimeTelemeter per get() call. It pairs a TimeObserver with an
 * NtpManager, both taken from providers at that call.
 */
package sos.telemetry.time;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.control.time.TimeObserver;
import sos.control.time.ntp.NtpManager;

public final class TimeTelemeter_Factory implements Factory<TimeTelemeter> {
    public final Provider<TimeObserver> timeObserverProvider;

    public final Provider<NtpManager> ntpManagerProvider;

    public TimeTelemeter_Factory(Provider<TimeObserver> timeObserverProvider,
            Provider<NtpManager> ntpManagerProvider) {
        this.timeObserverProvider = timeObserverProvider;
        this.ntpManagerProvider = ntpManagerProvider;
    }

    @Override
    public TimeTelemeter get() {
        // Argument order follows TimeTelemeter's constructor: observer first, then NTP manager.
        return new TimeTelemeter(timeObserverProvider.get(), ntpManagerProvider.get());
    }
}
