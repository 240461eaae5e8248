/*
 * Creates a DataStore of PreferredNetworkSettings stored as JSON in the file
 * preferredNetworkSettings.json, using KotlinJsonSerializer with the default Json instance. The
 * serializer also receives PreferredNetworkSettings(PreferredNetwork.Current).
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import kotlinx.serialization.json.Json
import sos.control.net.manager.persistent.PreferredNetwork
import sos.control.net.manager.persistent.PreferredNetworkSettings
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer

public class PreferredNetworkModule_Companion_DataStoreFactory(
  public val contextFactory: InstanceFactory<Context>,
) : Factory<DataStore<PreferredNetworkSettings>> {
  public override fun `get`(): DataStore<PreferredNetworkSettings> {
    val context = contextFactory.`get`()
    // Every get call creates a new DataStore, and DataStore permits one active instance per file
    // in a process, so more than one live result for this file makes DataStore throw.
    return DataStoreFactory.create(
      serializer = KotlinJsonSerializer(Json, PreferredNetworkSettings.serializer(),
          PreferredNetworkSettings(PreferredNetwork.Current)),
      produceFile = { context.dataStoreFile("preferredNetworkSettings.json") },
    )
  }
}
