/*
 * Builds a single-process DataStore that stores power timer rules as a JSON map from Int keys to
 * PowerTimerRule. On first read, a migration from the "sos.timer.power" SharedPreferences file
 * decodes the JSON string saved under "rules". If nothing is stored there, the existing DataStore
 * value is kept.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView
import dagger.internal.Provider
import java.io.File
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import sos.control.timer.power.PowerTimerRule
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer

abstract class PowerTimerModule_Companion_DataStoreFactory : Provider<DataStore<Map<Int, PowerTimerRule>>> {
  companion object {
    @JvmStatic
    fun dataStore(appContext: Context): DataStore<Map<Int, PowerTimerRule>> {
      // Readers get the empty map while no file exists.
      val serializer = KotlinJsonSerializer(Json,
          Json.serializersModule.serializer<Map<Int, PowerTimerRule>>(),
          emptyMap<Int, PowerTimerRule>())
      // This explicit map serializer is used only to decode the old preferences string.
      val rulesSerializer = MapSerializer(Int.serializer(), PowerTimerRule.serializer())
      // Only the "rules" key is listed, so only that key is migrated.
      val preferencesToDataStoreMigration =
          SharedPreferencesMigration<Map<Int, PowerTimerRule>>(appContext,
          "sos.timer.power", setOf("rules"))
          { sharedPrefs: SharedPreferencesView, preferences: Map<Int, PowerTimerRule> -> when {
              // A string that is not valid JSON for this map makes decodeFromString throw, which
              // fails the migration and the read that triggered it.
              sharedPrefs.contains("rules") -> {
                sharedPrefs.getString("rules",
                    null)?.let { rulesJsonString -> Json.decodeFromString(rulesSerializer, rulesJsonString) }
              }
              else -> {
                // A missing key and a null string both fall through the elvis operator to the
                // current DataStore value, so nothing is lost.
                null
              }
            } ?: preferences }
      // This path is built by hand, but it names the same datastore folder under filesDir that
      // dataStoreFile uses.
      val produceFile = { File(appContext.filesDir, "datastore/power_timer_rules.json") }
      // A plain single-process factory, unlike the socket auth store.
      return DataStoreFactory.create(
          serializer = serializer,
          migrations = listOf(preferencesToDataStoreMigration),
          produceFile = produceFile
      )
    }
  }
}
