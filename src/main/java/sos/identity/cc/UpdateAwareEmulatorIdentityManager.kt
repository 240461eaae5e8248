/*
 * Answers device UID and support queries by delegating to an EmulatorIdentityManager built with a
 * condition: true when forced, otherwise the first hasDataFlow value of a DataMarker obtained from
 * the provider on each evaluation.
 */
package sos.identity.cc

import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.first
import sos.agenda.guard.DataMarker
import sos.identity.DeviceUid
import sos.identity.android.ChildIdentityManager
import sos.identity.android.EmulatorIdentityManager
import javax.inject.Provider as JavaxFunction0Provider

@Inject
class UpdateAwareEmulatorIdentityManager(
  markerSource: JavaxFunction0Provider<DataMarker>,
  forced: Boolean = false,
) : ChildIdentityManager {

  private val emulatorIdentityManager: EmulatorIdentityManager = EmulatorIdentityManager {
    // When forced, the marker source is never queried; otherwise the first value from
    // hasDataFlow decides.
    forced || markerSource.get()
      .hasDataFlow
      .first()
  }

  /**
   * Both overrides delegate directly, so their behaviour rests on the condition given above.
   */
  override suspend fun deviceUid(): DeviceUid {
    return emulatorIdentityManager.deviceUid()
  }

  override suspend fun isSupported(): Boolean {
    return emulatorIdentityManager.isSupported()
  }
}
