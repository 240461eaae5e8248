/*
 * A Dagger factory that builds a DmSettingsWriter through DmSettingsModule.systemSettingsWriter,
 * using the DmSettingsWriter.Factory taken from its Provider.
 */
package sos.extra.settings.dm

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class DmSettingsModule_Companion_SystemSettingsWriterFactory(
    public val factory: Provider<DmSettingsWriter.Factory>,
) : Factory<DmSettingsWriter> {
  /**
   * Each get fetches the factory again and calls the module, so nothing is cached here.
   */
  public override fun `get`(): DmSettingsWriter =
      DmSettingsModule_Companion_SystemSettingsWriterFactory.systemSettingsWriter(factory.get())

  public companion object {
    @JvmStatic
    public fun create(factory: Provider<DmSettingsWriter.Factory>):
        DmSettingsModule_Companion_SystemSettingsWriterFactory =
        DmSettingsModule_Companion_SystemSettingsWriterFactory(factory)

    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    @JvmStatic
    public fun systemSettingsWriter(factory: DmSettingsWriter.Factory): DmSettingsWriter =
        Preconditions.checkNotNullFromProvides(DmSettingsModule.systemSettingsWriter(factory))
  }
}
