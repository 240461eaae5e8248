package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.cc.control.pm.install.android.verifier.AndroidSystemPackageVerifier
import sos.cc.control.pm.install.android.verifier.UnsafeAndroidPackageInstaller
import sos.control.pm.install.android.AndroidPackageInstaller

class UnsafeAndroidPackageInstallerFactory(
  private val switchingProvider: SwitchingProvider) : UnsafeAndroidPackageInstaller.Factory {
  public override fun create(installer: AndroidPackageInstaller): UnsafeAndroidPackageInstaller = run {
    val component = switchingProvider.component
    val settings = component.appSettingsProvider.get()
    // A new verifier is built from the current app settings on every call, so each installer gets
    // its own verifier instance.
    val verifier = AndroidSystemPackageVerifier(settings)
    UnsafeAndroidPackageInstaller(installer, verifier)
  }
}
