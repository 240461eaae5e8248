/*
 * Stores the screen's on/off state in a DataStore and exposes it as a DisplayPower whose commands
 * only rewrite that stored value and whose reads and flows come from it.
 */
package sos.control.power.display.persistent

import androidx.datastore.core.DataStore
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import sos.control.power.DisplayPower

class PersistentDisplayPower(
  val dataStore: DataStore<ScreenState>
) {

  val displayPowerAdapter: DisplayPower =
    object : DisplayPower {

      override suspend fun screenOff(standby: Boolean) {
        persistScreenOff(standby)
      }

      override suspend fun screenOn() {
        persistScreenOn()
      }

      // Emits only when on/off flips, so a standby change between two Off values is dropped.
      override val screenState: Flow<Boolean>
        get() = dataStore.data.map { data -> data == ScreenState.On }.distinctUntilChanged()

      override suspend fun isScreenOn(): Boolean =
        (dataStore.data.first() == ScreenState.On)

      override suspend fun canControl(): Boolean =
        true

      override suspend fun awaitScreenState(): Boolean = screenState.first()

      override fun observeScreenState(): Flow<Boolean> = screenState
    }

  suspend fun persistScreenOff(standby: Boolean): Boolean {
    val oldState = AtomicReference<ScreenState>()

    // The previous value is captured inside the update transform, so the result compares against
    // exactly the state this write replaced.
    dataStore.updateData { state ->
      oldState.set(state)
      ScreenState.Off(standby)
    }

    // True when the prior state was not Off; Off(true) to Off(false) still returns false.
    return (oldState.get() !is ScreenState.Off)
  }

  suspend fun persistScreenOn(): Boolean {
    val oldState = AtomicReference<ScreenState>()

    dataStore.updateData { state ->
      oldState.set(state)
      ScreenState.On
    }

    return (oldState.get() !is ScreenState.On)
  }

}
