/*
 * Talks to a system service over Binder to read system info (MACs, model, serial number) and to
 * turn on Wi-Fi and the Wi-Fi access point. Each request is encoded as a SystemRequest, and its
 * sequence keys a CompletableDeferred in pendingRequests. The method then waits for a bound proxy
 * and for serverInitFinished before calling asyncRequest. The callback's asyncResponse completes
 * the deferred matching the reply's sequence. The service StateFlow starts binding at
 * construction, registers the callback with each proxy it receives, and resets the init flag when
 * the binder dies.
 */
@file:OptIn(ExperimentalSerializationApi::class)

package io.torronix.vendor.novastar.systemsdk

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.Process
import android.util.SparseArray
import java.io.ByteArrayInputStream
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.jsonPrimitive
import nova.system.sdk.inter.core.INovaSystem
import nova.system.sdk.inter.core.INovaSystemCallback
import nova.system.sdk.inter.core.protocol.bean.BasePacket
import nova.system.sdk.inter.core.protocol.bean.SystemRequest
import nova.system.sdk.inter.core.protocol.bean.SystemResponse
import okio.ByteString.Companion.toByteString
import sos.extra.binder.ktx.persistentBoundServiceFlow

class NovastarSystemSdk(context: Context, scope: GlobalScope) {

	/**
	 * Limited to parallelism one, so every touch of pendingRequests, from requests and from the
	 * Binder callback alike, runs one at a time; SparseArray has no locking of its own.
	 */
	val dispatcher = Dispatchers.IO.limitedParallelism(1)

	/**
	 * True when the package named by serviceIntent is installed as a system package;
	 * getPackageInfo throws otherwise, and runCatching turns that into false. Requests do not
	 * consult it.
	 */
	val isSupported: Deferred<Boolean> = scope.async(dispatcher) {
		runCatching {
			context.packageManager.getPackageInfo(
				serviceIntent.`package`!!,
				PackageManager.MATCH_SYSTEM_ONLY
			)
		}.isSuccess
	}

	val serverInitFinished = MutableStateFlow(false)

	/**
	 * Keyed by request sequence. Both the callback and the requesting method remove the entry, so
	 * the second removal does nothing, and a reply with no entry is dropped.
	 */
	val pendingRequests = SparseArray<CompletableDeferred<ByteArray>>()

	private var ownsCallback = false

	private val callback = object : INovaSystemCallback.Stub() {
		override fun asyncResponse(packet: ByteArray) {
			// Parsed as a BasePacket only to read the sequence; the waiter receives the raw bytes
			// and parses them as a SystemResponse.
			val response = BasePacket().apply { parse(packet) }
			val requestId = response.sequence
			// Blocks the Binder thread until the dispatcher has completed and removed the entry,
			// which keeps map access serialized.
			runBlocking(dispatcher) {
				try {
					pendingRequests.get(requestId)?.complete(packet)
				} finally {
					pendingRequests.remove(requestId)
				}
			}
		}

		// Only asyncResponse and serverInitFinish are handled; this call and
		// asyncThreeGenerationResponse throw, quoting their bytes in the message.
		override fun post(post: ByteArray) {
			throw UnsupportedOperationException(post.toByteString().toString())
		}

		override fun asyncThreeGenerationResponse(response: ByteArray) {
			throw UnsupportedOperationException(response.toByteString().toString())
		}

		override fun serverInitFinish() {
			serverInitFinished.value = true
		}
	}

	/**
	 * Started eagerly in scope, it holds null until a proxy arrives, and onEach registers the
	 * callback with every non-null proxy on the dispatcher.
	 */
	val service = context.persistentBoundServiceFlow(
		tag = "NovastarSystemSdk",
		intent = serviceIntent,
		flags = PackageManager.MATCH_SYSTEM_ONLY,
		handler = BackgroundThread.handler,
		block = { binder: IBinder ->
			// A restarted service reports serverInitFinish again, so requests wait for it anew.
			binder.linkToDeath(IBinder.DeathRecipient { serverInitFinished.value = false }, 1)
			flowOf(INovaSystem.Stub.asInterface(binder))
		},
	)
		.map { it as INovaSystem? }
		.onEach { novaSystem ->
			if (novaSystem != null) {
				novaSystem.registerCallback(callback)

				// The flag lives in the companion, so it is shared across the process. Only the
				// first instance to receive a service passes; a rebound service of that instance
				// registers again, while a registration from another instance throws.
				if (!ownsCallback && callbackRegistered.compareAndSet(false, true).not()) {
					throw IllegalStateException(
						"Novastar System SDK allows only one callback per process."
					)
				}
				ownsCallback = true
			}
		}
		.flowOn(dispatcher)
		.stateIn(
			scope,
			SharingStarted.Eagerly,
			null
		)

	/**
	 * Each accessor runs a full systemInfo round trip; nothing is cached.
	 */
	suspend fun ethernetMac() = systemInfo().lanMac

	// With customisation enabled the custom product model is reported instead of the product model.
	suspend fun model() = systemInfo().let { info ->
		if (info.isEnableCustom == true) info.customProductModel else info.productModel
	}

	suspend fun serialNumber() = systemInfo().sn

	/**
	 * Asks the service to turn the Wi-Fi access point on; a nonzero reply status makes check throw
	 * IllegalStateException.
	 */
	suspend fun setWifiApEnabled() {
		val response = CompletableDeferred<ByteArray>()
		val payload = "{\"value\": true}".toByteArray()
		val request = SystemRequest(12313.toShort(), 4.toByte(), 1.toByte(), payload)
		val requestBytes = request.encode()
		val requestId = request.sequence
		withContext(dispatcher) {
			// Registered before the request is sent, so a reply arriving right after asyncRequest
			// already finds its deferred.
			pendingRequests.put(requestId, response)
			try {
				// Waits for a bound proxy first, and only then for the init signal.
				val novaSystem = service.filterNotNull().first()

				serverInitFinished
					.first { it }

				novaSystem.asyncRequest(processId, 12288, requestBytes)
				// await suspends and frees the dispatcher, which lets the callback's runBlocking
				// run and complete this deferred.
				check(SystemResponse(response.await()).status == 0)
			} finally {
				pendingRequests.remove(requestId)
			}
		}
	}

	/**
	 * Returns the boolean under value in the JSON reply; a missing key or a non-boolean value
	 * throws.
	 */
	suspend fun setWifiEnabled(): Boolean {
		val response = CompletableDeferred<ByteArray>()
		val payload = "{\"value\": true}".toByteArray()
		val request = SystemRequest(12314.toShort(), 4.toByte(), 0.toByte(), payload)
		val requestBytes = request.encode()
		val requestId = request.sequence
		return withContext(dispatcher) {
			pendingRequests.put(requestId, response)
			try {
				val novaSystem = service.filterNotNull().first()

				serverInitFinished
					.first { it }

				novaSystem.asyncRequest(processId, 12288, requestBytes)
				val packet = SystemResponse(response.await())
				check(packet.status == 0)
				val data = checkNotNull(packet.data)
				// Only the first dataLength bytes of data hold the JSON.
				val result = ByteArrayInputStream(data, 0, packet.dataLength).use {
					json.decodeFromStream(JsonObject.serializer(), it)
				}
				result.getValue("value").jsonPrimitive.boolean
			} finally {
				pendingRequests.remove(requestId)
			}
		}
	}

	suspend fun systemInfo(): SystemInfo {
		val response = CompletableDeferred<ByteArray>()
		// Sends no payload; unlike the setters, the reply status is not checked before decoding.
		val request = SystemRequest(7946.toShort(), 5.toByte(), 0.toByte(), null)
		val requestBytes = request.encode()
		val requestId = request.sequence
		return withContext(dispatcher) {
			pendingRequests.put(requestId, response)
			try {
				val novaSystem = service.filterNotNull().first()

				serverInitFinished
					.first { it }

				novaSystem.asyncRequest(processId, 7936, requestBytes)
				val packet = SystemResponse(response.await())
				val data = checkNotNull(packet.data)
				ByteArrayInputStream(data, 0, packet.dataLength).use {
					json.decodeFromStream(SystemInfo.serializer(), it)
				}
			} finally {
				pendingRequests.remove(requestId)
			}
		}
	}

	suspend fun wlanMac() = systemInfo().wifiMac

	companion object {

		var instance: NovastarSystemSdk? = null

		/**
		 * Unknown keys in replies are skipped, and absent keys decode to null for nullable fields.
		 */
		private val json = Json {
			ignoreUnknownKeys = true
			explicitNulls = false
		}

		/**
		 * Passed with every request as the calling process id.
		 */
		internal val processId = Process.myPid()

		private val serviceIntent = Intent("com.ralledor.system.SERVICE")
			.setPackage("com.ralledor.androidsystemsdk")

		/**
		 * Shared across the process; set by the first instance whose service proxy arrives.
		 */
		private val callbackRegistered = MutableStateFlow(false)
	}

}
