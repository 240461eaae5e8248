/*
 * Adapts a flow of possibly-null remote IIdentityManager binders to IdentityManager. Each call
 * runs on the IO dispatcher, waits for the latest binder and throws IllegalStateException if it is
 * null. Device UID failures are rebuilt from an exception proto carried in the message.
 */
package sos.identity.aidl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.decodeBase64
import sos.identity.AutoVerification
import sos.identity.DeviceUid
import sos.identity.IdentityManager
import sos.identity.UnsupportedDeviceException

internal class RemoteIdentityManager(
	manager: Flow<IIdentityManager?>
) : IdentityManager {
	
	/**
	 * The eager start begins collecting at construction, so first() returns the replayed binder
	 * and does not resubscribe.
	 */
	private val sharedIdentity = manager
		.shareIn(GlobalScope, SharingStarted.Eagerly, replay = 1)
	
	private val ioScheduler = Dispatchers.IO
	
	override suspend fun getApplicationType(): String = withContext(ioScheduler) {
		val identity = checkNotNull(sharedIdentity.first())
		
		identity.applicationType
	}
	
	@Suppress("BlockingMethodInNonBlockingContext")
	override suspend fun getDeviceUid() = withContext(ioScheduler) {
		val identity = checkNotNull(sharedIdentity.first())
		
		try {
			// A null UID from the remote side means the device is unsupported.
			identity.deviceUid
				?: throw UnsupportedDeviceException()
		} catch (e: IllegalStateException) {
			val message = e.message
			
			if (message != null) {
				// The remote side encodes its exception as a Base64 proto in the message.
				val proto = message.decodeBase64()?.let { ExceptionProto.ADAPTER.decode(it) }
				if (proto != null) {
					throw proto.toThrowable()
						.apply { stackTrace = e.stackTrace }
				}
			}
			
			// A null message or one that is not Base64 rethrows the original exception unchanged.
			throw e
		}
	}.let { DeviceUid(it) }
	
	override suspend fun getAutoVerification() = withContext(ioScheduler) {
		checkNotNull(sharedIdentity.first())
			.autoVerification
	}?.let {
		AutoVerification(it.organizationUid, it.deviceName)
	}
}
