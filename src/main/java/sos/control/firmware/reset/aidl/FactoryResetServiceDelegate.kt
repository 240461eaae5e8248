/*
 * Exposes an AIDL binder whose canWipeData and wipeData calls get a FactoryReset from the provider
 * on each call and wait, through runBlocking, for its suspend result.
 */
package sos.control.firmware.reset.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import javax.inject.Provider
import sos.control.firmware.reset.FactoryReset
import sos.extra.kotlinx.coroutines.runBlocking

/**
 * Manages device factory reset functionality for a service via AIDL.
 */
class FactoryResetServiceDelegate(
  scope: LifecycleCoroutineScope,
  private val delegate: Provider<FactoryReset>,
) {

  val binder = object : IFactoryReset.Stub() {
    override fun canWipeData(): Boolean = runBlocking {
      delegate.get().canWipeData()
    }

    // Returns to the binder caller only once the delegate's wipeData has finished or thrown.
    override fun wipeData(): Unit = runBlocking {
      delegate.get().wipeData()
    }
  }

}
