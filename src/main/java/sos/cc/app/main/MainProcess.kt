/*
 * Runs the main process's startup work when the application is created, and stops it on close. Its
 * dependencies sit behind a Lazy holder, so they are only resolved on the first call to
 * onApplicationCreated or androidInjector. All background work is launched into one supervisor
 * scope, and close cancels that scope. onApplicationCreated sets up logging and crash reporting,
 * toggles component states, starts the foreground service, registers broadcast receivers and
 * launches coroutines that seed a default environment and start assignment sync.
 */
package sos.cc.app.main

import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.setCustomKeys

import dagger.Lazy
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

import dev.zacsweers.metro.Inject

import io.torronix.vendor.philips.tablet.password.HandleTpvPasswordReceiver
import io.torronix.webkit.WebViewFactory

import javax.inject.Provider

import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.pow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import sos.agenda.guard.DataMarker
import sos.agenda.guard.InteractionGuard
import sos.assignment.sync.SyncDeviceAssignment
import sos.cc.SosApplication
import sos.cc.SosService
import sos.cc.TimeChangedReceiver
import sos.cc.app.AndroidComponentManager
import sos.cc.app.AppProcessDelegate
import sos.cc.log.ReleaseTree
import sos.cc.log.TimberManager
import sos.cc.os.setComponentsEnabled
import sos.cc.startup.Government
import sos.cc.timer.TimerSynchronizer
import sos.control.power.ApplicationRestarter
import sos.dev.options.manager.DeveloperOptionsManager
import sos.dev.options.provider.DeveloperOptionsContentProvider
import sos.device.Device
import sos.environment.Environment
import sos.environment.EnvironmentWriter
import sos.environment.InMemoryEnvironmentManager
import sos.extra.keepalive.KeepAliveClient
import sos.extra.metrox.dagger.android.MetroDispatchingAndroidInjector
import sos.identity.IdentityManager
import sos.identity.UnsupportedDeviceException
import sos.identity.android.ChildIdentityManager

import timber.log.Timber

/**
 * Application delegate for the main process.
 */
internal class MainProcess @Inject constructor(
	private val dependencies: Lazy<Dependencies>,
) : AppProcessDelegate,
	HasAndroidInjector,
	AutoCloseable {

	/**
	 * Groups every collaborator into one injected holder, so the whole graph is built only when
	 * MainProcess first calls get() on the Lazy.
	 */
	class Dependencies @Inject constructor(
		val androidInjector: MetroDispatchingAndroidInjector<Any>,
		val releaseTreeFactory: ReleaseTree.Factory,
		val identityManager: IdentityManager,
		val childIdentityManager: ChildIdentityManager,
		val crashlytics: FirebaseCrashlytics,
		val componentManager: AndroidComponentManager,
		val government: Government,
		val environmentWriter: EnvironmentWriter,
		val tpvPasswordReceiver: Provider<HandleTpvPasswordReceiver>,
		val keepAliveClient: KeepAliveClient,
		val safeMainProcessMarker: DataMarker,
		val interactionGuard: InteractionGuard,
		val applicationRestarter: ApplicationRestarter,
		val developerOptionsManager: DeveloperOptionsManager,
		val dataStore: DataStore<Int>,
		val syncDeviceAssignment: SyncDeviceAssignment,
		val timerSynchronizer: TimerSynchronizer,
	)

	/**
	 * Error and info logs from this class go through rawLog on this tagged logger, each call
	 * guarded by isLoggable.
	 */
	private val logger = Timber.tagged("MainProcess")

	/**
	 * SupervisorJob keeps one failing child from cancelling its siblings; with no dispatcher
	 * given, launches run on Dispatchers.Default.
	 */
	private val appScope = CoroutineScope(SupervisorJob())

	override fun onApplicationCreated(application: SosApplication) {
		/**
		 * Dagger's Lazy returns the same instance on every get(), so this shares the holder that
		 * androidInjector uses.
		 */
		dependencies.get().run {
			val packageManager = componentManager.packageManager
			// Launched first so the setup check runs in parallel with the rest of startup; it only
			// logs and never blocks or throws.
			maybeNotifyMainProcessStartedTooSoonAsync(interactionGuard, safeMainProcessMarker)

			TimberManager.plantTree(dataStore, appScope)
			// In non-debuggable builds the debug tree is removed and replaced by a release tree
			// bound to appScope.
			if ((application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
				val tree = releaseTreeFactory.create(appScope)
				Timber.uproot(TimberManager.debugTree)
				Timber.plant(tree)
			}

			setupAnalyticsAsync(crashlytics, developerOptionsManager, identityManager, childIdentityManager)

			run {
				// Receivers and services get different enabled-state arguments.
				packageManager.setComponentsEnabled(componentManager.mainBootCompletedReceivers.keys.toList(), 0)
				packageManager.setComponentsEnabled(componentManager.mainReceivers.keys.toList(), 0)
				packageManager.setComponentsEnabled(componentManager.mainServices.keys.toList(), 1)
			}

			appScope.launch {
				// Assignment sync starts only after awaitStarted returns, and both run in this
				// child coroutine's scope.
				government.start(this)
				government.awaitStarted()
				syncDeviceAssignment.start(this)
			}
			setupDefault(environmentWriter)

			ContextCompat.startForegroundService(application, Intent(application, SosService::class.java))

			// The password handler only exists on TPV devices.
			if (Device.isPhilipsTablet) {
				val receiver = tpvPasswordReceiver.get()
				check(Device.isPhilipsTablet)
				val filter = IntentFilter("com.tpv.ScalarService.changeSource")
				// A negative priority orders this receiver after default-priority receivers for an
				// ordered broadcast.
				filter.priority = -1
				ContextCompat.registerReceiver(
					application,
					receiver,
					filter,
					"android.permission.MANAGE_USERS",
					null,
					ContextCompat.RECEIVER_EXPORTED,
				)
			}

			keepAliveClient.bindServicesWithDataAsync(appScope)

			ContextCompat.registerReceiver(
				application,
				DeveloperOptionsContentProvider.receiver,
				DeveloperOptionsContentProvider.intentFilter,
				null,
				null,
				ContextCompat.RECEIVER_NOT_EXPORTED,
			)
			// Timers re-arm when the clock or the time zone changes.
			val timeChanged = IntentFilter(Intent.ACTION_TIME_CHANGED).apply { addAction(Intent.ACTION_TIMEZONE_CHANGED) }
			// Not exported still lets the system deliver the time and time-zone broadcasts.
			ContextCompat.registerReceiver(application, TimeChangedReceiver(timerSynchronizer), timeChanged, ContextCompat.RECEIVER_NOT_EXPORTED)
			// The factory lambda captures this process's restarter, so the provider can reach it
			// without its own injection.
			DeveloperOptionsContentProvider.restarterFactory.set {
				applicationRestarter
			}

			WebViewFactory.initLinkDispatcherActivity()
		}
	}

	override fun androidInjector(): AndroidInjector<Any> {
		// Resolving Dependencies here can build the graph before onApplicationCreated if the
		// injector is requested first.
		return dependencies.get().androidInjector
	}

	override fun close() {
		// Stops every coroutine and flow collection launched from this class.
		appScope.cancel()
	}

	private fun maybeNotifyMainProcessStartedTooSoonAsync(guard: InteractionGuard, marker: DataMarker) =
		appScope.launch {
			if (!guard.isClearedOrDebuggable()) {
				// Reads only the current marker value and does not keep observing it.
				val hasSetup = marker.hasDataFlow.first()
				if (!hasSetup) {
					// The exception is created only to attach a stack trace to the error log.
					val exception = IllegalStateException("!SafeMainProcessMarker.hasData")
					if (logger.isLoggable(Log.ERROR, null)) {
						logger.rawLog(Log.ERROR, null, exception, "Main process started without complete setup.")
					}
				}
			}
		}

	private fun setupAnalyticsAsync(
		crashlytics: FirebaseCrashlytics,
		developerOptionsManager: DeveloperOptionsManager,
		identityManager: IdentityManager,
		childIdentityManager: ChildIdentityManager,
	) = appScope.launch {
		// Emits the uid once, computing it on the IO dispatcher.
		flow { emit(identityManager.getDeviceUid().toString()) }
			.flowOn(Dispatchers.IO)
			.catch { throwable ->
				if (throwable !is UnsupportedDeviceException) {
					// UnsupportedDeviceException ends the flow empty, with no user id and no
					// retry; other errors reach retryWhen, which reruns getDeviceUid and
					// setUserId.
					throw throwable
				}
			}
			.onEach(crashlytics::setUserId)
			// Exponential backoff starting at 100 ms, up to 10 retries.
			.retryWhen { _, attempt ->
				delay(100L * 2.0.pow(attempt.toInt()).toLong())
				// The delay runs before the check: attempt 0 waits 100 ms and attempt 3 waits 800
				// ms; attempt 10 waits 102.4 s and then gives up.
				attempt < 10L
			}
			.launchIn(this)

		launch {
			// Both lookups start concurrently and wrap their outcome in a Result, so a failing
			// lookup is logged instead of thrown.
			val used = async {
				try {
					Result.success(identityManager.getDeviceUid())
				} catch (e: CancellationException) {
					// Rethrown so cancelling appScope ends the coroutine instead of being recorded
					// as a failed lookup.
					throw e
				} catch (e: Throwable) {
					Result.failure(e)
				}
			}
			// The second lookup and its log line happen only when two distinct managers were
			// injected.
			if (identityManager != childIdentityManager) {
				val actual = async {
					try {
						Result.success(childIdentityManager.deviceUid())
					} catch (e: CancellationException) {
						throw e
					} catch (e: Throwable) {
						Result.failure(e)
					}
				}
				if (logger.isLoggable(Log.INFO, null)) {
					// Awaited only when INFO is loggable, though the lookup runs either way.
					logger.rawLog(Log.INFO, null, null, "Actual identity: ${actual.await()}")
				}
			}
			if (logger.isLoggable(Log.INFO, null)) {
				logger.rawLog(Log.INFO, null, null, "Used identity: ${used.await()}")
			}
		}

		developerOptionsManager.developerOptions
			.onEach { options ->
				crashlytics.setCustomKeys {
					// Each emission overwrites the same key with the latest options.
					key("developer_options", options.toString())
				}
			}
			.catch { throwable ->
				if (logger.isLoggable(Log.ERROR, null)) {
					// An error stops this collection, and later option changes are no longer
					// reported.
					logger.rawLog(Log.ERROR, null, throwable, "Couldn't log developer options to Crashlytics.")
				}
			}
			.launchIn(this)
	}

	/**
	 * The update keeps any existing environment and sets a default only when the state is null.
	 */
	private fun setupDefault(writer: EnvironmentWriter) = appScope.launch {
		(writer as InMemoryEnvironmentManager).state.update { it ?: Environment() }
	}

	companion object {

		fun create(application: SosApplication): MainProcess {
			// Builds the component from the application and returns its MainProcess instance.
			return MainProcessComponent.factory().create(application).mainProcess
		}
	}
}
