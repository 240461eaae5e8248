/*
 * Serves battery information to other processes through a binder and checks a permission before
 * dispatching any incoming transaction. One-off queries read the provider directly. Registered
 * listeners instead receive values from a shared flow that maps Battery states to
 * BatteryInfoProto. Listener callbacks that fail with DeadObjectException are ignored, and any
 * other failure propagates.
 */
package sos.info.battery.aidl

import android.os.DeadObjectException
import android.os.Parcel

import androidx.lifecycle.LifecycleCoroutineScope

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

import kotlin.coroutines.EmptyCoroutineContext

import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker

import sos.info.battery.Battery
import sos.info.battery.BatteryInfo
import sos.info.battery.BatteryInfoProvider

import unnamed.JavaxProvider

public class BatteryInfoProviderServiceDelegate(
    private val permissionChecker: PermissionChecker,
    scope: LifecycleCoroutineScope,
    private val batteryInfoProvider: JavaxProvider<BatteryInfoProvider>,
) {

    /**
     * This flow is built only when first read, which happens in registerListener. It then stays
     * shared in the scope and replays the latest proto to each new listener.
     */
    private val batteryData: SharedFlow<BatteryInfoProto> by lazy {
        batteryInfoProvider.get().batteryInfoFlow
            .map { battery ->
                when (battery) {
                    is Battery.Absent -> {
                        // An absent battery is reported with the default values: 100 percent, no
                        // charge type, charging, hasBattery false and a last charging time of 0.
                        val info = BatteryInfo.DEFAULT
                        BatteryInfoProto(
                            info.percentage,
                            info.chargeType.toChargeTypeProto(),
                            info.isCharging,
                            info.hasBattery,
                            info.lastChargingTime
                        )
                    }
                    // A present battery reports its plug sources; the first one decides the charge type.
                    is Battery.Present -> BatteryInfoProto(
                        battery.percentage,
                        battery.plugged.firstOrNull()?.chargeType?.toChargeTypeProto() ?: BatteryInfoProto.ChargeType.NONE,
                        battery.isCharging,
                        true,
                        battery.lastChargingTime,
                        battery.plugged.map { plugged ->
                            when (plugged) {
                                // Each plug source maps to the proto value of the same name,
                                // keeping the list order.
                                Battery.Plugged.UNKNOWN -> BatteryPluggedProto.UNKNOWN
                                Battery.Plugged.AC -> BatteryPluggedProto.AC
                                Battery.Plugged.USB -> BatteryPluggedProto.USB
                                Battery.Plugged.WIRELESS -> BatteryPluggedProto.WIRELESS
                                Battery.Plugged.DOCK -> BatteryPluggedProto.DOCK
                            }
                        }
                    )
                }
            }
            .shareIn(
                scope, SharingStarted.Lazily, replay = 1
            )
    }

    /**
     * Holds the remote listeners, using the same scope as the shared flow.
     */
    private val listeners = RegisteredCallbacks<IBatteryInfoListener>(scope)

    public val binder: IBatteryInfoProvider.Stub = object : IBatteryInfoProvider.Stub() {
        // Each call builds a fresh proto from the provider's current info rather than from the
        // shared flow. This proto carries no plug list.
        override fun getBatteryInfo(): BatteryInfoProto = runOnMainContext(EmptyCoroutineContext) {
            val info = batteryInfoProvider.get().getBatteryInfo()
            BatteryInfoProto(
                info.percentage,
                info.chargeType.toChargeTypeProto(),
                info.isCharging,
                info.hasBattery,
                info.lastChargingTime
            )
        }

        override fun getInterfaceVersion(): Int = 1

        override fun registerListener(listener: IBatteryInfoListener) {
            // Every registered listener is fed from batteryData. A DeadObjectException from a
            // client that has died is swallowed, and any other exception is rethrown.
            listeners.register(listener, batteryData) { listener, data ->
                runCatching { listener.onBatteryInfo(data as BatteryInfoProto) }.recover {
                    when (it) {
                        is DeadObjectException -> Unit
                        else -> throw it
                    }
                }
            }
        }

        override fun unregisterListener(listener: IBatteryInfoListener) {
            // A DeadObjectException raised while unregistering is ignored, and any other exception
            // propagates to the caller.
            runCatching {
                listeners.unregister(listener)
            }.recover {
                when (it) {
                    is DeadObjectException -> Unit
                    else -> throw it
                }
            }.getOrThrow()
        }

        // The check runs before dispatch. A caller without READ_BATTERY_INFO therefore gets a
        // SecurityException for every method, including the version query and unregister.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
            if (permissionChecker.check("io.torronix.cc.permission.READ_BATTERY_INFO") == PermissionChecker.Result.GRANTED) super.onTransact(
                code, data, reply, flags
            )
            else throw SecurityException(
                "Neither user ${permissionChecker.uid()} nor current process has io.torronix.cc.permission.READ_BATTERY_INFO."
            )
    }
}
