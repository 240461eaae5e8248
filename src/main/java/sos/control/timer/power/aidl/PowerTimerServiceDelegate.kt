/*
 * Serves a power timer over a binder interface. Every incoming transaction must pass two
 * permission checks before it is dispatched. Reads wait on the timer's store for its current
 * rules, and writes go to the timer through runOnDefaultContext. The delegate holds one lazily
 * built rules flow and a callback registry, and its nested Binder uses both, so all registered
 * listeners are fed from that one shared flow. The timer is fetched from the provider on each call
 * and, for most calls, cast to PowerTimerImpl to reach its store or its id-based setters.
 */
package sos.control.timer.power.aidl

import android.os.DeadObjectException
import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import sos.control.timer.power.PowerTimer
import sos.control.timer.power.PowerTimerImpl
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runBlocking
import sos.extra.kotlinx.coroutines.runOnDefaultContext
import sos.extra.permission.manager.PermissionChecker
import javax.inject.Provider

class PowerTimerServiceDelegate(
    val permissionChecker: PermissionChecker,
    scope: LifecycleCoroutineScope,
    val timerProvider: Provider<PowerTimer>
) {

    /**
     * Built lazily, so the provider lookup and cast happen only when a listener first registers.
     * WhileSubscribed stops collecting the store while nothing subscribes, and replay = 1 hands
     * each new subscriber the latest converted rules at once.
     */
    val rulesFlow: SharedFlow<PowerTimerRulesProto> by lazy {
        (timerProvider.get() as PowerTimerImpl).store
            .data
            .map { it.toProto() }
            .shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)
    }

    val callbacks = RegisteredCallbacks<IPowerTimerListener>(scope)

    val binder = Binder(this)

    class Binder(
        private val serviceDelegate: PowerTimerServiceDelegate
    ) : IPowerTimer.Stub() {

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            with(serviceDelegate) {
                // The checks run ahead of super.onTransact, so every transaction code, including
                // the interface version query, needs both permissions. A missing one throws before
                // any method is dispatched.
                if (permissionChecker.check("io.torronix.cc.permission.MANAGE_TIMERS") != PermissionChecker.Result.GRANTED) {
                    throw SecurityException(
                        "Neither user ${permissionChecker.callingUid()} nor current process has io.torronix.cc.permission.MANAGE_TIMERS."
                    )
                }
                if (permissionChecker.check("io.torronix.cc.permission.MANAGE_POWER") != PermissionChecker.Result.GRANTED) {
                    throw SecurityException(
                        "Neither user ${permissionChecker.callingUid()} nor current process has io.torronix.cc.permission.MANAGE_POWER."
                    )
                }
            }
            return super.onTransact(code, data, reply, flags)
        }

        override fun getInterfaceVersion(): Int = 1

        // Waits for the store's first emission, which is its current value, and converts it to the
        // proto form for the caller.
        override fun rules(): PowerTimerRulesProto =
            runBlocking(EmptyCoroutineContext) {
                (serviceDelegate.timerProvider.get() as PowerTimerImpl)
                    .store
                    .data
                    .first()
                    .toProto()
            }

        override fun set(id: Int, proto: PowerTimerRuleProto) {
            runOnDefaultContext {
                (serviceDelegate.timerProvider.get() as PowerTimerImpl)
                    .set(id, proto.toRule())
            }
        }

        override fun unset(id: Int) {
            runOnDefaultContext {
                (serviceDelegate.timerProvider.get() as PowerTimerImpl)
                    .unset(id)
            }
        }

        override fun replace(proto: PowerTimerRulesProto) {
            runOnDefaultContext {
                (serviceDelegate.timerProvider.get() as PowerTimerImpl)
                    .replace(proto.rules.entries.associate { it.key.toInt() to it.value.toRule() })
            }
        }

        override fun reset() {
            runOnDefaultContext {
                // Only this call goes through the PowerTimer interface without the cast to
                // PowerTimerImpl.
                serviceDelegate.timerProvider
                    .get()
                    .reset()
            }
        }

        // The registry pairs the listener with rulesFlow, and each emitted rules value is passed
        // to the lambda, which forwards it to that listener.
        override fun registerListener(listener: IPowerTimerListener): Unit =
            serviceDelegate.callbacks.register(
                listener,
                serviceDelegate.rulesFlow
            ) { callback, rules ->
                // A listener whose process has died is ignored.
                try {
                    callback.onRules(rules as PowerTimerRulesProto)
                } catch (e: DeadObjectException) {
                }
            }

        override fun unregisterListener(listener: IPowerTimerListener) {
            // Swallowing DeadObjectException means unregistering a listener whose process has died
            // still returns normally.
            try {
                serviceDelegate.callbacks.unregister(listener)
            } catch (e: DeadObjectException) {
            }
        }
    }
}
