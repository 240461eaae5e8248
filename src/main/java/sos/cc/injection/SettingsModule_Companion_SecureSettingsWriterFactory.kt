/*
 * Builds the secure SettingsWriter from the same ordered provider list that the global writer
 * uses.
 */
package sos.cc.injection

import dagger.internal.Provider
import sos.extra.settings.SettingsWriter
import sos.extra.settings.SettingsWriterFactory

abstract class SettingsModule_Companion_SecureSettingsWriterFactory : Provider<SettingsWriter> {
  companion object {
    @JvmStatic
    fun secureSettingsWriter(android: javax.inject.Provider<out SettingsWriter>,
        dm: javax.inject.Provider<out SettingsWriter>,
        runner: javax.inject.Provider<out SettingsWriter>,
        policy: javax.inject.Provider<out SettingsWriter>,
        vendor: List<javax.inject.Provider<out SettingsWriter>>): SettingsWriter =
        SettingsWriterFactory.create(buildList<javax.inject.Provider<out SettingsWriter>> {
      // The order is android, policy, dm, runner, then all vendor providers, unlike the parameter
      // order. Keep it in step with the global writer unless the two should differ.
      this.add(android)
      this.add(policy)
      this.add(dm)
      this.add(runner)
      this.addAll(vendor)
    })
  }
}
