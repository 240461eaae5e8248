/*
 * Builds the DataStore that keeps SocketAuth as JSON and can be shared across processes. dataStore
 * pairs a JSON serializer and its all-null default with a migration that reads two keys from the
 * default SharedPreferences. It then opens socket_auth.json through MultiProcessDataStoreFactory.
 */
package sos.cc.injection

import android.content.Context
import android.preference.PreferenceManager
import androidx.datastore.core.DataStore
import androidx.datastore.core.MultiProcessDataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView
import dagger.internal.Provider
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer
import sos.platform.socket.SocketAuth

abstract class PlatformSocketAuthStorageModule_Companion_DataStoreFactory : Provider<DataStore<SocketAuth>> {
  companion object {
    @JvmStatic
    fun dataStore(appContext: Context): DataStore<SocketAuth> {
      // This value is read whenever no file exists yet, with both fields null.
      val defaultValue = SocketAuth(null, null)
      val serializer = KotlinJsonSerializer(Json, Json.serializersModule.serializer<SocketAuth>(), defaultValue)
      // The default preferences are opened lazily. The current DataStore value is ignored and
      // replaced by whatever sessionUid and authHash hold, with null where a key is missing.
      val migrations =
          listOf(SharedPreferencesMigration(
              { PreferenceManager.getDefaultSharedPreferences(appContext) },
              setOf(
                  "sessionUid",
                  "authHash"
              )
          ) { sharedPrefs: SharedPreferencesView, _: SocketAuth -> SocketAuth(
              sharedPrefs.getString("sessionUid", null),
              sharedPrefs.getString("authHash", null)
          ) })
      // dataStoreFile places the file in the datastore folder under filesDir.
      val produceFile = { appContext.dataStoreFile("socket_auth.json") }
      // The multi-process factory lets several processes share one file. The library still forbids
      // two active DataStores over the same file in one process.
      return MultiProcessDataStoreFactory.create(
          serializer = serializer,
          migrations = migrations,
          produceFile = produceFile
      )
    }
  }
}
