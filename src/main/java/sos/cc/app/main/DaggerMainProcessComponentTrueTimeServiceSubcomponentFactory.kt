/*
 * Builds the injector for a TrueTimeService: create only checks the instance's type and returns a
 * new injector that shares the given main process component.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.cc.TrueTimeService

internal class DaggerMainProcessComponentTrueTimeServiceSubcomponentFactory(
  @JvmField val mainProcessComponentImpl: MainProcessComponentImpl
): AndroidInjector.Factory<Any> {
  override fun create(instance: Any): AndroidInjector<Any> {
    // Fails fast when handed anything but a TrueTimeService.
    instance as TrueTimeService
    return DaggerMainProcessComponentTrueTimeServiceSubcomponentImpl(mainProcessComponentImpl)
  }
}
