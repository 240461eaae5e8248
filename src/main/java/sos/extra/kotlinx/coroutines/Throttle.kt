package sos.extra.kotlinx.coroutines

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration

/**
 * Emits each upstream value, then waits [skipMs] before the next one is collected.
 */
infix fun <T> Flow<T>.throttleLatest(skipMs: Duration): Flow<T> {
    // The delay runs inside collect, so upstream is suspended while waiting and every value is
    // still emitted.
    return flow {
        collect { value ->
            emit(value)
            delay(skipMs)
        }
    }
}
