/*
 * Declares the AppOpsPackageInstallHelper factory and keeps the switching provider so it can reach
 * the component.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.control.pm.install.helper.AppOpsPackageInstallHelper

class AppOpsPackageInstallHelperFactory(
  private val switchingProvider: SwitchingProvider) : AppOpsPackageInstallHelper.Factory
