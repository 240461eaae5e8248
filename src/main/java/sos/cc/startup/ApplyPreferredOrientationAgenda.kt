/*
 * Keeps the applied orientation lock in step with the preferred one: each orientation emitted by
 * the preference lock's flow becomes an unlock or a locked orientation on the applied lock.
 * perform passes CancelledScope.instance to startOngoing and then reports success. startOngoing
 * and stopOngoing let callers run the collector in their own scope. Stopping only unlocks the
 * applied lock and does not cancel the collector.
 */
package sos.cc.startup

import android.annotation.SuppressLint
import android.os.Bundle
import dev.zacsweers.metro.Inject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sos.agenda.unattended.OngoingAgenda
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.OrientationLock
import sos.extra.kotlinx.coroutines.CancelledScope
import timber.log.Timber

/**
 * Makes sure the screen is using the user's persisted preferred orientation.
 */
@Inject
class ApplyPreferredOrientationAgenda(
    private val preferenceLock: @JvmSuppressWildcards OrientationLock,
    @ActualOrientationLock private val appliedLock: @JvmSuppressWildcards OrientationLock,
) : OngoingAgenda {

    override val delayMillis: Long get() = defaultTimeout

    /**
     * Eligible when the applied lock can change the orientation on this device.
     */
    override suspend fun isEligible(blackboard: Bundle) = appliedLock.canControl()

    override suspend fun perform(blackboard: Bundle): Boolean {
        startOngoing(CancelledScope.instance)
        return true
    }

    @SuppressLint("CheckResult")
    override suspend fun startOngoing(scope: CoroutineScope) {
        preferenceLock.getOrientationFlow().onEach { desiredOrientation ->
            try {
                when (desiredOrientation) {
                    Orientation.Unlocked -> appliedLock.unlock()
                    is Orientation.Locked -> appliedLock.setLockedOrientation(desiredOrientation)
                }
            } catch (x: CancellationException) {
                // Cancellation is rethrown so that cancelling the scope stops collection instead
                // of being logged by the catch below.
                throw x
            } catch (x: Throwable) {
                // Any other failure is logged, and collection goes on with the next emitted
                // orientation.
                Timber.e(x) { "Failed to apply persisted orientation!" }
            }

        }.launchIn(scope)
    }

    /**
     * Stopping unlocks the applied lock.
     */
    override suspend fun stopOngoing(scope: CoroutineScope) {
        appliedLock.unlock()
    }
}
