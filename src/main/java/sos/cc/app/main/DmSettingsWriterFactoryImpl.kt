/*
 * Creates one DmSettingsWriter per call from the component's platform client and the caller's
 * pathPrefix, which is passed through unchanged.
 */
package sos.cc.app.main

import sos.cc.app.main.MainProcessComponentImpl.SwitchingProvider
import sos.extra.settings.dm.DmSettingsWriter

internal class DmSettingsWriterFactoryImpl(
	val `provider`: SwitchingProvider<*>,
) : DmSettingsWriter.Factory {
  public override fun create(pathPrefix: String): DmSettingsWriter {
    return DmSettingsWriter(provider.`component`.platformClientProvider.get(), pathPrefix)
  }
}
