/*
 * Assembles the PackageInstallHelper as a chain of wrappers around a newly provided
 * PackageInstallHelperImpl. Each injected factory's get takes the helper built in the step before
 * and returns a new helper around it. Tracking is the innermost layer, and InvalidBaseUrlResolving
 * is the outermost layer and the one returned. The order of the calls in get sets the nesting. The
 * order of the constructor parameters and fields does not.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory

import javax.inject.Provider

import sos.control.pm.install.helper.AppOpsPackageInstallHelper
import sos.control.pm.install.helper.InvalidBaseUrlResolvingPackageInstallHelper
import sos.control.pm.install.helper.KickstarterPackageInstallHelper
import sos.control.pm.install.helper.PackageInstallHelper
import sos.control.pm.install.helper.PackageInstallHelperImpl
import sos.control.pm.install.helper.RuntimePermissionsPackageInstallHelper
import sos.control.pm.install.helper.StartingPackageInstallHelper
import sos.control.pm.install.helper.TrackingPackageInstallHelper

class PackageModule_Companion_PackageInstallHelperFactory(implProvider:
    Provider<PackageInstallHelperImpl>,
    trackingFactory: InstanceFactory<TrackingPackageInstallHelper.Factory>,
    startingFactory: InstanceFactory<StartingPackageInstallHelper.Factory>,
    kickstarterFactory: InstanceFactory<KickstarterPackageInstallHelper.Factory>,
    runtimePermissionsFactory: InstanceFactory<RuntimePermissionsPackageInstallHelper.Factory>,
    appOpsFactory: InstanceFactory<AppOpsPackageInstallHelper.Factory>,
    invalidBaseUrlResolvingFactory: InstanceFactory<InvalidBaseUrlResolvingPackageInstallHelper.Factory>) :
    Factory<PackageInstallHelper> {
  /**
   * Only the implementation comes through a Provider, so its binding decides whether a fresh impl
   * is made on each get. The wrapper factories are InstanceFactory values and always return the
   * same instance.
   */
  val implProvider: Provider<PackageInstallHelperImpl> = implProvider

  val trackingFactory: InstanceFactory<TrackingPackageInstallHelper.Factory> = trackingFactory

  val startingFactory: InstanceFactory<StartingPackageInstallHelper.Factory> = startingFactory

  val kickstarterFactory: InstanceFactory<KickstarterPackageInstallHelper.Factory> = kickstarterFactory

  val runtimePermissionsFactory: InstanceFactory<RuntimePermissionsPackageInstallHelper.Factory> =
      runtimePermissionsFactory

  val appOpsFactory: InstanceFactory<AppOpsPackageInstallHelper.Factory> = appOpsFactory

  val invalidBaseUrlResolvingFactory:
      InstanceFactory<InvalidBaseUrlResolvingPackageInstallHelper.Factory> = invalidBaseUrlResolvingFactory

  override fun get(): PackageInstallHelper {
    val `delegate`: PackageInstallHelper = implProvider.get()
    // Tracking wraps the impl directly.
    val trackingHelper = trackingFactory.get().`get`(`delegate`)
    val kickstarterHelper = kickstarterFactory.get().`get`(trackingHelper)
    val runtimePermissionsHelper = runtimePermissionsFactory.get().`get`(kickstarterHelper)
    val appOpsHelper = appOpsFactory.get().`get`(runtimePermissionsHelper)
    // Starting is applied after AppOps here, even though its factory is the second constructor
    // argument.
    val startingHelper = startingFactory.get().`get`(appOpsHelper)
    // Moving any of these lines changes which layer a call reaches first and which layer sits next
    // to the impl.
    return invalidBaseUrlResolvingFactory.get().`get`(startingHelper)
  }
}
