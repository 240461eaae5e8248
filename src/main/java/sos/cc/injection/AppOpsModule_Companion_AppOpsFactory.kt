/*
 * Builds AppOps by passing AppOpsFactory.create the value from dmProvider, cast to AppOps, along
 * with both providers themselves.
 */
package sos.cc.injection

import sos.extra.appops.AppOpsFactory

class AppOpsModule_Companion_AppOpsFactory(
    private val appOpsProvider: dagger.internal.Provider<*>,
    private val dmProvider: javax.inject.Provider<*>,
) : dagger.internal.Factory<sos.extra.appops.AppOps> {
    public override fun get(): sos.extra.appops.AppOps {
        return AppOpsFactory.create(dmProvider.get() as sos.extra.appops.AppOps, dmProvider, appOpsProvider)
    }
}
