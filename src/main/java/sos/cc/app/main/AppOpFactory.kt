/*
 * Creates a new AppOp on each call, from the main component's application and an AppOpsManager
 * obtained for that same application.
 */
package sos.cc.app.main

import sos.cc.SosApplication
import sos.cc.injection.AndroidModule_AppOpsManagerFactory
import sos.extra.requirements.android.AppOp

internal class AppOpFactory(
    val provider: MainProcessComponentImpl.SwitchingProvider<*>
) : AppOp.Factory {
    override fun create(): AppOp {
        return newAppOp()
    }

    private fun newAppOp(): AppOp {
        val application: SosApplication = provider.component.application
        return AppOp(application, AndroidModule_AppOpsManagerFactory.provideAppOpsManager(application))
    }
}
