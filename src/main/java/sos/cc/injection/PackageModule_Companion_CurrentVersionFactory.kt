/*
 * Reports this app's own package name and installed version name as a PackageVersion, querying the
 * package manager afresh on each get().
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.extra.update.online.PackageVersion

internal class PackageModule_Companion_CurrentVersionFactory(
        @JvmField val context: InstanceFactory<Context>
) : Factory<PackageVersion> {
  override fun get(): PackageVersion {
    val context = this.context.get()
    val packageName = context.packageName
    val versionName = context.packageManager.getPackageInfo(packageName, 0).versionName
    // The !! throws NullPointerException when the installed package has no versionName.
    return PackageVersion(packageName, versionName!!)
  }
}
