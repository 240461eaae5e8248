/*
 * Factory that builds the composite ApplicationRestarter on every get(). It resolves the Android
 * restarter from its provider and the broadcaster from its generated factory, then combines them
 * in PowerModule.ApplicationRestarter.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Provider
import sos.control.power.ApplicationRestarter
import sos.control.power.restart.android.AndroidApplicationRestarter
import sos.control.power.restart.android.broadcast.AppRestartBroadcaster_Factory

class PowerModule_Companion_ApplicationRestarterFactory(
  @JvmField val restarterProvider: Provider<AndroidApplicationRestarter>,
  @JvmField val appRestartBroadcasterFactory: AppRestartBroadcaster_Factory
) : Factory<ApplicationRestarter> {

  override fun get(): ApplicationRestarter {
    val restarter = restarterProvider.get()
    val broadcaster = appRestartBroadcasterFactory.get()
    // PowerModule puts the broadcaster first in the composite list.
    return PowerModule.ApplicationRestarter(restarter, broadcaster)
  }
}
