package sos.identity.cc

import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.first
import sos.agenda.guard.DataMarker
import sos.identity.android.ChildIdentityManager
import sos.identity.android.EmulatorIdentityManager
import unnamed.JavaxFunction0Provider

@Inject
class UpdateAwareEmulatorIdentityManager(
  markerSource: JavaxFunction0Provider<DataMarker>,
  forced: Boolean = false,
) : ChildIdentityManager {

  private val emulatorIdentityManager: EmulatorIdentityManager = EmulatorIdentityManager {
    // When forced, the marker source is never queried; otherwise the first value from
    // observeMarker decides.
    forced || markerSource.get()
      .observeMarker()
      .first()
  }

  override suspend fun deviceUid(): String? {
    return emulatorIdentityManager.deviceUid()
  }

  override suspend fun isSupported(): Boolean {
    return emulatorIdentityManager.isEmulator
  }
}
