/*
 * Supplies OnlineUpdateManager by wrapping a newly provided DefaultOnlineUpdateManager in a
 * ParallelOnlineUpdateManager. The wrapper is bound to GlobalScope, which is never cancelled along
 * with any component.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Provider

import kotlinx.coroutines.GlobalScope

import sos.extra.update.online.DefaultOnlineUpdateManager
import sos.extra.update.online.OnlineUpdateManager
import sos.extra.update.online.ParallelOnlineUpdateManager

internal class PackageModule_Companion_OnlineUpdateManagerFactory(managerProvider:
    Provider<DefaultOnlineUpdateManager>) : Factory<OnlineUpdateManager> {
  val managerProvider: Provider<DefaultOnlineUpdateManager> = managerProvider

  override fun get(): OnlineUpdateManager {
    val manager = managerProvider.get()
    return ParallelOnlineUpdateManager(manager, GlobalScope)
  }
}
