/*
 * Builds a SingleSelfAdbStreamFactoryManager on every get() call. It takes an AdbManager from its
 * provider and an interactive socket factory from a sibling generated factory, then pairs them
 * with GlobalScope.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.GlobalScope
import sos.adb.manager.AdbManager
import sos.extra.adb.manager.self.SelfAdbStreamFactoryManager
import sos.extra.adb.manager.self.SingleSelfAdbStreamFactoryManager

internal class AdbModule_Companion_SelfAdbStreamFactoryManagerFactory(
  private val adbManagerProvider: Provider<AdbManager>,
  private val adbSocketFactoryFactory: AdbModule_Companion_AdbSocketFactoryFactory,
  private val interactiveAdbSocketFactoryFactory: AdbModule_Companion_InteractiveAdbSocketFactoryFactory
) : Factory<SelfAdbStreamFactoryManager> {
  public override fun `get`(): SelfAdbStreamFactoryManager {
    val adbManager = adbManagerProvider.`get`()
    @Suppress("UNUSED_VARIABLE")
    val adbSocketFactory = adbSocketFactoryFactory.`get`()
    val interactiveAdbSocketFactory = interactiveAdbSocketFactoryFactory.`get`()
    // The manager's coroutine scope is the process-wide GlobalScope, not a scope obtained through
    // injection. A new manager instance is returned on each call.
    val returnValue = SingleSelfAdbStreamFactoryManager(
        adbManager,
        interactiveAdbSocketFactory,
        GlobalScope)
    return returnValue
  }
}
