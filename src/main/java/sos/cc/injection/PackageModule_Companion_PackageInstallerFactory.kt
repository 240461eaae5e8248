/*
 * Chooses which PackageInstaller providers apply on this device and passes them in priority order
 * to PackageInstallerFactory.create. It then wraps the combined installer with
 * UnsafePackageInstaller.
 */
package sos.cc.injection

import android.os.Build

import dagger.internal.Factory
import dagger.internal.InstanceFactory

import java.util.ArrayList

import javax.inject.Provider

import sos.cc.control.pm.install.UnsafePackageInstaller
import sos.control.pm.install.PackageInstaller
import sos.control.pm.install.PackageInstallerFactory
import sos.device.Device

class PackageModule_Companion_PackageInstallerFactory(
  val policyProvider: Provider<PackageInstaller>,
  val dmProvider: Provider<PackageInstaller>,
  val philipsProvider: Provider<PackageInstaller>,
  val xbhProvider: Provider<PackageInstaller>,
  val hisenseProvider: Provider<PackageInstaller>,
  val runnerProvider: Provider<PackageInstaller>,
  val unsafePackageInstallerFactory: InstanceFactory<UnsafePackageInstaller.Factory>
) : Factory<PackageInstaller> {
  override fun get(): PackageInstaller {
    val unsafeFactory = unsafePackageInstallerFactory.get()
    // Installers in the order they are tried; vendor ones only on matching devices.
    val providers = ArrayList<Provider<out PackageInstaller>>()
    // For example, a Philips device on API 28 gets policy, dm, philips and runner. A device on API
    // 21 that matches no vendor check gets only dm and runner.
    if (Build.VERSION.SDK_INT >= 23) {
      providers.add(policyProvider)
    }
    providers.add(dmProvider)
    if (Device.isPhilips) {
      providers.add(philipsProvider)
    }
    if (Device.isXbh) {
      providers.add(xbhProvider)
    }
    if (Device.isHisense) {
      providers.add(hisenseProvider)
    }
    // Because dm and runner are added unconditionally, the list always holds at least two
    // providers.
    providers.add(runnerProvider)
    val installer = PackageInstallerFactory.create(providers)
    // The unsafe wrapper encloses the combined installer, not any single selected one.
    return unsafeFactory.`get`(installer)
  }
}
