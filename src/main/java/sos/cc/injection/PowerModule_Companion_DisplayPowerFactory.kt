/*
 * Factory that produces the device's DisplayPower on every get() by forwarding the candidates to
 * PowerModule.DisplayPower, which picks one by brand, board and API level.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import sos.control.power.DisplayPower
import sos.control.power.display.android.AndroidTvDisplayPower

class PowerModule_Companion_DisplayPowerFactory(
  @JvmField val androidProvider: Provider<out DisplayPower>,
  @JvmField val androidTvsProvider: InstanceFactory<AndroidTvDisplayPower.Factory>,
  @JvmField val philipsProvider: Provider<out AndroidTvDisplayPower.Delegate>,
  @JvmField val sugarcaneProvider: Provider<out AndroidTvDisplayPower.Delegate>,
  @JvmField val benqProvider: Provider<out AndroidTvDisplayPower.Delegate>,
  @JvmField val xbhProvider: Provider<out AndroidTvDisplayPower.Delegate>,
  @JvmField val panasonicProvider: Provider<out AndroidTvDisplayPower.Delegate>,
  @JvmField val sharpProvider: Provider<out AndroidTvDisplayPower.Delegate>,
  @JvmField val vestelProvider: Provider<out AndroidTvDisplayPower.Delegate>,
  @JvmField val otherDelegateProvider: dagger.internal.Provider<out AndroidTvDisplayPower.Delegate>
) : Factory<DisplayPower> {

  /**
   * Only the AndroidTvDisplayPower factory is resolved here. The plain Android implementation and
   * each vendor delegate stay as providers, so only the one for the branch PowerModule selects is
   * created.
   */
  override fun get(): DisplayPower = PowerModule.DisplayPower(
    androidProvider, androidTvsProvider.get(), philipsProvider, sugarcaneProvider, benqProvider,
    xbhProvider, panasonicProvider, sharpProvider, vestelProvider, otherDelegateProvider
  )
}
