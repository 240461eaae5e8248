package sos.cc.notifier

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * Reports one kind of device state to the platform server for as long as the returned job runs in
 * [scope]; [intervalHint] may tell it how often.
 */
interface Notifier {
    fun notify(scope: CoroutineScope, intervalHint: Flow<*>): Job
}
