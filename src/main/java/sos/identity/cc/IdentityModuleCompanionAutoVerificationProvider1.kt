package sos.identity.cc

import kotlinx.coroutines.flow.first
import sos.identity.AutoVerification
import sos.identity.DataStoreAutoVerificationManager

// Reads the first stored AutoVerification value from the manager's data store.
internal object IdentityModuleCompanionAutoVerificationProvider1 {
  /**
   * Suspends until the data store emits once and returns that value; later updates go unseen.
   */
  internal suspend operator fun invoke(
    manager: DataStoreAutoVerificationManager,
  ): AutoVerification = manager.store.data.first()
}
