/*
 * Collects stateless helpers: rotate-and-add integer steps, reply parsers for several display
 * vendors' command sets, concatenation shortcuts, BouncyCastle provider registration, and glue for
 * serialization, dependency maps and Parcel replies. Nothing is stored between calls, so results
 * depend only on the arguments and on the objects passed in. The report parsers all share one
 * shape. Each asks the command's report factory to turn a reply into a report, and any exception
 * becomes a logged warning and a null result.
 */
package unnamed

import android.os.Parcel
import androidx.fragment.app.Fragment
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.interop.javax.JavaxInteropKt
import io.torronix.com.hisense.hotel.HisenseManagerApi
import io.torronix.vendor.sharp.sicp.Reply
import io.torronix.vendor.sharp.sicp.command.Get
import io.torronix.vendor.sharp.sicp.report.Report
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.Reflection
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider
import org.bouncycastle.math.ec.ECFieldElement
import sos.cc.notifier.Notifier
import timber.log.Timber

/** Small helpers that callers reach as CodecUtils.x (Java statics, Kotlin object members). */
object CodecUtils {

    /**
     * Adds before rotating, and all arithmetic wraps modulo 2^32. For example,
     * digestPairAdd(0x80000000, 0, 1, 5) rotates 0x80000000 left by one to get 1, then returns 6.
     */
    @JvmStatic fun digestPairAdd(i: Int, i10: Int, i11: Int, i12: Int): Int =
        Integer.rotateLeft(i + i10, i11) + i12

    /**
     * Same as digestPairAdd, except that three addends are summed before the rotation.
     */
    @JvmStatic fun digestTripleAdd(i: Int, i10: Int, i11: Int, i12: Int, i13: Int): Int =
        Integer.rotateLeft(i + i10 + i11, i12) + i13

    @JvmStatic fun startTimedNotification(notifier: Notifier, scope: CoroutineScope) {
        // A one-element flow carrying only Duration.INFINITE is handed to the notifier together
        // with the caller's scope.
        val flow = flowOf(Duration.INFINITE)
        notifier.notify(scope, flow)
    }

    @JvmStatic fun requireReady(api: HisenseManagerApi) {
        // Returns quietly when ready; otherwise defers to Preconditions2.throwIllegalState with
        // the text "not ready".
        if (api.isReady()) return
        Preconditions2.throwIllegalState("not ready")
    }

    @JvmStatic fun encodeNullable(encoder: Encoder, strategy: SerializationStrategy<Any?>, value: Any?) {
        // A nullable descriptor lets the strategy write null itself. For a non-null descriptor, a
        // null value is written with encodeNull instead of reaching the strategy.
        if (strategy.descriptor.isNullable) {
            encoder.encodeSerializableValue(strategy, value)
        } else if (value == null) {
            encoder.encodeNull()
        } else {
            encoder.encodeSerializableValue(strategy, value)
        }
    }

    /**
     * Any Exception from the factory, such as one from a malformed reply, is logged as a warning
     * with the reply text and becomes null. Callers must therefore treat null as an unparsable
     * reply. Errors are not caught.
     */
    @JvmStatic fun parseSharpReport(get: Get<*>, reply: Reply): Report? =
        try {
            get.reportFactory.create(reply)
        } catch (e: Exception) {
            Timber.w(e, "Unexpected reply: %s", reply)
            null
        }

    /**
     * Same contract as the first report parser, for another vendor's command set.
     */
    @JvmStatic fun parseBenqReport(
        get: io.torronix.vendor.benq.sicp.command.Get<*>,
        reply: io.torronix.vendor.benq.sicp.Reply
    ): io.torronix.vendor.benq.sicp.report.Report? =
        try {
            get.reportFactory.create(reply)
        } catch (e: Exception) {
            Timber.w(e, "Unexpected reply: %s", reply)
            null
        }

    /**
     * Same contract as the first report parser, but this factory is reached through fromReply.
     */
    @JvmStatic fun parsePanasonicReport(
        get: io.torronix.vendor.panasonic.sicp.command.Get<*>,
        reply: io.torronix.vendor.panasonic.sicp.Reply
    ): io.torronix.vendor.panasonic.sicp.report.Report? =
        try {
            get.reportFactory.fromReply(reply)
        } catch (e: Exception) {
            Timber.w(e, "Unexpected reply: %s", reply)
            null
        }

    /**
     * Same contract as the first report parser, using the factory's parse method.
     */
    @JvmStatic fun parsePhilipsReport(
        get: io.torronix.vendor.philips.sicp.command.Get<*>,
        reply: io.torronix.vendor.philips.sicp.Reply
    ): io.torronix.vendor.philips.sicp.report.Report? =
        try {
            get.reportFactory.parse(reply)
        } catch (e: Exception) {
            Timber.w(e, "Unexpected reply: %s", reply)
            null
        }

    /**
     * Rotates the three-way sum and adds nothing afterwards.
     */
    @JvmStatic fun md4Step(i: Int, i10: Int, i11: Int, i12: Int): Int =
        Integer.rotateLeft(i + i10 + i11, i12)

    @JvmStatic fun rotateAddSum(i: Int, i10: Int, i11: Int, i12: Int, i13: Int): Int {
        val sum = i + i10 + i11
        // JVM int shifts use only the low five bits of the count, so this equals
        // Integer.rotateLeft(sum, i12) for any i12. That includes 0, where both halves are sum
        // itself. The result matches digestTripleAdd.
        val rotated = (sum shl i12) or (sum ushr (32 - i12))
        return rotated + i13
    }

    /**
     * The file's toString() goes after s; for example, "path: " and file a/b give "path: a/b".
     */
    @JvmStatic fun appendFile(file: File, s: String): String = StringBuilder(s).append(file).toString()

    @JvmStatic fun appendErrorMessage(e: IOException, sb: StringBuilder): String {
        // A null message is appended as the text "null", and the builder keeps the text for
        // further use.
        sb.append(e.message)
        return sb.toString()
    }

    /**
     * A null obj is appended as the text "null".
     */
    @JvmStatic fun concatObject(obj: Any?, s: String): String = StringBuilder(s).append(obj).toString()

    @JvmStatic fun concatFragment(s: String, frag: Fragment, s2: String): String =
        StringBuilder(s).append(frag).append(s2).toString()

    @JvmStatic fun concatFour(s: String, s2: String, s3: String, s4: String): String =
        StringBuilder(s).append(s2).append(s3).append(s4).toString()

    @JvmStatic fun concatOid(s: String, oid: ASN1ObjectIdentifier): String =
        StringBuilder(s).append(oid).toString()

    @JvmStatic fun concatOidSuffix(s: String, oid: ASN1ObjectIdentifier, s2: String): String =
        StringBuilder(s).append(oid).append(s2).toString()

    /**
     * Serializes the element to text, then shortens it around position i with minify. Texts under
     * 200 characters come back whole.
     */
    @JvmStatic fun formatJsonElement(element: JsonElement, i: Int): String =
        element.toString().minify(i).toString()

    @JvmStatic fun appendSequenceSize(seq: ASN1Sequence, sb: StringBuilder): String {
        // Appends the element count of the sequence and leaves the builder holding the result.
        sb.append(seq.size())
        return sb.toString()
    }

    @JvmStatic fun addAlgorithmWithPrefix(
        s: String,
        s2: String,
        s3: String,
        s4: String,
        provider: ConfigurableProvider
    ): StringBuilder {
        // Registers the key s3 with the joined value s + s2, then starts a fresh builder from s4
        // for the caller's next entry.
        provider.addAlgorithm(s3, s + s2)
        return StringBuilder(s4)
    }

    @JvmStatic fun putReflectedFactory(
        factory: InstanceFactory<*>,
        map: MutableMap<ClassReference, Any>,
        key: ClassReference,
        clazz: Class<*>
    ): ClassReference {
        // The factory is wrapped as a javax Provider and stored under key, replacing any earlier
        // value. The returned class reference is built from clazz, not from key.
        val javaxFactory = JavaxInteropKt.asJavaxProvider(factory)
        map.put(key, javaxFactory)
        return Reflection.getOrCreateKotlinClass(clazz) as ClassReference
    }

    @JvmStatic fun parseOid(s: String): ASN1ObjectIdentifier =
        ASN1ObjectIdentifier(s).intern()

    @JvmStatic fun multiplyAddField(
        a: ECFieldElement,
        b: ECFieldElement,
        c: ECFieldElement
    ): ECFieldElement =
        a.square().add(b).add(c)

    @JvmStatic fun restoreParcelOnError(
        parcel: Parcel,
        origDataSize: Int,
        origDataPos: Int,
        replyArray: Parcel,
        e: Exception
    ) {
        // Size and position are restored first, so the half-used parcel reads as it did before;
        // only then is the error written to the reply parcel.
        parcel.setDataSize(origDataSize)
        parcel.setDataPosition(origDataPos)
        writeException(replyArray, e)
    }

    @JvmStatic fun releaseIfPresent(value: Any?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    @JvmStatic fun addAlgorithmFromBuilder(
        sb: StringBuilder,
        s: String,
        provider: ConfigurableProvider,
        s2: String
    ) {
        // The caller's builder is changed in place, and its full text, not just s, becomes the
        // value registered under s2.
        sb.append(s)
        provider.addAlgorithm(s2, sb.toString())
    }

    /**
     * Same arithmetic as digestPairAdd.
     */
    @JvmStatic fun ripemdStep(i: Int, i10: Int, i11: Int, i12: Int): Int =
        Integer.rotateLeft(i + i10, i11) + i12

    /**
     * Same arithmetic as digestTripleAdd.
     */
    @JvmStatic fun ripemdStep5(i: Int, i10: Int, i11: Int, i12: Int, i13: Int): Int =
        Integer.rotateLeft(i + i10 + i11, i12) + i13

    /**
     * Parcel.writeException rethrows an exception without a binder code (the only kind that comes
     * here), so it crosses as an IllegalStateException that carries its text.
     */
    private fun writeException(reply: Parcel, e: Exception) {
        // e.toString() keeps the class name along with the message, and e stays attached as the
        // cause.
        reply.writeException(IllegalStateException(e.toString(), e))
    }

    /** kotlinx.serialization's short form of long JSON input around [offset] for messages. */
    private fun CharSequence.minify(offset: Int = -1): CharSequence {
        // Examples with length 500: offset -1 gives "....." plus the last 60 characters. Offset
        // 100 gives "....." plus characters 70 to 130 plus ".....". Offset 10 gives characters 0
        // to 40 followed by ".....".
        if (length < 200) return this
        if (offset == -1) {
            // Length is at least 200 here, so start is at least 140 and the plain return is not
            // reached.
            val start = length - 60
            return if (start <= 0) this else "....." + substring(start)
        }
        val start = offset - 30
        val end = offset + 30
        val prefix = if (start <= 0) "" else "....."
        val suffix = if (end >= length) "" else "....."
        return prefix + substring(start.coerceAtLeast(0), end.coerceAtMost(length)) + suffix
    }
}
