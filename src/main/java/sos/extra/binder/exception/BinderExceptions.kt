/*
 * Classifies exceptions by the codes Parcel.writeException uses, testing the Parcelable case first
 * and then the listed types in order. It also reads back the exception a reply carries.
 */
package sos.extra.binder.exception

import android.os.BadParcelableException
import android.os.NetworkOnMainThreadException
import android.os.Parcel
import android.os.Parcelable
import android.os.ServiceSpecificException

/**
 * The binder exception codes of [Parcel.writeException]. An exception with a code other than 0
 * crosses the binder as it is; one with code 0 has no such code and must be written into the
 * reply by the service itself.
 */
object BinderExceptions {

    /**
     * These negative values must match Parcel's own codes for the other side to rebuild the
     * exception.
     */
    const val EX_SECURITY = -1
    const val EX_BAD_PARCELABLE = -2
    const val EX_ILLEGAL_ARGUMENT = -3
    const val EX_NULL_POINTER = -4
    const val EX_ILLEGAL_STATE = -5
    const val EX_NETWORK_MAIN_THREAD = -6
    const val EX_UNSUPPORTED_OPERATION = -7
    const val EX_SERVICE_SPECIFIC = -8
    const val EX_PARCELABLE = -9

    /**
     * Each is-test also matches subclasses, so the order of the tests decides overlaps. For
     * example, a NumberFormatException is an IllegalArgumentException and gets -3, while an
     * IOException matches nothing and gets 0.
     */
    @JvmStatic
    fun exceptionCode(e: Throwable): Int = when {
        // Only platform Parcelables can be read back on the other side.
        e is Parcelable && e.javaClass.classLoader == Parcelable::class.java.classLoader -> EX_PARCELABLE
        e is SecurityException -> EX_SECURITY
        e is BadParcelableException -> EX_BAD_PARCELABLE
        e is IllegalArgumentException -> EX_ILLEGAL_ARGUMENT
        e is NullPointerException -> EX_NULL_POINTER
        e is IllegalStateException -> EX_ILLEGAL_STATE
        e is NetworkOnMainThreadException -> EX_NETWORK_MAIN_THREAD
        e is UnsupportedOperationException -> EX_UNSUPPORTED_OPERATION
        e is ServiceSpecificException -> EX_SERVICE_SPECIFIC
        else -> 0
    }

    // Other names callers use for exceptionCode.
    @JvmStatic fun getExceptionCode(e: Throwable) = exceptionCode(e)
    @JvmStatic fun classify(e: Throwable) = exceptionCode(e)
    @JvmStatic fun getStatus(e: Throwable) = exceptionCode(e)
    @JvmStatic fun rethrowFlag(e: Throwable) = exceptionCode(e)

    /** Throws the exception that the reply carries, if any. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun readException(reply: Parcel, classLoader: ClassLoader?) {
        // Parcel.readException returns normally when the reply holds no exception; otherwise it
        // throws the type matching the stored code.
        reply.readException()
    }
}
