/*
 * Builds a single-process DataStore of ProprietaryPowerTimerRule entries keyed by Int, kept as
 * JSON under filesDir. Unlike the power timer store, it takes the SosApplication as its context
 * and has no migration, so it starts from an empty map.
 */
package sos.cc.injection

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import dagger.internal.Provider
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import sos.cc.SosApplication
import sos.control.timer.power.proprietary.ProprietaryPowerTimerRule
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer

abstract class ProprietaryPowerTimerModule_Companion_DataStoreFactory :
    Provider<DataStore<Map<Int, ProprietaryPowerTimerRule>>> {
  companion object {
    @JvmStatic
    fun dataStore(application: SosApplication): DataStore<Map<Int,
        ProprietaryPowerTimerRule>> {
      // The empty map is the value readers see before anything is written.
      val serializer = KotlinJsonSerializer(Json,
          Json.serializersModule.serializer<Map<Int, ProprietaryPowerTimerRule>>(),
          emptyMap<Int, ProprietaryPowerTimerRule>())
      // No other DataStore in the same process may open this file at the same time.
      val produceFile = { File(application.filesDir, "datastore/proprietary_power_timer_rules.json") }
      // No migrations are given, so nothing is imported from SharedPreferences.
      return DataStoreFactory.create(
          serializer = serializer,
          produceFile = produceFile
      )
    }
  }
}
