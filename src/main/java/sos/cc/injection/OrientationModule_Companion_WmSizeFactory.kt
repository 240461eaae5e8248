/*
 * Supplies a WmSize by passing the android, dm and wmProvider providers to Wms.create, which
 * decides how they are combined or chosen.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.extra.wm.WmSize
import sos.extra.wm.Wms

class OrientationModule_Companion_WmSizeFactory(
        @JvmField val wmProvider: dagger.internal.Provider<WmSize>,
        @JvmField val android: Provider<WmSize>,
        @JvmField val dm: Provider<WmSize>
) : Factory<WmSize> {
  override fun get(): WmSize = Wms.create(android, dm, wmProvider)
}
