/*
 * Chooses one hotel backend at construction and delegates every HotelSystemManagerApi call to it.
 * Geephon devices get Wf25e, and other devices try Bm66ae. If Bm66ae's classes are missing
 * (NoClassDefFoundError), Dm66d is used instead. Any other throwable, including one from Dm66d,
 * falls through to the outer catch and yields the Unsupported stub. Each failure is logged at
 * ERROR with its whole cause chain.
 */
package io.torronix.com.hisense.hotel

import android.content.Context
import android.util.Log
import sos.device.Device
import timber.log.Timber

class HotelSystemManager(context: Context) : HotelSystemManagerApi by try {
    if (Device.isGeephon) {
        HotelSystemManagerWf25e(context)
    } else {
        try {
            HotelSystemManagerBm66ae(context)
        } catch (e: NoClassDefFoundError) {
            if (Timber.isLoggable(Log.ERROR, null)) {
                // Joins the error and each of its causes, outermost first, into one message with a
                // newline and tab between them.
                Timber.log(Log.ERROR, null, null, generateSequence(e, Throwable::cause).joinToString("\n\t") { it.toString() })
            }
            HotelSystemManagerDm66d(context)
        }
    }
} catch (e: Throwable) {
    if (Timber.isLoggable(Log.ERROR, null)) {
        Timber.log(Log.ERROR, null, null, generateSequence(e, Throwable::cause).joinToString("\n\t") { it.toString() })
    }
    HotelSystemManagerApi.Unsupported
} {
    // Callers reach the picked backend through this manager itself.
    val api: HotelSystemManagerApi get() = this
}
