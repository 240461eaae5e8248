/*
 * Builds the serial-number DataStore from the unwrapped Context. The shared-preferences factory
 * itself is passed as the Provider, so the migration fetches preferences through it.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.id.serial.SerialNumber

class SerialNumbersModule_Companion_SerialNumbersCacheFactory(
  val context: InstanceFactory<Context>,
  val prefsProvider:
      DeviceInfoModule_Companion_SharedPreferencesForDeviceInfoCacheFactory
) : Factory<DataStore<SerialNumber?>> {
  public override fun `get`(): DataStore<SerialNumber?> =
      SerialNumbersModule.SerialNumbersCache(context.get(), prefsProvider)
}
