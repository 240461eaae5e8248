/*
 * Serves a power timer's rules through a Binder interface that only callers holding both
 * permissions may use, since every transaction is checked in onTransact before dispatch. Writes go
 * through runOnDefaultContext, and rules() reads the store's current value inside
 * runOnMainContext. The store's data is mapped to protos and shared as one flow, which registered
 * listeners receive through RegisteredCallbacks. Each call casts the provided timer to
 * ProprietaryPowerTimerImpl, so the provider must yield that type or the cast throws.
 */
package sos.control.timer.power.proprietary.aidl

import android.os.DeadObjectException
import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import sos.control.timer.power.proprietary.ProprietaryPowerTimer
import sos.control.timer.power.proprietary.ProprietaryPowerTimerImpl
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runOnDefaultContext
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker
import unnamed.InstanceProvider

private const val MANAGE_TIMERS = "io.torronix.cc.permission.MANAGE_TIMERS"
private const val MANAGE_POWER = "io.torronix.cc.permission.MANAGE_POWER"

class ProprietaryPowerTimerServiceDelegate(
    private val permissionChecker: PermissionChecker,
    scope: LifecycleCoroutineScope,
    private val timerProvider: InstanceProvider<ProprietaryPowerTimer>,
) {

    /**
     * Lazy, so timerProvider is not queried until the first listener registers. WhileSubscribed
     * stops collecting the store when no subscribers remain, and replay = 1 hands each new
     * subscriber the latest rules at once.
     */
    val rulesFlow: SharedFlow<ProprietaryPowerTimerRulesProto> by lazy {
        (timerProvider.get() as ProprietaryPowerTimerImpl)
            .store
            .data
            .map { rules -> rules.toProto() }
            .shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)
    }

    private val callbacks = RegisteredCallbacks<IProprietaryPowerTimerListener>(scope)

    val binder: IProprietaryPowerTimer.Stub = object : IProprietaryPowerTimer.Stub() {

        override fun getInterfaceVersion() = 1

        // Proto keys become Int day keys via toInt(), and the LinkedHashMap keeps the proto map's
        // iteration order for the replacement.
        override fun replace(proto: ProprietaryPowerTimerRulesProto) {
            runOnDefaultContext {
                (timerProvider.get() as ProprietaryPowerTimerImpl).replace(LinkedHashMap(proto.rules.entries.associate { it.key.toInt() to it.value.toRule() }))
            }
        }

        override fun reset() { runOnDefaultContext { (timerProvider.get() as ProprietaryPowerTimerImpl).reset() } }

        // The binder thread waits here until the store yields its current rules.
        override fun rules(): ProprietaryPowerTimerRulesProto = runOnMainContext(EmptyCoroutineContext) {
            (timerProvider.get() as ProprietaryPowerTimerImpl).store.data.first().toProto()
        }

        override fun set(day: Int, proto: ProprietaryPowerTimerRuleProto) {
            runOnDefaultContext { (timerProvider.get() as ProprietaryPowerTimerImpl).set(day, proto.toRule()) }
        }

        override fun unset(day: Int) { runOnDefaultContext { (timerProvider.get() as ProprietaryPowerTimerImpl).unset(day) } }

        override fun registerListener(listener: IProprietaryPowerTimerListener) {
            callbacks.register(listener, rulesFlow) { callback, rules ->
                try {
                    // The shared value reaches the callback untyped, hence the cast back to the
                    // rules proto.
                    callback.onRules(rules as ProprietaryPowerTimerRulesProto)
                } catch (ignore: DeadObjectException) {
                    // The listener's process is gone.
                }
            }
        }

        override fun unregisterListener(listener: IProprietaryPowerTimerListener) {
            try {
                callbacks.unregister(listener)
            } catch (ignore: DeadObjectException) {
                // The listener's process is gone.
            }
        }

        // Both permissions are required for every transaction code. MANAGE_TIMERS is checked
        // first, so a caller lacking both gets the MANAGE_TIMERS message.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (permissionChecker.checkCallingOrSelfPermission(MANAGE_TIMERS) != PermissionChecker.Result.GRANTED)
                throw SecurityException("Neither user ${permissionChecker.callingUid()} nor current process has $MANAGE_TIMERS.")
            if (permissionChecker.checkCallingOrSelfPermission(MANAGE_POWER) != PermissionChecker.Result.GRANTED)
                throw SecurityException("Neither user ${permissionChecker.callingUid()} nor current process has $MANAGE_POWER.")
            return super.onTransact(code, data, reply, flags)
        }
    }
}
