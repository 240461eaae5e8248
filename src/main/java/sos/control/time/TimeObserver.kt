package sos.control.time

import kotlinx.coroutines.flow.Flow

/**
 * Tells when the device's time or time zone changed.
 */
interface TimeObserver {

    /** Emits once per change of time or zone; collectors re-read what they need. */
    fun changeFlow(): Flow<Unit>
}
