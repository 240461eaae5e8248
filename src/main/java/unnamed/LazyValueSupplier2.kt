/*
 * Maps an index to a value that is built fresh on every call. The values are platform feature
 * flags read by reflection, reflective Method handles, kotlinx serializers and descriptors, an
 * Environment built from BuildConfig URLs, and a vendor SKU string. The file-level suppressions
 * and opt-ins let the code call internal kotlinx.serialization constructors such as EnumSerializer
 * and ObjectSerializer directly. Nothing is cached between calls, so a caller that needs one
 * shared instance must keep the result itself. Outside indexes 0 and 1, lookup and parsing
 * failures are not caught here and reach the caller of invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package unnamed

import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.InputEvent
import dm66d.xbh.platform.aidl.XbhAidlApi
import java.security.KeyStore
import java.time.DayOfWeek
import javax.crypto.Cipher
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonClassDiscriminator
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import sos.cc.BuildConfig
import sos.cc.telemetry.DefaultTelemetryIntervals
import sos.control.kiosk.KioskMode
import sos.control.remotedesktop.KeyAction
import sos.control.remotedesktop.Message
import sos.control.remotedesktop.MouseAction
import sos.control.remotedesktop.Request
import sos.control.remotedesktop.RequestSerializer
import sos.control.remotedesktop.Response
import sos.dev.options.kiosk.KioskModePolicy
import sos.dev.options.net.ManagePreferredNetwork
import sos.environment.Environment
import sos.extra.android.hidden.os.SystemPropertiesH
import sos.extra.capabilities.management.ManagementCapability
import sos.telemetry.screen.Orientation

/** Supplies lazily computed values, one per [index]. */
class LazyValueSupplier2(val index: Int) : () -> Any? {

    /**
     * The source argument is ignored. This constructor always selects index 5, so invoke returns a
     * new MutableStateFlow holding null.
     */
    constructor(source: LazyValueSupplier2) : this(5)

    /**
     * Any index without its own branch, negative or above 28, falls through to the
     * LandscapePrimary serializer; for example, 40 takes the else branch.
     */
    override operator fun invoke(): Any? = when (index) {
        0 -> {
            val sdk = Build.VERSION.SDK_INT
            var enabled = false
            // Only API 35 and 36 query the flag. SDK 34 and, unlike index 1, SDK 37 and above both
            // return false.
            if (sdk < 37 && sdk >= 35) {
                try {
                    // A null receiver is passed because the flag method is static. A missing class
                    // or method raises ReflectiveOperationException, which is caught below.
                    enabled = Class.forName("android.webkit.Flags").getMethod("useBEntryPoint").invoke(null) as Boolean
                } catch (e: ReflectiveOperationException) {
                    // Failures are logged only on API 36, so on API 35 a failed lookup quietly
                    // yields false.
                    if (Build.VERSION.SDK_INT >= 36) {
                        Log.e("Flags", "Failed to fetch flags.", e)
                    }
                }
            }
            enabled
        }
        1 -> {
            val sdk = Build.VERSION.SDK_INT
            // Resolved reflectively on API 35 and 36 only.
            if (sdk >= 37) {
                // On API 37 and above the flag is taken as enabled without any lookup.
                true
            } else if (sdk >= 35) {
                try {
                    Class.forName("android.content.res.Flags").getMethod("registerResourcePaths").invoke(null) as Boolean
                } catch (e: ReflectiveOperationException) {
                    if (Build.VERSION.SDK_INT >= 36) {
                        Log.e("Flags", "Failed to fetch flags.", e)
                    }
                    false
                }
            } else {
                false
            }
        }
        2 -> XbhAidlApi.create()
        3 -> XbhAidlApi.create()
        4 -> null
        5 -> MutableStateFlow<Any?>(null)
        // The parameter is looked up as the primitive int. Int::class.java would search for
        // Integer and not match, and getMethod then throws NoSuchMethodException to the caller.
        6 -> InputEvent::class.java.getMethod("setDisplayId", Int::class.javaPrimitiveType)
        7 -> InputEvent::class.java.getMethod("recycle")
        8 -> PackageManager::class.java.getMethod("installStatusToString", Int::class.javaPrimitiveType)
        // The || short-circuits, so API 23 and above return true without creating a Cipher. Below
        // that, a provider class such as com.android.org.conscrypt.OpenSSLProvider matches the
        // pattern and yields false, while an org.bouncycastle provider yields true.
        9 -> Build.VERSION.SDK_INT >= 23 || Regex("^(com\\.)?(android\\.)(.+)").matches(Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding").provider.javaClass.name).not()
        10 -> JsonPrimitive.serializer().descriptor
        11 -> JsonNull.serializer().descriptor
        12 -> JsonObject.serializer().descriptor
        13 -> JsonArray.serializer().descriptor
        // The serial names and annotation arrays pair with KeyAction.values() by position, so both
        // arrays must keep the same length and order as the enum constants.
        14 -> createAnnotatedEnumSerializer(
            "sos.control.remotedesktop.KeyAction",
            KeyAction.values(),
            arrayOf<String?>("down", "up", "keydown", "keyup"),
            arrayOf<Array<Annotation>?>(null, null, null, null),
        )
        // A KeyStore must be loaded before it is used, otherwise its queries throw
        // KeyStoreException. Passing null, null loads the system CA store.
        15 -> KeyStore.getInstance("AndroidCAStore").apply { load(null, null) }
        16 -> EnumSerializer("sos.control.kiosk.KioskMode", KioskMode.values())
        17 -> EnumSerializer("sos.dev.options.kiosk.KioskModePolicy", KioskModePolicy.values())
        18 -> SetSerializer(EnumSerializer("java.time.DayOfWeek", DayOfWeek.values()))
        19 -> {
            // A malformed URL makes toHttpUrl throw IllegalArgumentException. An empty
            // BuildConfig.urls makes first() throw NoSuchElementException.
            val platformUrls = BuildConfig.urls.map { it.toHttpUrl() }
            Environment(
                platformUrls,
                platformUrls.first(),
                "https://platform.example/".toHttpUrl(),
                "https://2.example/".toHttpUrl(),
                "https://upload1.example/".toHttpUrl(),
                "platform",
                DefaultTelemetryIntervals,
                60000,
                1000,
                emptyMap(),
                null,
                null,
                null,
            )
        }
        20 -> EnumSerializer("sos.dev.options.net.ManagePreferredNetwork", ManagePreferredNetwork.values())
        21 -> ListSerializer(EnumSerializer("sos.extra.capabilities.management.ManagementCapability", ManagementCapability.values()))
        // Request is coded by RequestSerializer and Response by its generated serializer, matched
        // by position in the two arrays. JsonClassDiscriminator makes the subtype key "type".
        22 -> SealedClassSerializer(
            "sos.control.remotedesktop.Message",
            Message::class,
            arrayOf<KClass<out Message>>(Request::class, Response::class),
            arrayOf<KSerializer<out Message>>(RequestSerializer, Response.serializer()),
            arrayOf<Annotation>(JsonClassDiscriminator("type")),
        )
        // When the property is empty, the shared prefix of PRODUCT and DEVICE is used with
        // trailing underscores removed; for example, abc_eu and abc_us give abc. With no shared
        // prefix the result is empty.
        23 -> SystemPropertiesH.get("ro.boot.product.vendor.sku").ifEmpty { Build.PRODUCT.commonPrefixWith(Build.DEVICE).trimEnd('_') }
        // The last constant is written as "cancel", and JsonNames lets decoding also accept
        // "mouseleave" for it.
        24 -> createAnnotatedEnumSerializer(
            "sos.control.remotedesktop.MouseAction",
            MouseAction.values(),
            arrayOf<String?>("mousedown", "mousemove", "mouseup", "click", "dblclick", "cancel"),
            arrayOf<Array<Annotation>?>(null, null, null, null, null, arrayOf<Annotation>(JsonNames("mouseleave"))),
        )
        25 -> ListSerializer(String.serializer())
        26 -> ListSerializer(String.serializer())
        27 -> EnumSerializer("sos.telemetry.screen.Orientation", Orientation.values())
        // ObjectSerializer writes the singleton as an empty structure and always returns that same
        // object when decoding.
        28 -> ObjectSerializer(
            "sos.control.screen.orientation.Orientation.Locked.Landscape",
            sos.control.screen.orientation.Orientation.Locked.Landscape,
            emptyArray(),
        )
        else -> ObjectSerializer(
            "sos.control.screen.orientation.Orientation.Locked.LandscapePrimary",
            sos.control.screen.orientation.Orientation.Locked.LandscapePrimary,
            emptyArray(),
        )
    }
}
