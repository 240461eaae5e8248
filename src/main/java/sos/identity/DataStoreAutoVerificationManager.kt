package sos.identity

import androidx.datastore.core.DataStore

class DataStoreAutoVerificationManager(val store: DataStore<AutoVerification>) :
  AutoVerificationManager {
  /**
   * DataStore runs updates one at a time and returns the newly stored value.
   */
  override suspend fun updateAutoVerification(update: AutoVerification.() -> AutoVerification) =
    store.updateData { it.update() }
}
