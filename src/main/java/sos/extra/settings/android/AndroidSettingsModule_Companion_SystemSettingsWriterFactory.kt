/*
 * Supplies a system settings writer: each get call fetches the injected
 * AndroidSettingsWriter.Factory and calls create with Namespaces.systemSettings.
 */
package sos.extra.settings.android

import dagger.internal.Factory
import dagger.internal.InstanceFactory

public class AndroidSettingsModule_Companion_SystemSettingsWriterFactory(private val instanceFactory:
    InstanceFactory<AndroidSettingsWriter.Factory>) : Factory<AndroidSettingsWriter> {
  override fun get(): AndroidSettingsWriter =
      instanceFactory.get().create(Namespaces.systemSettings)
}
