/*
 * Builds AppSwitches on each get() by forwarding the dm factory and the runner provider to
 * AppSwitchesFactory.create; this class keeps no instance.
 */
package sos.cc.injection

import sos.extra.appswitches.AppSwitchesFactory
import sos.extra.appswitches.dm.DmAppSwitches_Factory

class AppSwitchesModule_Companion_AppSwitchesFactory(
    private val dmFactory: DmAppSwitches_Factory,
    private val runnerProvider: javax.inject.Provider<*>,
) : dagger.internal.Factory<sos.extra.appswitches.AppSwitches> {
    public override fun get(): sos.extra.appswitches.AppSwitches {
        return AppSwitchesFactory.create(dmFactory, runnerProvider)
    }
}
