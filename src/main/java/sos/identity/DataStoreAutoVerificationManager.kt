/*
 * Applies caller-supplied transformations to an AutoVerification held in a DataStore; a Metro
 * factory builds the manager from a store provider.
 */
package sos.identity

import androidx.datastore.core.DataStore
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

class DataStoreAutoVerificationManager(val store: DataStore<AutoVerification>) :
  AutoVerificationManager {
  /**
   * DataStore serializes updates and returns the newly stored value.
   */
  override suspend fun updateAutoVerification(update: AutoVerification.() -> AutoVerification) =
    store.updateData { it.update() }

  class MetroFactory(private val dataStore: Provider<DataStore<AutoVerification>>) :
    Factory<DataStoreAutoVerificationManager> {
    override fun invoke() = DataStoreAutoVerificationManager(dataStore())

    companion object
  }
}
