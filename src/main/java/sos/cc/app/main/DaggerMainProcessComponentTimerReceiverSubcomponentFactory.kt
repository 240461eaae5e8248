/*
 * Builds the injector for a TimerReceiver: create only checks the instance's type and returns a
 * new injector that shares the given main process component.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.cc.timer.TimerReceiver

internal class DaggerMainProcessComponentTimerReceiverSubcomponentFactory(
  @JvmField val mainProcessComponentImpl: MainProcessComponentImpl
): AndroidInjector.Factory<Any> {
  override fun create(instance: Any): AndroidInjector<Any> {
    // Fails fast when handed anything but a TimerReceiver.
    instance as TimerReceiver
    return DaggerMainProcessComponentTimerReceiverSubcomponentImpl(mainProcessComponentImpl)
  }
}
