/*
 * Builds a GiadaScreenResolution from the factory's Rk output manager, wrapping it once and
 * sharing that single wrapper between the resolution and the display mode map's lambda.
 */
package sos.control.screen.resolution.giada

import dagger.internal.Provider

public abstract class GiadaScreenResolutionModule_Companion_RkScreenResolutionFactory:
    Provider<GiadaScreenResolution> {
  public companion object {
    @JvmStatic
    public fun create(factory: RkScreenResolutionFactory): GiadaScreenResolution {
      val rkDisplayOutputManagerWrapper = RkDisplayOutputManagerWrapper(factory.createOutputManager())
      return GiadaScreenResolution(rkDisplayOutputManagerWrapper,
          RkDisplayModeMap { rkDisplayOutputManagerWrapper }, factory.context)
    }
  }
}
