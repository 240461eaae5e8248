/*
 * Builds CompatibleSerialNumbers by unwrapping the factory instance and handing the SerialNumbers
 * provider to the module method without resolving it.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import sos.id.serial.SerialNumbers
import sos.identity.android.CompatibleSerialNumbers

class SerialNumbersModule_Companion_CompatibleSerialNumbersFactory(
  val factory: InstanceFactory<CompatibleSerialNumbers.Factory>,
  val actualProvider: Provider<SerialNumbers>
) : Factory<CompatibleSerialNumbers> {
  public override fun `get`(): CompatibleSerialNumbers =
      SerialNumbersModule.CompatibleSerialNumbers(factory.get(), actualProvider)
}
