package unnamed

import android.provider.Settings
import android.util.Log
import com.squareup.wire.MapProtoAdapter
import com.squareup.wire.ProtoAdapter
import io.torronix.cc.vendor.sharp.sdkservice.SDKResponse
import java.time.DayOfWeek
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.JsonElementSerializer
import okio.Buffer
import sos.control.net.manager.persistent.PreferredNetwork
import sos.control.power.display.persistent.ScreenState
import sos.control.screen.resolution.giada.RkScreenResolutionFactory
import sos.control.timer.power.aidl.PowerTimerRuleProto
import sos.control.timer.power.proprietary.aidl.ProprietaryPowerTimerRuleProto
import sos.extra.root._Platform
import sos.policy.PolicyId
import sos.policy.screen.OrientationRule
import sos.policy.screen.ResolutionRule
import sos.policy.screen.ScreenRule
import sos.telemetry.timer.serial.TimerTypeSerializer
import timber.log.Timber

class SerializerProvider2(val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (index) {
            0 -> LinkedHashSetSerializer(
                    EnumSerializer(
                            "java.time.DayOfWeek",
                            DayOfWeek.values()
                    )
            )
            1 -> LinkedHashMapSerializer(
                    PolicyId.serializer(),
                    JsonElementSerializer
            )
            2 -> LinkedHashSetSerializer(
                    PolicyId.serializer()
            )
            3 -> TimerTypeSerializer()
            4 -> LinkedHashSetSerializer(
                    EnumSerializer(
                            "java.time.DayOfWeek",
                            DayOfWeek.values()
                    )
            )
            5 -> LinkedHashSetSerializer(
                    EnumSerializer(
                            "java.time.DayOfWeek",
                            DayOfWeek.values()
                    )
            )
            6 -> MapProtoAdapter(
                    ProtoAdapter.INT32,
                    PowerTimerRuleProto.ADAPTER
            )
            7 -> EnumSerializer(
                    "sos.telemetry.timer.action.PowerType",
                    sos.telemetry.timer.action.PowerType.values()
            )
            8 -> EnumSerializer(
                    "sos.policy.timer.action.PowerType",
                    sos.policy.timer.action.PowerType.values()
            )
            9 -> SealedClassSerializer(
                    "sos.control.net.manager.persistent.PreferredNetwork",
                    PreferredNetwork::class,
                    arrayOf(
                            PreferredNetwork.Current::class,
                            PreferredNetwork.Ethernet::class,
                            PreferredNetwork.Wifi::class
                    ),
                    arrayOf(
                            ObjectSerializer(
                                    "current",
                                    PreferredNetwork.Current,
                                    emptyArray()
                            ),
                            ObjectSerializer(
                                    "ethernet",
                                    PreferredNetwork.Ethernet,
                                    emptyArray()
                            ),
                            ObjectSerializer(
                                    "wifi",
                                    PreferredNetwork.Wifi,
                                    emptyArray()
                            )
                    ),
                    emptyArray()
            )
            10 -> ObjectSerializer(
                    "current",
                    PreferredNetwork.Current,
                    emptyArray()
            )
            11 -> ObjectSerializer(
                    "ethernet",
                    PreferredNetwork.Ethernet,
                    emptyArray()
            )
            12 -> ObjectSerializer(
                    "wifi",
                    PreferredNetwork.Wifi,
                    emptyArray()
            )
            13 -> PreferredNetwork.serializer()
            14 -> TimerTypeSerializer()
            15 -> LinkedHashSetSerializer(
                    EnumSerializer(
                            "java.time.DayOfWeek",
                            DayOfWeek.values()
                    )
            )
            16 -> LinkedHashSetSerializer(
                    EnumSerializer(
                            "java.time.DayOfWeek",
                            DayOfWeek.values()
                    )
            )
            17 -> MapProtoAdapter(
                    ProtoAdapter.INT32,
                    ProprietaryPowerTimerRuleProto.ADAPTER
            )
            18 -> Settings.System::class.java.getField("PUBLIC_SETTINGS").get(null)!! as Set<*>
            19 -> Unit
            20 -> EnumSerializer("sos.dev.options.environment.Region", sos.dev.options.environment.Region.values())
            21 -> EnumSerializer("sos.dev.options.net.RestartEthernetOnConnectionError", sos.dev.options.net.RestartEthernetOnConnectionError.values())
            22 -> Buffer()
            23 -> RkScreenResolutionFactory.create()
            24 -> {
                _Platform.checkPlatform()
                // Runs "id -u" through su; root is available when the reported uid is 0
                var isRootAvailable = false
                try {
                    val process = Runtime.getRuntime().exec(arrayOf("su"))
                    val result = try {
                        BufferedWriter(OutputStreamWriter(process.outputStream, Charsets.UTF_8), 8192).use { writer ->
                            writer.append("id -u").append('\n')
                        }
                        val output = BufferedReader(InputStreamReader(process.inputStream, Charsets.UTF_8), 8192).use { reader ->
                            reader.readText()
                        }
                        val uid = output.trim().toString().removePrefix("uid=").takeWhile { Character.isDigit(it) }
                        uid.toInt() == 0
                    } finally {
                        process.waitFor()
                    }
                    isRootAvailable = result
                } catch (e: Throwable) {
                    if (Timber.isLoggable(Log.WARN, null)) {
                        Timber.log(5, null, null, "Root check failed: $e")
                    }
                }
                val tree = Timber.tagged("Root")
                if (tree.isLoggable(Log.DEBUG, null)) {
                    tree.rawLog(Log.DEBUG, null, null, "isRootAvailable=$isRootAvailable")
                }
                isRootAvailable
            }
            25 -> SDKResponse.Status.serializer()
            26 -> EnumSerializer("io.torronix.cc.vendor.sharp.sdkservice.SDKResponse.Status", SDKResponse.Status.values())
            27 -> SealedClassSerializer("sos.policy.screen.ScreenRule", ScreenRule::class, arrayOf(OrientationRule::class, ResolutionRule::class), arrayOf(OrientationRule.serializer(), ResolutionRule.serializer()), emptyArray())
            28 -> SealedClassSerializer("ScreenState", ScreenState::class, arrayOf(ScreenState.Off::class, ScreenState.On::class), arrayOf(ScreenState.Off.serializer(), ObjectSerializer("On", ScreenState.On, emptyArray())), emptyArray())
            else -> ObjectSerializer("On", ScreenState.On, emptyArray())
        }
    }
}
