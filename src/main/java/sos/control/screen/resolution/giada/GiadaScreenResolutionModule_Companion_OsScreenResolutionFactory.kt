/*
 * Builds a GiadaScreenResolution from the factory's OS output manager, wrapping it once and
 * sharing that single wrapper between the resolution and the display mode map's lambda.
 */
package sos.control.screen.resolution.giada

import dagger.internal.Provider

public abstract class GiadaScreenResolutionModule_Companion_OsScreenResolutionFactory:
    Provider<GiadaScreenResolution> {
  public companion object {
    @JvmStatic
    public fun create(factory: OsScreenResolutionFactory): GiadaScreenResolution {
      val osDisplayOutputManagerWrapper = OsDisplayOutputManagerWrapper(factory.createOutputManager())
      return GiadaScreenResolution(osDisplayOutputManagerWrapper,
          OsDisplayModeMap { osDisplayOutputManagerWrapper }, factory.context)
    }
  }
}
