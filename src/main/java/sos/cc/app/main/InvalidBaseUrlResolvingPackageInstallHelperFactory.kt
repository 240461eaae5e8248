/*
 * Wraps a StartingPackageInstallHelper delegate in an InvalidBaseUrlResolvingPackageInstallHelper.
 * The package-install identity provider is read from the component as a field and passed through
 * unchanged, so nothing is resolved during create and the helper works with the provider itself.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.control.pm.install.helper.InvalidBaseUrlResolvingPackageInstallHelper
import sos.control.pm.install.helper.StartingPackageInstallHelper

class InvalidBaseUrlResolvingPackageInstallHelperFactory(
  private val switchingProvider: SwitchingProvider) : InvalidBaseUrlResolvingPackageInstallHelper.Factory {
  public override fun create(delegate: StartingPackageInstallHelper): InvalidBaseUrlResolvingPackageInstallHelper
      = run {
    val component = switchingProvider.component
    val identityProvider = component.packageInstallIdentityProvider
    InvalidBaseUrlResolvingPackageInstallHelper(delegate, identityProvider)
  }
}
