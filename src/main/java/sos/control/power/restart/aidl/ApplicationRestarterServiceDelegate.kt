/*
 * Backs an IApplicationRestarter binder that looks up an ApplicationRestarter from the provider
 * and asks it to restart.
 */
package sos.control.power.restart.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import javax.inject.Provider
import sos.control.power.ApplicationRestarter

class ApplicationRestarterServiceDelegate(
  scope: LifecycleCoroutineScope,
  delegate: Provider<*>,
) {

  private val binder = object : IApplicationRestarter.Stub() {

    override fun restartApplication(useStatusIntent: Boolean) {
      // The provider is read on every call, not cached.
      val restarter = delegate.get() as ApplicationRestarter
      restarter.restartApplication(false)
    }
  }
}
