/*
 * Maps one input to one output, with the branch chosen by id. The branches read the network time,
 * render a type projection, set JSON options, make a binder call, or read a provider package name.
 * The secondary constructor ignores its TypeReference and fixes id 1.
 */
package unnamed

import android.os.IBinder
import android.os.Parcel

import com.instacart.library.truetime.TrueTime

import android.webkit.WebViewProviderInfo

import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

import kotlinx.serialization.json.JsonBuilder

import sos.assignment.Verification

class DispatchingTransform(
        val id: Int,
) : (Any?) -> Any? {

    @Suppress("UNUSED_PARAMETER")
    constructor(reference: TypeReference) : this(1)

    override fun invoke(input: Any?): Any? = when (id) {
        // The LongArray is only type-checked. Any exception from TrueTime.now propagates instead
        // of becoming a failed Result.
        0 -> {
            input as LongArray
            Result.success(TrueTime.now())
        }
        1 -> {
            val projection = input as KTypeProjection
            val variance = projection.variance
            val type = projection.type
            // A star projection has a null variance and renders as "*". For example, an OUT
            // projection of kotlin.String gives "out kotlin.String".
            if (variance == null) "*"
            else {
                val typeString = type.toString()
                when (variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in $typeString"
                    KVariance.OUT -> "out $typeString"
                }
            }
        }
        2 -> {
            val builder = input as JsonBuilder
            builder.encodeDefaults = false
            Unit
        }
        3 -> {
            val builder = input as JsonBuilder
            builder.ignoreUnknownKeys = true
            Unit
        }
        4 -> {
            val binder = input as IBinder
            val properties = Parcel.obtain()
            val attachedCaptionStyles = Parcel.obtain()
            try {
                properties.writeInterfaceToken("io.torronix.display.theatre.ITheatreService")
                // If transact returns false, error throws IllegalStateException. On success,
                // readException rethrows any exception the remote side wrote before the long is
                // read. Both parcels are recycled in every case.
                if (binder.transact(5, properties, attachedCaptionStyles, 0)) {
                    attachedCaptionStyles.readException()
                    attachedCaptionStyles.readLong()
                } else {
                    error("Check failed.")
                }
            } finally {
                attachedCaptionStyles.recycle()
                properties.recycle()
            }
        }
        5 -> {
            input as Verification
            // Any Verification input maps to Verified.
            Verification.Verified
        }
        else -> (input as WebViewProviderInfo).packageName
    }
}
