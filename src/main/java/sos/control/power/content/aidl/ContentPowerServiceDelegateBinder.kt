/*
 * Exposes content power over Binder and checks MANAGE_CONTENT_POWER on every incoming transaction
 * before dispatch, so the stub methods below run only for granted callers. The getter and the
 * on/off calls go straight to the delegate's state flow. Listener registration is handed to the
 * delegate's RegisteredCallbacks, with the shared flow as the source of values.
 */
package sos.control.power.content.aidl

import android.os.DeadObjectException
import android.os.Parcel
import sos.extra.kotlinx.coroutines.runBlocking
import sos.extra.permission.manager.PermissionChecker
import kotlin.coroutines.EmptyCoroutineContext

internal class ContentPowerServiceDelegateBinder(private val delegate: ContentPowerServiceDelegate) : IContentPower.Stub() {

	override fun getInterfaceVersion() = 1

	override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
		// Any result other than GRANTED throws SecurityException naming the caller, whatever the
		// transaction code.
		val result = delegate.permissionChecker("io.torronix.cc.permission.MANAGE_CONTENT_POWER")
		return when (result) {
			PermissionChecker.Result.GRANTED -> super.onTransact(code, data, reply, flags)
			else ->
				throw SecurityException("Neither user ${delegate.permissionChecker.describeCaller()} nor current process has ${"io.torronix.cc.permission.MANAGE_CONTENT_POWER"}.")
		}
	}

	override fun isContentOn() = runBlocking<Boolean>(EmptyCoroutineContext) {
		delegate.stateFlow().value
	}

	override fun contentOn() {
		runBlocking {
			delegate.stateFlow().value = true
		}
	}

	override fun contentOff() {
		runBlocking {
			delegate.stateFlow().value = false
		}
	}

	override fun registerListener(listener: IContentPowerListener?) {
		// A null listener throws IllegalStateException.
		checkNotNull(listener)
		// Reading sharedFlow.value creates the shared flow on the first registration. Each emitted
		// value is cast to Boolean and delivered through onContentOn.
		delegate.callbacks.register(listener, delegate.sharedFlow.value) { callback, value -> callback.notifyContentOn(value as Boolean) }
	}

	override fun unregisterListener(listener: IContentPowerListener?) {
		checkNotNull(listener)
		// A DeadObjectException while unregistering is ignored, so removing a listener whose
		// process has died does not fail the call.
		try {
			delegate.callbacks.unregister(listener)
		} catch (e: DeadObjectException) {
		}
	}

	companion object {
		// A listener whose process has died is skipped.
		private fun IContentPowerListener.notifyContentOn(value: Boolean) {
			try {
				onContentOn(value)
			} catch (e: DeadObjectException) {
			}
		}
	}
}
