/*
 * Builds the system Settings: get() pulls a reader and a writer from their providers and combines
 * them in a new CompositeSettings.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.SettingsReader
import sos.extra.settings.SettingsWriter

public class SettingsModule_Companion_SystemSettingsFactory(
  val writerProvider: dagger.internal.Provider<SettingsWriter>,
  val readerProvider: Provider<SettingsReader>,
) : Factory<Settings> {
  override public fun `get`(): Settings {
    val reader = readerProvider.get()
    val writer = writerProvider.get()
    // The writer comes from a dagger.internal Provider and the reader from a javax.inject one.
    val provided = CompositeSettings(reader, writer)
    return provided
  }
}
