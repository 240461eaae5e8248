package sos.control.power.display.persistent

import androidx.datastore.core.DataStore
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import sos.control.power.DisplayPower

class PersistentDisplayPower(
  private val store: DataStore<ScreenState>
) {

  val displayPowerAdapter: DisplayPower =
    object : DisplayPower {

      override suspend fun turnScreenOff(standby: Boolean) {
        screenOff(standby)
      }

      override suspend fun turnScreenOn() {
        screenOn()
      }

      override val screenOnFlow: Flow<Boolean>
        get() = store.data.map { data -> data == ScreenState.On }.distinctUntilChanged()

      override suspend fun isScreenOn(): Boolean =
        (store.data.first() == ScreenState.On)

      override suspend fun isSupported(): Boolean =
        true
    }

  suspend fun screenOff(standby: Boolean): Boolean {
    val oldState = AtomicReference<ScreenState>()

    // Captures the state being replaced, not a separate earlier read.
    store.updateData { state ->
      oldState.set(state)
      ScreenState.Off(standby)
    }

    // True only if the prior state was On; changing standby alone returns false.
    return (oldState.get() !is ScreenState.Off)
  }

  suspend fun screenOn(): Boolean {
    val oldState = AtomicReference<ScreenState>()

    store.updateData { state ->
      oldState.set(state)
      ScreenState.On
    }

    // Already On returns false.
    return (oldState.get() !is ScreenState.On)
  }

}
