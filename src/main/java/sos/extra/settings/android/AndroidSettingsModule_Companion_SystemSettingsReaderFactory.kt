/*
 * Supplies a system settings reader: each get call fetches the injected
 * AndroidSettingsReader.Factory and calls create with Namespaces.systemSettings.
 */
package sos.extra.settings.android

import dagger.internal.Factory
import dagger.internal.InstanceFactory

public class AndroidSettingsModule_Companion_SystemSettingsReaderFactory(private val instanceFactory:
    InstanceFactory<AndroidSettingsReader.Factory>) : Factory<AndroidSettingsReader> {
  override fun get(): AndroidSettingsReader =
      instanceFactory.get().create(Namespaces.systemSettings)
}
