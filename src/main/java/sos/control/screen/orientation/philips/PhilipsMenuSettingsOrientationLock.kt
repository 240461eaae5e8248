/*
 * Turns locked orientations into physical display rotation on this hardware by pairing a rotation
 * locker with broadcasts to the scalar package. Callers lock through `rotationLocker`, whose
 * `rotation()` stream feeds `orientation()`. A collector started at construction turns each locked
 * value into degrees and sends them in a broadcast. It then polls a system property until that
 * property reports the same degrees. `close()` cancels this collector.
 */
package sos.control.screen.orientation.philips

import android.content.Context
import android.content.Intent
import dev.zacsweers.metro.Inject
import io.torronix.cc.vendor.tpv.scalar.ScalarManager
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.OrientationLock
import sos.control.screen.orientation.android.lockedToRotation
import sos.control.screen.orientation.android.orientationFromRotation
import sos.control.screen.rotation.philips.PhilipsMenuSettingsRotationLocker
import sos.extra.broadcastreceiver.ktx.broadcast
import sos.extra.sysprops.SystemProperties
import sos.extra.sysprops.getInt
import timber.log.Timber
import timber.log.d
import timber.log.e
import timber.log.v

@Inject
internal class PhilipsMenuSettingsOrientationLock(private val rotationLocker: PhilipsMenuSettingsRotationLocker, private val context: Context, private val systemProperties: SystemProperties, private val scalarManager: ScalarManager) : OrientationLock, AutoCloseable {
    private companion object {
        val LOG = Timber.tagged("PhilipsMenuSettingsOrientationLock")
    }

    /**
     * Work runs one coroutine at a time on a single slot of the default dispatcher, and an
     * uncaught failure is logged by the handler instead of being rethrown.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default.limitedParallelism(1) + CoroutineExceptionHandler { _, throwable ->
            LOG.e(throwable) { "Failed to apply screen rotation." }
        }
    )

    init {
        // `collectLatest` cancels a switch still in progress when a newer locked value arrives,
        // and values that are not `Orientation.Locked`, including null, are skipped.
        scope.launch {
            orientation()
                .filterIsInstance<Orientation.Locked>()
                .collectLatest { locked ->
                    // Waits for the scalar manager, taking at least 200 ms.
                    coroutineScope {
                        launch {
                            delay(200)
                        }
                        scalarManager.awaitReady()
                    }
                    // The rotation index becomes degrees, so an index of 3 gives 270.
                    val degree = lockedToRotation(locked, true, false) * 90
                    LOG.d { "--> Switching to $locked ($degree degrees)..." }
                    try {
                        // The target package is read from a `Result`, so a failed component lookup
                        // throws here and ends the collection through the handler.
                        context.broadcast(
                            Intent("php.intent.action.SET_DISPLAY_ORIENTATION")
                                .putExtra("degree", degree)
                                .setPackage(scalarManager.component.value.getOrThrow().packageName),
                            BackgroundThread.handler,
                            -1,
                        )
                        // This wait has no timeout, so only a newer locked value or `close()` ends
                        // it while the property differs.
                        degrees().first { it == degree }
                        LOG.d { "<-- Switched to $locked ($degree degrees)." }
                    } catch (e: CancellationException) {
                        LOG.d { "XXX Switching to $locked ($degree degrees) canceled." }
                        // Rethrowing lets the cancellation complete after it has been logged.
                        throw e
                    }
                }
        }
    }

    private fun degrees() = flow {
        while (true) {
            // An unset property reads as 0, and it is polled every 100 ms, with repeats dropped
            // below.
            emit(systemProperties.getInt("persist.odm.tpv.sys.rotation", 0))
            delay(100)
        }
    }.distinctUntilChanged().onEach { LOG.v { "persist.odm.tpv.sys.rotation => $it" } }

    override suspend fun supportsRotation() = false
    /**
     * Only these four exact values count as locked here.
     */
    override fun isLocked(orientation: Orientation) = orientation == Orientation.Locked.PortraitPrimary || orientation == Orientation.Locked.PortraitSecondary || orientation == Orientation.Locked.LandscapePrimary || orientation == Orientation.Locked.LandscapeSecondary
    override suspend fun lockLandscape() = lock(Orientation.Locked.Landscape)
    /**
     * The display turns afterwards through the init collector, once `rotation()` emits the new
     * value.
     */
    override suspend fun lock(locked: Orientation.Locked) = rotationLocker.lock(lockedToRotation(locked, true, false))
    override fun orientation(): Flow<Orientation?> = rotationLocker.rotation().map { rotation -> orientationFromRotation(rotation, true, false) }.distinctUntilChanged()
    override suspend fun canControl(): Boolean = rotationLocker.canControl() && scalarManager.isAvailable()

    override fun close() {
        // This ends the collector and any pending switch, so later locks no longer reach the
        // display.
        scope.cancel()
    }
}
