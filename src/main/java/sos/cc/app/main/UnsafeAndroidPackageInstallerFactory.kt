package sos.cc.app.main

import sos.cc.app.main.MainProcessComponentImpl.SwitchingProvider
import sos.cc.control.pm.install.AndroidSystemPackageVerifier
import sos.cc.control.pm.install.android.verifier.UnsafeAndroidPackageInstaller
import sos.control.pm.install.android.AndroidPackageInstaller

internal class UnsafeAndroidPackageInstallerFactory(
  private val switchingProvider: SwitchingProvider<*>) : UnsafeAndroidPackageInstaller.Factory {
  public override fun create(installer: AndroidPackageInstaller): UnsafeAndroidPackageInstaller = run {
    val component = switchingProvider.component
    // A new verifier over Android's global settings is built on every call, so each installer
    // gets its own verifier instance.
    val verifier = AndroidSystemPackageVerifier(component.application.contentResolver)
    UnsafeAndroidPackageInstaller(installer, verifier)
  }
}
