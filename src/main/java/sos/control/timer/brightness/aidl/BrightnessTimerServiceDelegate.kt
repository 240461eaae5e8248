/*
 * Exposes the brightness timer over a binder interface. Every incoming transaction must pass two
 * permission checks before it is dispatched. set and reset act on the timer obtained from
 * timerProvider on each call, while rules reads the current rules from the timer's store.
 * Listeners are fed from one shared flow of the stored rules converted to proto. A
 * DeadObjectException from a listener is dropped rather than passed back to the caller.
 */
package sos.control.timer.brightness.aidl

import android.os.DeadObjectException
import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import org.threeten.bp.LocalTime
import sos.control.brightness.Brightness
import sos.control.brightness.fromFloat
import sos.control.timer.brightness.BrightnessTimer
import sos.control.timer.brightness.BrightnessTimerImpl
import sos.control.timer.brightness.BrightnessTimerRule
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runOnDefaultContext
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker
import unnamed.i3

class BrightnessTimerServiceDelegate(private val permissionChecker: PermissionChecker, scope: LifecycleCoroutineScope, private val timerProvider: i3<BrightnessTimer>) {
    /**
     * This is lazy, so the store is not read until the first listener registers. shareIn with a
     * replay of one gives each new listener the latest rules at once. WhileSubscribed stops
     * collecting the store when no listener remains.
     */
    private val rulesFlow by lazy { RulesFlow((timerProvider.get() as BrightnessTimerImpl).store.data).shareIn(scope, SharingStarted.WhileSubscribed(), 1) }

    private val callbacks = RegisteredCallbacks<IBrightnessTimerListener>(scope)

    val binder = object : IBrightnessTimer.Stub() {

        override fun getInterfaceVersion() = 1

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Both permissions are required. A caller holding only one still gets a
            // SecurityException, and no method runs.
            if (permissionChecker("io.torronix.cc.permission.MANAGE_TIMERS") != PermissionChecker.Result.GRANTED) throw SecurityException("Neither user ${permissionChecker.calleeUid()} nor current process has io.torronix.cc.permission.MANAGE_TIMERS.")

            if (permissionChecker("io.torronix.cc.permission.MANAGE_DISPLAYS") != PermissionChecker.Result.GRANTED) throw SecurityException("Neither user ${permissionChecker.calleeUid()} nor current process has io.torronix.cc.permission.MANAGE_DISPLAYS.")

            return super.onTransact(code, data, reply, flags)
        }

        override fun set(rules: BrightnessTimerRulesProto) = runOnDefaultContext {
            timerProvider.get().replace(
                rules.rules.map {
                    // Every entry is parsed before replace runs, so a malformed time throws and no
                    // rules change. A negative brightness selects automatic mode.
                    BrightnessTimerRule(LocalTime.parse(it.time), when {
                        it.brightness < 0f -> Brightness.Automatic.INSTANCE
                        else -> fromFloat(it.brightness)
                    })
                }
            )
        }

        override fun reset() = runOnDefaultContext {
            timerProvider.get().reset()
        }

        // This takes only the current value of the store, converted to proto, and does not watch
        // for later changes.
        override fun rules(): BrightnessTimerRulesProto = runOnMainContext(EmptyCoroutineContext) { (timerProvider.get() as BrightnessTimerImpl).store.data.first().toProto() }

        // Each rules value from the shared flow is cast back to the proto type and delivered
        // through notifyListener.
        override fun registerListener(listener: IBrightnessTimerListener) = callbacks.register(listener, rulesFlow) { callback, rules -> notifyListener(callback, rules as BrightnessTimerRulesProto) }

        override fun unregisterListener(listener: IBrightnessTimerListener) {
            // A DeadObjectException while unregistering a listener whose process has died is
            // swallowed, so the call still completes.
            try {
                callbacks.unregister(listener)
            }
            catch (deadObjectException: DeadObjectException) {
                // Ignore.
            }
        }
    }

    /**
     * Swallowing DeadObjectException keeps a dead listener from failing the delivery.
     */
    private fun notifyListener(listener: IBrightnessTimerListener, rules: BrightnessTimerRulesProto) = try {
        listener.onRules(rules)
    }
    catch (deadObjectException: DeadObjectException) {
        // Ignore.
    }
}
