/*
 * Builds the device-selected SerialNumbers by forwarding one held dependency to each parameter of
 * the module method.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import sos.id.serial.SerialNumbers
import sos.id.serial.android.AndroidSerialNumbers_Factory
import sos.id.serial.benq.BenqSerialNumbersFactory_Factory
import sos.id.serial.cache.CachingSerialNumbers
import sos.id.serial.lenovo.LenovoSerialNumbers_Factory
import sos.id.serial.novastar.NovastarSerialNumbers_Factory
import sos.id.serial.philips.PhilipsSerialNumbersFactory_Factory
import sos.id.serial.sharp.SharpSerialNumbersFactory_Factory
import sos.id.serial.vestel.VestelSerialNumbers_Factory

/**
 * The field order matches the parameter order of SerialNumbersModule.SerialNumbers.
 */
class SerialNumbersModule_Companion_SerialNumbersFactory(
  val cache: InstanceFactory<CachingSerialNumbers.Factory>,
  val android: AndroidSerialNumbers_Factory,
  val benq: BenqSerialNumbersFactory_Factory,
  val hisense: Provider<SerialNumbers>,
  val lenovo: LenovoSerialNumbers_Factory,
  val philips: PhilipsSerialNumbersFactory_Factory,
  val sharp: SharpSerialNumbersFactory_Factory,
  val vestel: VestelSerialNumbers_Factory,
  val novastar: NovastarSerialNumbers_Factory
) : Factory<SerialNumbers> {
  /**
   * cache, benq, philips and sharp are resolved with get() on every call. android, hisense,
   * lenovo, vestel and novastar go in as Providers, so those sources are built only if the chosen
   * branch or a cache wrapper asks for them.
   */
  public override fun `get`(): SerialNumbers =
      SerialNumbersModule.SerialNumbers(cache.get(), android, benq.get(), hisense, lenovo,
      philips.get(), sharp.get(), vestel, novastar)
}
