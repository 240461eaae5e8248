/*
 * Suspends the caller until the setup wizard reports both user setup complete and device
 * provisioned, and then until the home activity is visible and its task-open animation has ended.
 * The two setup flows are awaited at the same time inside one coroutine scope. The home checks run
 * afterwards, one after the other, with the activity info from the visibility wait passed into the
 * animation wait.
 */
package sos.provisioning.waitforsetup

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import kotlin.time.ExperimentalTime
import timber.log.Timber

internal class WaitForUserSetupComplete(context: Context) {

    private val setupWizard = AndroidSetupWizard.fromContext(context)

    private val homeVisibility = HomeVisibility(
        context,
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager,
        context.packageManager,
        context.contentResolver,
    )

    private val logger = Timber.tagged("WaitForUserSetupComplete")

    /**
     * The order is required: the home checks begin only after both setup conditions hold.
     */
    suspend fun await() {
        awaitUserSetupCompleteAndDeviceProvisioned()
        awaitHomeVisibleAndFocused()
    }

    @OptIn(ExperimentalTime::class)
    private suspend fun awaitHomeVisibleAndFocused() {
        // The returned activity info tells the next call which animation to wait for. The timeout
        // is two seconds.
        val activityInfo = homeVisibility.run { awaitHomeVisible(timeoutMs = 2.seconds) }
        homeVisibility.run {
            awaitTaskOpenEnterAnimationEnd(activityInfo)
        }
    }

    private suspend fun awaitUserSetupCompleteAndDeviceProvisioned() {
        // coroutineScope returns only after both child coroutines finish, which happens once each
        // flow has emitted true. A failure in either child cancels the other.
        coroutineScope {
            launch {
                val userSetupComplete = setupWizard.userSetupCompleteFlow

                // distinctUntilChanged stops repeated false values from logging the waiting
                // message again. first { it } stops collecting at the first true.
                userSetupComplete
                    .flowOn(Dispatchers.IO)
                    .distinctUntilChanged()
                    .onEach { complete ->
                        when {
                            // Checking isLoggable first skips rawLog when verbose logging is off.
                            complete -> if (logger.isLoggable(Log.VERBOSE, null)) {
                                logger.rawLog(Log.VERBOSE, null, null, "User setup complete!")
                            }
                            !complete -> if (logger.isLoggable(Log.VERBOSE, null)) {
                                logger.rawLog(Log.VERBOSE, null, null, "Waiting for user setup complete...")
                            }
                        }
                    }.first { it }
            }
            launch {
                // This uses the same pattern as the setup-complete flow and runs alongside it.
                val deviceProvisioned = setupWizard.deviceProvisionedFlow

                deviceProvisioned
                    .flowOn(Dispatchers.IO)
                    .distinctUntilChanged()
                    .onEach { provisioned ->
                        when {
                            provisioned -> if (logger.isLoggable(Log.VERBOSE, null)) {
                                logger.rawLog(Log.VERBOSE, null, null, "Device provisioned!")
                            }
                            !provisioned -> if (logger.isLoggable(Log.VERBOSE, null)) {
                                logger.rawLog(Log.VERBOSE, null, null, "Waiting for device provisioned...")
                            }
                        }
                    }.first { it }
            }
        }
    }
}
