/*
 * Exposes a cold flow that, for each collector, waits 10 seconds and then emits a single
 * 180-second interval.
 */
package sos.control.power.backuprestart.injection

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

interface BackupRestartModule {
	companion object {
		val PluginInterval: Flow<Duration> = flow {
			delay(10_000L.milliseconds)
			emit(180_000L.milliseconds)
		}
	}
}
