/*
 * Builds the list of protected package names: three fixed package names, followed by this app's
 * own package name read from the injected Context.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions

class PackageModule_Companion_ProtectedPackageNamesFactory(
  @JvmField val contextProvider: InstanceFactory<Context>
) : Factory<List<String>> {
  override fun get(): List<String> {
    val context = contextProvider.get()
    val packageNames = listOf(
      "io.torronix.dm.platform",
      "io.torronix.dm.systemuid",
      "io.torronix.dm.shelluid",
      context.packageName,
    )
    // Dagger's non-null check on a provided value; listOf always returns a list, so the check
    // passes.
    return Preconditions.checkNotNullFromProvides(packageNames)
  }
}
