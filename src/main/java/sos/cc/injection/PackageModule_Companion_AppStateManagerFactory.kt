/*
 * Supplies an AppStateManager by handing the android and runner manager factories, together with
 * the dm provider, to AppStateManagerFactory.create. Which one is used is decided there, not here.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Provider
import sos.extra.appstate.AppStateManager
import sos.extra.appstate.AppStateManagerFactory
import sos.extra.appstate.android.AndroidAppStateManager_Factory
import sos.extra.appstate.runner.RunnerAppStateManager_Factory

class PackageModule_Companion_AppStateManagerFactory(
        @JvmField val android: AndroidAppStateManager_Factory,
        @JvmField val dm: Provider<AppStateManager>,
        @JvmField val runner: RunnerAppStateManager_Factory
) : Factory<AppStateManager> {
  override fun get(): AppStateManager = AppStateManagerFactory.create(android, dm, runner)
}
