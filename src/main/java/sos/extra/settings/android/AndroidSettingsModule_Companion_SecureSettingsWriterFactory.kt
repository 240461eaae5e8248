/*
 * Supplies a secure settings writer: each get call fetches the injected
 * AndroidSettingsWriter.Factory and calls create with Namespaces.secureSettings.
 */
package sos.extra.settings.android

import dagger.internal.Factory
import dagger.internal.InstanceFactory

public class AndroidSettingsModule_Companion_SecureSettingsWriterFactory(private val instanceFactory:
    InstanceFactory<AndroidSettingsWriter.Factory>) : Factory<AndroidSettingsWriter> {
  override fun get(): AndroidSettingsWriter =
      instanceFactory.get().create(Namespaces.secureSettings)
}
