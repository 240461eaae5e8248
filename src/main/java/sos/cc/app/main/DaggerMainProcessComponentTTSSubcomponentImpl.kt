/*
 * Fills a TrueTimeService's time, alarm and NTP managers from the shared parent component when
 * inject is called with it.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.cc.TrueTimeService
import sos.cc.injection.AndroidModule_AlarmManagerFactory
import sos.control.time.ntp.PreferredNtpManager

internal class DaggerMainProcessComponentTTSSubcomponentImpl(private val component: DaggerMainProcessComponentMainProcessComponentImpl) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        injectTrueTimeService(instance as TrueTimeService)
    }

    private fun injectTrueTimeService(instance: TrueTimeService): TrueTimeService {
        instance.timeManager = component.timeManager.get()
        // The alarm manager comes from the application through a module's static factory, not
        // through a component provider.
        instance.alarmManager = AndroidModule_AlarmManagerFactory.provideAlarmManager(component.application)
        // A new PreferredNtpManager is built on each injection from the NTP preference store and
        // NTP manager providers.
        instance.ntpManager = PreferredNtpManager(
            component.ntpPreferenceStoreProvider.get(),
            component.ntpManagerProvider.get()
        )
        return instance
    }
}
