/*
 * Reports whether this app is the device owner, both as a one-shot check and as a flow of
 * Satisfaction values. The flow first checks, on the IO dispatcher, whether the device supports
 * device administration. If it does not, the flow emits FAILED. If it does, it re-reads
 * device-owner status on a private handler thread each time a device-owner-changed broadcast
 * arrives. Every emitted value is logged.
 */
package sos.extra.requirements.android

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.requirements.Requirement
import sos.extra.requirements.Satisfaction
import sos.extra.requirements.toSatisfaction

class IsDeviceOwner(
    private val context: Context,
    private val devicePolicy: DevicePolicyManager,
) : Requirement {

    override suspend fun isSatisfied(): Boolean =
        devicePolicy.isDeviceOwnerApp(context.packageName)

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun satisfactionFlow(): Flow<Satisfaction> =
        flow {
            val hasDeviceAdmin = context.packageManager.run {
                // The brand check is an exact, case-sensitive match, and the supervisor component
                // lookup runs only for that brand when the feature flag is absent.
                hasSystemFeature(PackageManager.FEATURE_DEVICE_ADMIN) ||
                    // Sony devices may provide a device supervisor instead of the device admin feature
                    (Build.BRAND == "Sony" &&
                        (hasSystemFeature("android.software.device_supervisor") ||
                            SonyDeviceSupervisor.defaultSupervisionProfileOwnerComponent != null))
            }
            emit(hasDeviceAdmin)

        }.flatMapLatest { isAvailable ->
            if (isAvailable) {
                satisfactionFlowImpl()
            } else {
                // Without device admin support the flow emits FAILED once and completes, never
                // registering for broadcasts.
                flowOf(Satisfaction.FAILED)
            }
        }.flowOn(Dispatchers.IO)
            .onEach { Log.d("Requirement", "$this: $it") }

    private fun satisfactionFlowImpl(): Flow<Satisfaction> =
        flow {
            val handlerThread = HandlerThread("Requirement:DeviceOwner")
            try {
                // The thread must be started before its looper is read, because the looper is null
                // until then.
                handlerThread.start()
                val handler = Handler(handlerThread.looper)
                val broadcasts = context.broadcastFlow("android.app.action.DEVICE_OWNER_CHANGED", handler)
                // Emit an initial value so the current state is reported before any broadcast arrives
                emitAll(
                    mergeWithDelayedStart({ emit(Intent()) }, broadcasts)
                        .map {
                            // The intent's contents are ignored; every trigger, including the
                            // initial empty Intent, re-queries the policy manager.
                            isSatisfied().toSatisfaction()
                        }
                )
            } finally {
                // Runs on completion or cancellation, so the looper thread ends with collection.
                handlerThread.quit()
            }
        }

    override fun toString(): String = "IsDeviceOwner"
}
