package sos.extra.statusbarvisibility.aidl

import androidx.lifecycle.LifecycleCoroutineScopeImpl
import sos.cc.injection.StatusBarVisibilityModule_Companion_StatusBarVisibilityFactory
import sos.extra.kotlinx.coroutines.runBlocking

class StatusBarVisibilityServiceDelegate(
  scope: LifecycleCoroutineScopeImpl,
  private val delegate: StatusBarVisibilityModule_Companion_StatusBarVisibilityFactory
) {
  /**
   * Binder methods are synchronous, so each call waits on the suspend operation through
   * runBlocking.
   */
  val binder = object : IStatusBarVisibility.Stub() {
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
