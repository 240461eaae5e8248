/*
 * Waits in two phases and returns the default home activity's ActivityInfo once it is on top.
 * First it polls every 100 ms until no activity resolves for the setup wizard category. Then it
 * resolves the home activity and polls findForegroundActivity until that component is in front.
 * Each phase gets its own timeoutMs budget, so the whole call can wait up to twice that. Either
 * timeout surfaces as a java.util.concurrent.TimeoutException, with the coroutine timeout attached
 * as its cause.
 */
package sos.provisioning.waitforsetup

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.util.Log
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource
import kotlin.time.toDuration
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import sos.extra.kotlinx.coroutines.interval

@ExperimentalTime
internal suspend fun HomeVisibility.awaitHomeVisible(timeoutMs: Duration): ActivityInfo =
	withContext(coroutineContext) {
		
		// Waiting for setup wizard to be disabled.
		//
		val intervalMs = 100.toDuration(DurationUnit.MILLISECONDS)
		// Set on the first poll that still finds the wizard, so the waiting message logs once;
		// read after the loop so the completion message logs only if waiting really happened.
		val waitingAlready = AtomicBoolean(false)
		try {
			withTimeout(timeoutMs) {
				val waitingSinceMark = TimeSource.Monotonic.markNow()
				// If nothing resolves on the first check, the loop never runs and no delay is
				// taken.
				while (
					Intent(Intent.ACTION_MAIN)
						.addCategory("android.intent.category.SETUP_WIZARD")
						.resolveActivity(packageManager) != null
				) {
					if (waitingAlready.compareAndSet(false, true)) {
						if (logger.isLoggable(Log.DEBUG, null)) {
							logger.rawLog(Log.DEBUG, null, null, "⌛ Waiting for setup wizard to be disabled...")
						}
					}
					delay(intervalMs)
				}
				val waitingDuration = waitingSinceMark.elapsedNow()
				if (waitingAlready.get()) {
					if (logger.isLoggable(Log.DEBUG, null)) {
						logger.rawLog(Log.DEBUG, null, null, "✅ Setup wizard found disabled in ${waitingDuration.toString(DurationUnit.MILLISECONDS)}.")
					}
				}
			}
		} catch (e: TimeoutCancellationException) {
			// TimeoutCancellationException is a CancellationException; rethrowing it as a plain
			// exception lets callers see an ordinary failure rather than cancellation.
			throw TimeoutException("Setup wizard not disabled in $timeoutMs.").initCause(e)
		}
		
		// Waiting till the home activity comes visible.
		//
		val homeSearchIntent =
			Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_HOME)
		
		// If no default home activity resolves, ActivityNotFoundException is thrown at once,
		// without polling.
		val homeActivityInfo =
			packageManager
				.resolveActivity(homeSearchIntent, PackageManager.MATCH_DEFAULT_ONLY)
				?.activityInfo
				?: throw ActivityNotFoundException(homeSearchIntent.toString())
		
		val homeActivityComponent = ComponentName(homeActivityInfo.packageName, homeActivityInfo.name)
		
		if (logger.isLoggable(Log.DEBUG, null)) {
			logger.rawLog(Log.DEBUG, null, null, "🔍 Looking for ${homeActivityComponent.flattenToShortString()}...")
		}
		val homeVisibleSinceMark = TimeSource.Monotonic.markNow()
		
		try {
			withTimeout(timeoutMs) {
				// Polls that find no running task yield null and are dropped by mapNotNull, so
				// only real components are compared.
				interval(intervalMs, Duration.ZERO)
					.mapNotNull { findForegroundActivity() }
					.first { foregroundActivity -> foregroundActivity == homeActivityComponent }
			}
		} catch (e: TimeoutCancellationException) {
			// The home activity may have become visible right at the timeout.
			val foregroundActivity = findForegroundActivity()
			// One final check. If home is on top now, the call returns normally; otherwise the
			// message names whatever was found, or null.
			foregroundActivity?.takeIf { it == homeActivityComponent }
				?: throw TimeoutException(
					"${homeActivityComponent.flattenToShortString()} not visible in $timeoutMs. " +
						"Found ${foregroundActivity?.flattenToShortString()} instead."
				).initCause(e)
		}
		
		// Measured from just before this phase, so the setup wizard wait is not included.
		val homeVisibleDuration = homeVisibleSinceMark.elapsedNow()
		if (logger.isLoggable(Log.DEBUG, null)) {
			logger.rawLog(Log.DEBUG, null, null, "👀 ${homeActivityComponent.flattenToShortString()} found visible in ${homeVisibleDuration.toString(DurationUnit.MILLISECONDS)}.")
		}
		
		homeActivityInfo
	}
