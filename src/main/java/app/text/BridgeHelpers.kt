/*
 * Groups small helpers exposed as JVM statics for building strings and map entries, mixing hashes,
 * sizing varints, starting handler threads, interning ASN.1 object identifiers and creating view
 * models through a factory. Four of them turn a vendor display reply into a typed report. The
 * object holds no fields. Results depend only on the arguments, apart from the started thread, the
 * interned identifier and the builders and maps the caller passes in, which these helpers change
 * in place.
 */
package app.text

import android.os.HandlerThread

import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.recyclerview.widget.RecyclerView

import java.util.HashMap

import kotlin.jvm.internal.ClassReference

import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.threeten.bp.temporal.TemporalField

/** Small helpers that callers reach as BridgeHelpers.x (Java statics, Kotlin object members). */
object BridgeHelpers {

    /**
     * Puts first then second, so when both keys are equal the entry ends up mapped to v2.
     */
    @JvmStatic fun putEntries(v1: Int, builder: MutableMap<String, Int>, first: String, v2: Int, second: String) {
        builder.put(first, v1)
        builder.put(second, v2)
    }

    /**
     * Returns normally only for null; any non-null argument throws ClassCastException.
     */
    @JvmStatic fun failIfNotNull(e: Any?) {
        if (e != null) throw ClassCastException()
    }

    @JvmStatic fun ASN1ObjectIdentifier.appendFourParts(a: String, b: String, c: String, d: String) {
        branch(a); branch(b); branch(c); branch(d)
    }

    /**
     * Int addition wraps on overflow, so Int.MAX_VALUE, 1, 0, 0 gives Int.MIN_VALUE.
     */
    @JvmStatic fun sumFour(a: Int, b: Int, c: Int, d: Int): Int = a + b + c + d

    /**
     * Passes the Java class behind the Kotlin class reference to the factory's create along with
     * the extras. The unchecked cast lets any class through, and the factory decides whether it
     * can build it.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun ViewModelProvider.Factory.createViewModel(cls: ClassReference, extras: MutableCreationExtras): ViewModel {
        return create(cls.java as Class<ViewModel>, extras)
    }

    /**
     * Asks the command's report factory to build a report from the reply. Any Exception from the
     * factory is rethrown as IllegalStateException whose message carries the reply and whose cause
     * is the original error. The three vendor versions below follow the same pattern and differ
     * only in the factory method they call.
     */
    @JvmStatic fun parseBenqReport(get: io.torronix.vendor.benq.sicp.command.Get<*>, reply: io.torronix.vendor.benq.sicp.Reply): io.torronix.vendor.benq.sicp.report.Report {
        return try {
            get.reportFactory.create(reply)
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected reply: $reply", e)
        }
    }

    /**
     * Same wrapping as above, with fromReply as the factory method.
     */
    @JvmStatic fun parsePanasonicReport(get: io.torronix.vendor.panasonic.sicp.command.Get<*>, reply: io.torronix.vendor.panasonic.sicp.Reply): io.torronix.vendor.panasonic.sicp.report.Report {
        return try {
            get.reportFactory.fromReply(reply)
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected reply: $reply", e)
        }
    }

    @JvmStatic fun parsePhilipsReport(get: io.torronix.vendor.philips.sicp.command.Get<*>, reply: io.torronix.vendor.philips.sicp.Reply): io.torronix.vendor.philips.sicp.report.Report {
        return try {
            get.reportFactory.parse(reply)
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected reply: $reply", e)
        }
    }

    @JvmStatic fun parseSharpReport(get: io.torronix.vendor.sharp.sicp.command.Get<*>, reply: io.torronix.vendor.sharp.sicp.Reply): io.torronix.vendor.sharp.sicp.report.Report {
        return try {
            get.reportFactory.create(reply)
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected reply: $reply", e)
        }
    }

    /**
     * Adds the size in bytes of value encoded as an unsigned varint without a tag. For example,
     * 300 needs two bytes, so a = b = c = 1 gives 5. Negative values count as large unsigned
     * numbers and take five bytes.
     */
    @JvmStatic fun sumWithVarintSize(value: Int, a: Int, b: Int, c: Int): Int =
        CodedOutputStream.computeUInt32SizeNoTag(value) + a + b + c

    /**
     * Sums the three hashes, rotates the sum left by bound bits and then adds base. Only the low
     * five bits of bound matter, so 33 acts like 1. Hashes 1, 2 and 3 with bound 4 and base 10
     * give 10 + 96 = 106.
     */
    @JvmStatic fun hashAndAdd(hashA: Int, hashB: Int, hashC: Int, bound: Int, base: Int): Int =
        base + Integer.rotateLeft(hashA + hashB + hashC, bound)

    /**
     * The hash is added before multiplying, so base 0, factor 31 and "a" (hashCode 97) give 3007.
     * Overflow wraps silently.
     */
    @JvmStatic fun hashCombine(base: Int, factor: Int, str: String): Int = (base + str.hashCode()) * factor

    /**
     * Returns the thread already started, and the caller is left to quit it.
     */
    @JvmStatic fun startHandlerThread(name: String): HandlerThread = HandlerThread(name).apply { start() }

    /**
     * Output order is prefix, min, suffix, max, so 1, 5, "[" and ".." give "[1..5".
     */
    @JvmStatic fun concatWithNumbers(min: Int, max: Int, prefix: String, suffix: String): String =
        StringBuilder(prefix).append(min).append(suffix).append(max).toString()

    /**
     * The number is appended after the string, so 7 and "x=" give "x=7". The Long version below
     * works the same way.
     */
    @JvmStatic fun concatIntAndString(value: Int, str: String): String = StringBuilder(str).append(value).toString()

    @JvmStatic fun concatLongAndString(value: Long, str: String): String = StringBuilder(str).append(value).toString()

    /**
     * Appends the view's toString to the caller's builder, which keeps the added text, and returns
     * the builder's whole content, not just the view's part.
     */
    @JvmStatic fun RecyclerView.appendViewValue(builder: StringBuilder): String {
        builder.append(this)
        return builder.toString()
    }

    @JvmStatic fun concatStrings(prefix: String, suffix: String): String = prefix + suffix

    @JvmStatic fun concatThreeStrings(primary: String, middle: String, last: String): String = primary + middle + last

    /**
     * The field's toString follows the receiver text, and the receiver itself is left unchanged.
     */
    @JvmStatic fun String.appendField(field: TemporalField): String = StringBuilder(this).append(field).toString()

    /**
     * This and the next two extensions append to the receiver builder itself, so it keeps the text
     * after the call, and they return its full content, including anything it held before.
     */
    @JvmStatic fun StringBuilder.appendIntAndString(value: Int, str: String): String {
        append(value)
        append(str)
        return toString()
    }

    @JvmStatic fun StringBuilder.appendLongAndString(value: Long, str: String): String {
        append(value)
        append(str)
        return toString()
    }

    @JvmStatic fun StringBuilder.appendTwoStrings(a: String, b: String): String {
        append(a)
        append(b)
        return toString()
    }

    /**
     * Returns the builder instead of a String so callers can keep appending. The value comes first
     * in the Long version and in the middle in the Int version.
     */
    @JvmStatic fun buildLongString(value: Long, prefix: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    @JvmStatic fun buildIntString(prefix: String, value: Int, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    @JvmStatic fun newBuilderFromStrings(a: String, b: String): StringBuilder = StringBuilder().append(a).append(b)

    @JvmStatic fun newBuilderFromThreeStrings(a: String, b: String, c: String): StringBuilder = StringBuilder(a).append(b).append(c)

    /**
     * The new identifier is interned, and the shared instance is returned.
     */
    @JvmStatic fun parseObjectIdentifier(str: String): ASN1ObjectIdentifier = ASN1ObjectIdentifier(str).intern()

    /* BouncyCastle's XMSS^MT tables (org.bouncycastle.pqc.crypto.xmss.DefaultXMSSMTOid,
       XMSSMTParameters) are not in bcprov 1.87 and nothing calls these two.
    /**
     * Any existing entry under name is replaced.
     */
    @JvmStatic fun putXmssmtOid(factor: Int, value: String, map: HashMap<String, DefaultXMSSMTOid>, name: String) {
        map.put(name, DefaultXMSSMTOid(factor, value))
    }

    /**
     * Any existing entry under index is replaced.
     */
    @JvmStatic fun putXmssmtParameters(factor: Int, delta: Int, tree: ASN1ObjectIdentifier, map: HashMap<Int, XMSSMTParameters>, index: Int) {
        map.put(index, XMSSMTParameters(factor, delta, tree))
    }
    */
}
