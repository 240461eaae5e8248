/*
 * Wraps a bound scalar service connection and runs its remote calls as suspend functions on the IO
 * dispatcher. Building a manager starts binding in init, and waitForConnection or awaitReady poll
 * every 100 ms until the connection reports connected. Temperature arrives asynchronously: a
 * platform-specific callback is registered, the service is asked to query, and the value is read
 * from a flow before the callback is unregistered. SICP LAN socket calls log remote failures and
 * return false, and turn NoSuchMethodError into UnsupportedOperationException.
 */
package io.torronix.vendor.tpv.scalar

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.RemoteException
import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import app.text.BridgeHelpers
import timber.log.Timber
import java.util.concurrent.TimeoutException

@ObsoleteCoroutinesApi
class ScalarManager internal constructor(
	context: Context,
	internal val connection: ScalarServiceConnection,
) {

	// Binds the core service that the package manager resolves, on the manager's own thread.
	constructor(context: Context) : this(
		context,
		ScalarServiceConnection(context, Handler(handlerThread.looper), findCoreServiceComponent(context.packageManager)),
	)

	companion object {
		// Volatile, so a value written on one thread is seen by readers on any other.
		@Volatile
		var instance: ScalarManager? = null

		// Created and started on first access, then shared by every manager built with the public
		// constructor.
		private val handlerThread by lazy {
			BridgeHelpers.startHandlerThread("ScalarManager-ServiceConnection")
		}

		// Picks the callback factory from the remote binder's interface descriptor, so the service
		// must already be connected when this runs.
		private fun dispatchToPlatform(scalarManager: ScalarManager, callback: (Float) -> Unit) =
			when (scalarManager.getScalarService().asBinder().interfaceDescriptor) {
				"com.tpv.signage.core.ICoreService" -> Platform.TpvSignageCore.instance
				else -> Platform.current
			}.createTemperatureCallback(callback)

		/**
		 * Returns the first system service resolved for the core service action,
		 * or the default scalar service component.
		 */
		fun findCoreServiceComponent(packageMgr: PackageManager): ComponentName =
			listOf(Intent("com.tpv.signage.core.ICoreService"))
				.firstOrNull { intent ->
					val resolveInfo = packageMgr.resolveService(intent, PackageManager.MATCH_SYSTEM_ONLY)
						?.takeIf { PackageManagerCompat.api.accepts(it) }
					// The component is filled in only for a resolved intent that has none yet; it
					// is the value returned below.
					if (resolveInfo != null && intent.component == null) {
						intent.component = ComponentName(
							resolveInfo.serviceInfo.packageName,
							resolveInfo.serviceInfo.name
						)
					}
					// The first intent whose service resolves wins; if none does, the fixed
					// default component is used.
					resolveInfo != null
				}
				?.component
				?: ComponentName("com.tpv.ScalarService", "com.tpv.ScalarService.ScalarService")

	}

	private val dispatcher = Dispatchers.IO

	init {
		connection.bind()
	}

	fun getScalarService() = connection.getService()

	@Throws(RemoteException::class)
	suspend fun getSerialNumber(): String? = withContext(dispatcher) {
		// A blank serial is reported as null, like a failed remote call.
		try {
			getScalarService().scalarSerialNo
				.takeIf { it.isNotBlank() }
		} catch (e: RemoteException) {
			Timber.e(e)
			null
		}
	}

	@Throws(UnsupportedOperationException::class, RemoteException::class)
	suspend fun isSicpLanSocketConnected(id: Int) = withContext(dispatcher) {
		try {
			// A RemoteException is logged and read as not connected, so the polling loop below
			// keeps trying.
			getScalarService().isSICPLanSocketConnected(id)
		} catch (e: RemoteException) {
			Timber.e(e)
			false
		} catch (e: NoSuchMethodError) {
			throw UnsupportedOperationException(e)
		}
	}

	@Throws(RemoteException::class)
	suspend fun queryScalarTemperature() = withContext(dispatcher) {
		// With replay 1, tryEmit never suspends, and a temperature that arrives before first()
		// subscribes is not lost.
		val flow = MutableSharedFlow<Float>(replay = 1)
		val callback = dispatchToPlatform(this@ScalarManager) { temperature ->
			flow.tryEmit(temperature)
		}
		// Registered before the query so the reply cannot arrive with no listener.
		getScalarService().registerQInfoCallback(callback)
		try {
			getScalarService().queryScalarTemperature()
			flow.first()
		} finally {
			// Unregisters even when first() is cancelled or the query throws.
			getScalarService().unregisterQInfoCallback(callback)
		}
	}

	fun scalarTemperatureFlow(intervalInMillis: Int) = callbackFlow {
		val callback = dispatchToPlatform(this@ScalarManager) { temperature ->
			trySend(temperature)
		}
		getScalarService().registerQInfoCallback(callback)
		// ticker's first tick comes after one interval, so with 1000 ms the first query is sent 1
		// s after collection starts; replies come back through the callback.
		val qinfoFlow = ticker(intervalInMillis.toLong()).consumeAsFlow()
			.onEach { getScalarService().queryScalarTemperature() }
			.launchIn(GlobalScope + dispatcher)
		awaitClose {
			// The ticker job lives in GlobalScope, so it must be cancelled here or it would keep
			// querying after collection ends.
			qinfoFlow.cancel()
			getScalarService().unregisterQInfoCallback(callback)
		}
	}
		.flowOn(dispatcher)

	@Throws(UnsupportedOperationException::class, RemoteException::class)
	suspend fun startSicpLanSocket(id: Int) = withContext(dispatcher) {
		try {
			getScalarService().startSICPLanSocket(id)
		} catch (e: RemoteException) {
			Timber.e(e)
			false
		} catch (e: NoSuchMethodError) {
			throw UnsupportedOperationException(e)
		}
	}

	@Throws(UnsupportedOperationException::class, RemoteException::class)
	suspend fun stopSicpLanSocket() = withContext(dispatcher) {
		try {
			getScalarService().stopSICPLanSocket()
		} catch (e: RemoteException) {
			Timber.e(e)
			false
		} catch (e: NoSuchMethodError) {
			throw UnsupportedOperationException(e)
		}
	}

	/**
	 * @throws TimeoutException in case [timeoutMillis] elapses and connection is not established
	 */
	@Throws(TimeoutException::class)
	suspend fun waitForConnection(timeoutMillis: Int) {
		if (!connection.isConnected()) {
			connection.bind()
			val measureTimeout = SystemClock.elapsedRealtime()
			do {
				// The deadline is checked before each 100 ms sleep, so with a 500 ms timeout the
				// loop checks about five times before throwing.
				if (SystemClock.elapsedRealtime() >= measureTimeout + timeoutMillis) {
					// Timeout expired
					throw TimeoutException("Connection timed out after $timeoutMillis ms.")
				}
				delay(100L)
			} while (!connection.isConnected())
		}
	}

	/** Waits, with no time limit of its own, until the scalar service is bound. */
	suspend fun awaitReady() {
		if (!connection.isConnected()) {
			connection.bind()
			while (!connection.isConnected()) delay(100L)
		}
	}

	suspend fun waitForSicpLanSocketConnection(id: Int) {
		// Checked about once a second, so at most about three checks fit before withTimeout throws
		// TimeoutCancellationException.
		withTimeout(2000) {
			while (!isSicpLanSocketConnected(id)) {
				delay(1000L)
			}
		}
	}

}
