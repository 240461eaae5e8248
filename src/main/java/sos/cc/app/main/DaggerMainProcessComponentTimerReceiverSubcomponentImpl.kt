/*
 * Fills a TimerReceiver's single dependency: inject casts the instance and sets its timerExecutor
 * from the device graph's timer manager provider.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.cc.timer.TimerReceiver
import sos.control.timer.TimerExecutor

internal class DaggerMainProcessComponentTimerReceiverSubcomponentImpl constructor(
  @JvmField val mainProcessComponentImpl: MainProcessComponentImpl
) : AndroidInjector<Any> {
  override fun inject(instance: Any) {
    injectTimerReceiver(instance as TimerReceiver)
  }

  private fun injectTimerReceiver(instance: TimerReceiver): TimerReceiver {
    // The cast makes a provider that returns anything but a TimerExecutor fail here with
    // ClassCastException.
    instance.timerExecutor = mainProcessComponentImpl.deviceGraph.timerManagerProvider.get() as TimerExecutor
    return instance
  }
}
