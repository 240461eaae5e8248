/*
 * Keeps the TV out of idle standby by repeatedly starting the idle-standby service, which the code
 * logs as simulated user activity. While the service is at least STARTED, a flow is seeded with
 * one null and then fed by change notifications for the standby-duration setting. Each emission
 * re-reads that setting from the global table as a number of minutes. Only changed values reach
 * collectLatest, so a new timeout cancels the loop running for the previous one. For timeouts of
 * an hour or more, each start is followed by a wait that ends 20 minutes before the timeout.
 */
package sos.agenda.vendor.sony

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.kotlinx.coroutines.observeContent
import timber.log.Timber

internal class SonyUserActivityService : LifecycleService() {

    // Log priorities used below: 3 debug, 5 warn, 6 error.
    private val logger = Timber.tagged("SonyUserInteractionService")

    /**
     * A single explicit intent, reused for every start.
     */
    private val intent = Intent().setComponent(IdleTvStandbyService.componentName)

    override fun onCreate() {
        super.onCreate()
        lifecycleScope.launch {
            // Collection runs only while STARTED and is cancelled whenever the lifecycle falls
            // below that state.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The seeded null lets the setting be read without waiting for a change; map
                // ignores the emitted value, so each emission only prompts a re-read.
                mergeWithDelayedStart<Uri?>(
                    { emit(null) },
                    contentResolver.observeContent(
                        Uri.withAppendedPath(
                            SonySettings.Global.uri,
                            "power.idle_tv_standby.duration",
                        )
                    )
                )
                    .map {
                        // Selects the value column of the row keyed by the duration setting; a
                        // null cursor or an empty result throws out of the flow.
                        contentResolver.query(
                            SonySettings.Global.uri,
                            arrayOf("value"),
                            "key = ?",
                            arrayOf("power.idle_tv_standby.duration"),
                            null,
                        ).use { cursor ->
                            checkNotNull(cursor)
                            check(cursor.moveToFirst())
                            // A null or non-numeric value becomes -1; "abc" gives -1, so no loop
                            // runs.
                            cursor.getString(cursor.getColumnIndexOrThrow("value"))?.toIntOrNull() ?: -1
                        }
                    }
                    .distinctUntilChanged()
                    .flowOn(Dispatchers.IO)
                    .collectLatest { timeout ->
                        val minutes = timeout
                        // Zero or negative timeouts skip the loop, leaving the collector idle
                        // until a different value arrives.
                        while (minutes > 0) {
                            try {
                                // A null return means no service was started, and checkNotNull
                                // routes that to the failure branch.
                                checkNotNull(startService(intent))
                                if (logger.isLoggable(Log.DEBUG, null)) {
                                    logger.rawLog(Log.DEBUG, null, null, "Simulated user activity.")
                                }
                            } catch (e: Exception) {
                                if (logger.isLoggable(Log.WARN, null)) {
                                    logger.rawLog(Log.WARN, null, e, "User activity simulation failed.")
                                }
                                // This cancels the enclosing coroutine scope, so no further reads
                                // or starts follow in this collection.
                                cancel()
                                break
                            }
                            when {
                                minutes >= 60 -> {
                                    // For example, 240 minutes waits 220, so the next start comes
                                    // 20 minutes before standby would trigger.
                                    val waiting = (minutes - 20).toDuration(DurationUnit.MINUTES)
                                    if (logger.isLoggable(Log.DEBUG, null)) {
                                        logger.rawLog(
                                            3,
                                            null,
                                            null,
                                            "Waiting ${waiting.toString(DurationUnit.MINUTES)}...",
                                        )
                                    }
                                    // The delay can be cancelled, so a changed timeout interrupts
                                    // it through collectLatest.
                                    delay(waiting)
                                }
                                else -> {
                                    // A timeout from 1 to 59 minutes gets one start above, is
                                    // logged as unsupported, and is then left alone.
                                    if (logger.isLoggable(Log.ERROR, null)) {
                                        logger.rawLog(
                                            6,
                                            null,
                                            null,
                                            "Unsupported Idle TV power off timeout: $minutes",
                                        )
                                    }
                                    break
                                }
                            }
                        }
                    }
            }
        }
    }
}
