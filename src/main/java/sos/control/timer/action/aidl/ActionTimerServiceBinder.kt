/*
 * Exposes the action timer over Binder. Each incoming transaction must first pass two permission
 * checks, then goes to AIDL methods that convert rule protos and forward them to the timer from
 * the delegate's supplier. Listeners are registered against the delegate's shared rules flow.
 */
package sos.control.timer.action.aidl

import android.os.DeadObjectException
import android.os.Parcel
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.first
import sos.extra.kotlinx.coroutines.runOnDefaultContext
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.control.timer.action.ActionTimerImpl
import sos.extra.permission.manager.PermissionChecker

internal class ActionTimerServiceBinder(
	private val delegate: ActionTimerServiceDelegate
) : IActionTimer.Stub() {

	override fun getInterfaceVersion() = 1

	// Every transaction requires both the timer and the power permission.
	override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
		val permissionChecker = delegate.permissionChecker
		// The timer permission is checked first, so a caller lacking both permissions sees only
		// the timer permission in the message.
		if (permissionChecker.check(PERMISSION_MANAGE_TIMERS) != PermissionChecker.Result.GRANTED) {
			throw SecurityException(
				"Neither user ${permissionChecker.describeCaller()}" +
						" nor current process has $PERMISSION_MANAGE_TIMERS."
			)
		}

		if (permissionChecker.check(PERMISSION_MANAGE_POWER) != PermissionChecker.Result.GRANTED) {
			throw SecurityException(
				"Neither user ${permissionChecker.describeCaller()}" +
						" nor current process has $PERMISSION_MANAGE_POWER."
			)
		}

		// This is only reached when both checks pass, so none of the overrides below runs for a
		// caller without both permissions.
		return super.onTransact(code, data, reply, flags)
	}

	/**
	 * The cast assumes the supplier yields ActionTimerImpl. Any other ActionTimer fails the cast,
	 * as it would in set, unset and rules.
	 */
	override fun replace(proto: ActionTimerRulesProto) {
		runOnDefaultContext {
			// Rule names stay as the map keys; only each value is converted.
			val rules = proto.rules.mapValues { (_, proto) -> proto.toActionTimerRule() }
			(delegate.timerSupplier.get() as ActionTimerImpl).replace(rules)
		}
	}

	override fun set(name: String, proto: ActionTimerRuleProto) {
		runOnDefaultContext {
			(delegate.timerSupplier.get() as ActionTimerImpl).set(name, proto.toActionTimerRule())
		}
	}

	override fun unset(name: String) {
		runOnDefaultContext {
			(delegate.timerSupplier.get() as ActionTimerImpl).unset(name)
		}
	}

	override fun reset() {
		runOnDefaultContext {
			// Unlike the other writes, reset needs only the ActionTimer interface, so there is no
			// cast.
			delegate.timerSupplier.get().reset()
		}
	}

	/**
	 * Returns one snapshot: first() takes the data store's current value rather than reading the
	 * shared rulesFlow.
	 */
	override fun rules(): ActionTimerRulesProto {
		return runOnMainContext(EmptyCoroutineContext) {
			(delegate.timerSupplier.get() as ActionTimerImpl).dataStore.data.first().toRulesProto()
		}
	}

	override fun registerListener(listener: IActionTimerListener) {
		delegate.listeners.register(listener, delegate.rulesFlow.value) { callback, proto ->
			try {
				// Reading rulesFlow.value builds the lazy shared flow on the first registration. A
				// DeadObjectException from a dead client is swallowed here.
				callback.onRules(proto as ActionTimerRulesProto)
			} catch (_: DeadObjectException) {
			}
		}
	}

	override fun unregisterListener(listener: IActionTimerListener) {
		try {
			delegate.listeners.unregister(listener)
		} catch (_: DeadObjectException) {
		}
	}

	private companion object {
		const val PERMISSION_MANAGE_TIMERS = "io.torronix.cc.permission.MANAGE_TIMERS"
		const val PERMISSION_MANAGE_POWER = "io.torronix.cc.permission.MANAGE_POWER"
	}

}
