/*
 * Periodically syncs the device wall clock from NTP. Each start of the service builds or reuses a
 * TrueTime-backed clock, passes its current time to the time manager, then stops itself. Before
 * returning, each start replaces a one-hour elapsed-realtime alarm that restarts the same service
 * class, so syncs repeat. The synced clock lives in the companion and is shared across service
 * instances, and subclasses supply initTrueTime, which runs before the sync.
 */
package sos.control.time.truetime

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import dagger.android.AndroidInjection
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import sos.control.time.TimeManager
import sos.control.time.ntp.PreferredNtpManager
import sos.device.Emulator
import sos.extra.clock.Clock
import timber.log.Timber

abstract class AbstractTrueTimeService : LifecycleService() {

    @Inject
    lateinit var timeManager: TimeManager

    @Inject
    lateinit var alarmManager: AlarmManager

    @Inject
    lateinit var ntpManager: PreferredNtpManager

    protected abstract fun initTrueTime()

    /**
     * Uses the preferred server when one is set, otherwise the fallback host.
     */
    private suspend fun ntpServerHost(): String {
        return ntpManager.getNtpServer() ?: FALLBACK_NTP_SERVER_HOST
    }

    override fun onCreate() {
        super.onCreate()
        // Fills the injected fields before onStartCommand uses them.
        AndroidInjection.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the service's notification.
        stopForeground(true /*removeNotification*/)
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        super.onStartCommand(intent, flags, startId)

        initTrueTime()

        lifecycleScope.launch {
            try {

                // lifecycleScope starts coroutines on the immediate main dispatcher, so this yield
                // lets onStartCommand finish scheduling the alarm before the sync proceeds.
                yield()

                if (Emulator.isEmulator) {
                    Timber.w { "Will not use TrueTime in emulator." }
                } else {

                    // The first start builds a clock with a 10 s timeout and 3 retries, and later
                    // starts reuse it; a failed build caches nothing, so the next start tries
                    // again.
                    val clock = AbstractTrueTimeService.clock
                        ?: FreshTrueTimeClock(
                            10.seconds,
                            3
                        ) { ntpServerHost() }
                            .also { AbstractTrueTimeService.clock = it }

                    setTime(clock.elapsedMillis())
                }

            } catch (e: CancellationException) {
                // Rethrown so that cancellation, such as when the service is destroyed, is not
                // logged as a failure.
                throw e
            } catch (e: Throwable) {
                Timber.e(e) { "Failed to initialize TrueTime. ntpServerHost=${ntpServerHost()}" }
            } finally {
                // Runs after success, failure, the emulator case or cancellation, so each start
                // ends the service.
                stopSelf()
            }
        }

        // Schedule the next resync.
        val pi =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PendingIntent.getForegroundService(
                    this,
                    0,
                    Intent(this, javaClass),
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getService(
                    this,
                    0,
                    Intent(this, javaClass),
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
        // Cancelling the matching intent first keeps a single pending resync.
        alarmManager.cancel(pi)
        // Elapsed realtime is unaffected by the wall-clock change made here; a start at
        // elapsedRealtime 5,000 ms schedules the next one for 3,605,000 ms.
        alarmManager.set(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + resyncIntervalMillis,
            pi
        )

        // If the system kills the service it is not restarted, and the alarm triggers the next
        // attempt.
        return START_NOT_STICKY
    }

    protected suspend fun setTime(time: Long) {
        Timber.d { "Setting time to ${Date(time)} from TrueTime." }
        // Failures are logged rather than thrown, so the caller still reaches stopSelf; an
        // unsupported setter only warns.
        try {
            timeManager.setTime(time)
        } catch (e: UnsupportedOperationException) {
            Timber.w { "Cannot set time ${Date(time)} from TrueTime." }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e) { "Failed to set time ${Date(time)} from TrueTime." }
        }
    }

    private companion object {

        const val FALLBACK_NTP_SERVER_HOST: String = "time.google.com"

        /**
         * Clock synced by TrueTime, reused by later starts.
         */
        var clock: Clock? = null
        val resyncIntervalMillis =
            TimeUnit.HOURS.toMillis(1)
    }
}
