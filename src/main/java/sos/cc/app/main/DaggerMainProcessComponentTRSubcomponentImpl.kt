/*
 * Sets a TimerReceiver's event scheduler from the parent component's provider when inject is
 * called with it.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.cc.timer.TimerReceiver

internal class DaggerMainProcessComponentTRSubcomponentImpl(private val component: DaggerMainProcessComponentMainProcessComponentImpl) : AndroidInjector<Any> {
  override fun inject(instance: Any) {
    // Throws ClassCastException for any instance that is not a TimerReceiver.
    injectTimerReceiver(instance as TimerReceiver)
  }

  private fun injectTimerReceiver(instance: TimerReceiver): TimerReceiver {
    instance.eventScheduler = component.timerEventSchedulerProvider.get()
    return instance
  }
}
