package unnamed

import android.os.Parcel
import androidx.fragment.app.Fragment
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.interop.javax.JavaxInteropKt
import io.torronix.cc.vendor.sharp.middleware.Reply
import io.torronix.cc.vendor.sharp.middleware.command.Get
import io.torronix.cc.vendor.sharp.middleware.report.Report
import io.torronix.com.hisense.hotel.HisenseManagerApi
import java.io.File
import java.io.IOException
import kotlin.collections.builders.MapBuilder
import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.Reflection
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.JsonExceptionsKt
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.crypto.digests.MD4Digest
import org.bouncycastle.crypto.digests.RIPEMD160Digest
import org.bouncycastle.crypto.digests.RIPEMD320Digest
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider
import org.bouncycastle.math.ec.ECFieldElement
import sos.cc.notifier.Notifier
import sos.extra.binder.exception.BinderExceptions

/**
 * Int addition wraps on overflow before i is applied, so large inputs never throw.
 */
fun digestPairAdd(i: Int, i10: Int, i11: Int, i12: Int): Int =
    RIPEMD320Digest.i(i + i10, i11) + i12

fun digestTripleAdd(i: Int, i10: Int, i11: Int, i12: Int, i13: Int): Int =
    RIPEMD320Digest.i(i + i10 + i11, i12) + i13

fun startTimedNotification(notifier: Notifier, scope: CoroutineScope) {
    val flow = flowOf(Duration.q)
    notifier.start(scope, flow)
}

fun requireReady(api: HisenseManagerApi) {
    if (api.isReady()) return
    Preconditions2.fail("not ready")
}

/**
 * A nullable descriptor lets the strategy handle null itself; otherwise null is written with
 * encodeNull so the non-null strategy never receives it.
 */
fun encodeNullable(encoder: Encoder, strategy: SerializationStrategy<Any?>, value: Any?) {
    if (strategy.descriptor.isNullable) {
        encoder.encodeSerializableValue(strategy, value)
    } else if (value == null) {
        encoder.encodeNull()
    } else {
        encoder.encodeSerializableValue(strategy, value)
    }
}

/**
 * Any Exception from parsing is logged with the raw reply and turned into null, so null means the
 * reply could not be parsed.
 */
fun parseSharpReport(get: Get, reply: Reply): Report? =
    try {
        get.parser().parse(reply)
    } catch (e: Exception) {
        SessionComponentAdapter.logError("Unexpected reply: ", reply, e)
        null
    }

fun parseBenqReport(
    get: io.torronix.vendor.benq.sicp.command.Get,
    reply: io.torronix.vendor.benq.sicp.Reply
): io.torronix.vendor.benq.sicp.report.Report? =
    try {
        get.parser().parse(reply)
    } catch (e: Exception) {
        SessionComponentAdapter.logError("Unexpected reply: ", reply, e)
        null
    }

fun parsePanasonicReport(
    get: io.torronix.vendor.panasonic.sicp.command.Get,
    reply: io.torronix.vendor.panasonic.sicp.Reply
): io.torronix.vendor.panasonic.sicp.report.Report? =
    try {
        get.parser().parse(reply)
    } catch (e: Exception) {
        SessionComponentAdapter.logError("Unexpected reply: ", reply, e)
        null
    }

fun parsePhilipsReport(
    get: io.torronix.vendor.philips.sicp.command.Get,
    reply: io.torronix.vendor.philips.sicp.Reply
): io.torronix.vendor.philips.sicp.report.Report? =
    try {
        get.parser().parse(reply)
    } catch (e: Exception) {
        SessionComponentAdapter.logError("Unexpected reply: ", reply, e)
        null
    }

fun md4Step(i: Int, i10: Int, i11: Int, i12: Int): Int =
    MD4Digest.l(i + i10 + i11, i12)

fun rotateAddSum(i: Int, i10: Int, i11: Int, i12: Int, i13: Int): Int {
    val sum = i + i10 + i11
    // Rotates sum left by i12 bits, wrapping on overflow. Example: sum 0x80000001, i12 1 gives
    // 0x00000003. With i12 0, ushr 32 shifts by 0 on the JVM, so the result is sum.
    val rotated = (sum shl i12) or (sum ushr (32 - i12))
    return rotated + i13
}

/**
 * The File is appended through its toString, which is its path.
 */
fun appendFile(file: File, s: String): String = StringBuilder(s).append(file).toString()

fun appendErrorMessage(e: IOException, sb: StringBuilder): String {
    // A null message is appended as the text "null".
    sb.append(e.message)
    return sb.toString()
}

fun concatObject(obj: Any?, s: String): String = StringBuilder(s).append(obj).toString()

fun concatFragment(s: String, frag: Fragment, s2: String): String =
    StringBuilder(s).append(frag).append(s2).toString()

fun concatFour(s: String, s2: String, s3: String, s4: String): String =
    StringBuilder(s).append(s2).append(s3).append(s4).toString()

fun concatOid(s: String, oid: ASN1ObjectIdentifier): String =
    StringBuilder(s).append(oid).toString()

fun concatOidSuffix(s: String, oid: ASN1ObjectIdentifier, s2: String): String =
    StringBuilder(s).append(oid).append(s2).toString()

fun formatJsonElement(element: JsonElement, i: Int): String =
    JsonExceptionsKt.e(element.toString(), i).toString()

fun appendSequenceSize(seq: ASN1Sequence, sb: StringBuilder): String {
    sb.append(seq.size())
    return sb.toString()
}

fun addAlgorithmWithPrefix(
    s: String,
    s2: String,
    s3: String,
    s4: String,
    provider: ConfigurableProvider
): StringBuilder {
    // The algorithm is registered under s3 with s + s2. The returned builder holds only s4.
    provider.addAlgorithm(s3, s + s2)
    return StringBuilder(s4)
}

fun putReflectedFactory(
    factory: InstanceFactory,
    map: MapBuilder<ClassReference, Any>,
    key: ClassReference,
    clazz: Class<*>
): ClassReference {
    // The javax adapter of factory is stored under key. The returned reference is for clazz and
    // may differ from key.
    val javaxFactory = JavaxInteropKt.a(factory)
    map.put(key, javaxFactory)
    return Reflection.a(clazz)
}

fun parseOid(s: String): ASN1ObjectIdentifier =
    ASN1ObjectIdentifier(s).intern()

fun multiplyAddField(
    a: ECFieldElement,
    b: ECFieldElement,
    c: ECFieldElement
): ECFieldElement =
    a.p().a(b).a(c)

/**
 * Truncates parcel to origDataSize and rewinds to origDataPos, dropping anything written after
 * them. The exception is then written to replyArray, not to parcel.
 */
fun restoreParcelOnError(
    parcel: Parcel,
    origDataSize: Int,
    origDataPos: Int,
    replyArray: Parcel,
    e: Exception
) {
    parcel.setDataSize(origDataSize)
    parcel.setDataPosition(origDataPos)
    BinderExceptions.writeException(replyArray, e)
}

fun releaseIfPresent(value: Any?) {
    if (value != null) {
        TransportCompatHelper.throwClassCast()
    }
}

fun addAlgorithmFromBuilder(
    sb: StringBuilder,
    s: String,
    provider: ConfigurableProvider,
    s2: String
) {
    // sb is mutated, and the registered value is its whole content including s.
    sb.append(s)
    provider.addAlgorithm(s2, sb.toString())
}

fun ripemdStep(i: Int, i10: Int, i11: Int, i12: Int): Int =
    RIPEMD160Digest.i(i + i10, i11) + i12

fun ripemdStep5(i: Int, i10: Int, i11: Int, i12: Int, i13: Int): Int =
    RIPEMD160Digest.i(i + i10 + i11, i12) + i13
