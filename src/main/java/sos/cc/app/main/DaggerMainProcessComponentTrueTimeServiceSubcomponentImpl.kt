/*
 * Fills a TrueTimeService with a time manager, an alarm manager and a preferred NTP manager. The
 * two managers from component providers are cast to their concrete types, so a provider of another
 * type throws ClassCastException.
 */
package sos.cc.app.main

import android.app.AlarmManager
import android.content.Context
import dagger.android.AndroidInjector
import sos.cc.TrueTimeService
import sos.control.time.TimeManager
import sos.control.time.ntp.PreferredNtpManager

internal class DaggerMainProcessComponentTrueTimeServiceSubcomponentImpl constructor(
  @JvmField val mainProcessComponentImpl: MainProcessComponentImpl
) : AndroidInjector<Any> {
  override fun inject(instance: Any) {
    injectTrueTimeService(instance as TrueTimeService)
  }

  private fun injectTrueTimeService(instance: TrueTimeService): TrueTimeService {
    instance.timeManager = mainProcessComponentImpl.timeProvider.get() as TimeManager
    val context: Context = mainProcessComponentImpl.application
    // Looked up through the application context on each inject call, not taken from a provider.
    instance.alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    instance.ntpManager = mainProcessComponentImpl.preferredNtpManagerProvider.get() as PreferredNtpManager
    return instance
  }
}
