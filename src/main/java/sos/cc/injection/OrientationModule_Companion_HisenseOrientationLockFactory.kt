/*
 * Builds a rotation-based orientation lock that treats landscape as the natural orientation. It
 * picks the BM66AE rotation locker for matching Hisense devices and the default locker for all
 * others.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.Factory
import javax.inject.Provider
import sos.control.screen.orientation.OrientationLock
import sos.control.screen.orientation.android.NaturalOrientation
import sos.control.screen.orientation.android.RotationOrientationLock
import sos.control.screen.rotation.RotationLocker
import sos.extra.android.hidden.os.SystemPropertiesH

class OrientationModule_Companion_HisenseOrientationLockFactory(
        @JvmField val defaultLocker: dagger.internal.Provider<RotationLocker>,
        @JvmField val bm66ae: Provider<RotationLocker>
) : Factory<OrientationLock> {
  override fun get(): OrientationLock {
    val locker: RotationLocker =
      if (Build.BRAND == "hisense" &&
          SystemPropertiesH.get("ro.product.hisense.model").contains("BM66AE")) {
        bm66ae.get()
      } else {
        defaultLocker.get()
      }
    return RotationOrientationLock(NaturalOrientation.Landscape, locker)
  }
}
