package sos.platform.socket.handler

import kotlin.ranges.coerceAtLeast
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import sos.environment.Environment

// ========================
// Extension function to compute the check interval flow, never shorter than 10 seconds
// ========================
internal fun Flow<Environment?>.mapCheckInterval(): Flow<Duration> = filterNotNull().map { environment ->
    environment.checkInterval.milliseconds.coerceAtLeast(10.seconds)
}
