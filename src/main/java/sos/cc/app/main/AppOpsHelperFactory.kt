/*
 * Creates an AppOpsHelper tied to a single package name. Each call fetches the package manager and
 * the app-ops instance from the component's providers, so every helper gets whatever those
 * providers return at that moment.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.control.pm.install.helper.AppOpsHelper

class AppOpsHelperFactory(
  private val switchingProvider: SwitchingProvider) : AppOpsHelper.Factory {
  public override fun create(packageName: String): AppOpsHelper = run {
    val component = switchingProvider.component
    val packageManager = component.packageManagerProvider.get()
    val appOps = component.appOpsInstanceProvider.get()
    AppOpsHelper(packageManager, appOps, packageName)
  }
}
