/*
 * Exposes a StatusBarVisibility over an AIDL binder, fetching the delegate from its provider on
 * each incoming call.
 */
package sos.extra.statusbarvisibility.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import javax.inject.Provider
import sos.extra.statusbarvisibility.StatusBarVisibility
import sos.extra.kotlinx.coroutines.runBlocking

class StatusBarVisibilityServiceDelegate(
  scope: LifecycleCoroutineScope,
  private val delegate: Provider<StatusBarVisibility>
) {
  val binder = object : IStatusBarVisibility.Stub() {
    // Stub methods are synchronous, so each one wraps the suspend call in runBlocking and returns
    // its result.
    override fun canControl(): Boolean =
      runBlocking {
        delegate.get().canControl()
      }

    override fun disable(disableMask: Int, requestMask: Int) {
      runBlocking {
        delegate.get().disable(disableMask, requestMask)
      }
    }
  }
}
