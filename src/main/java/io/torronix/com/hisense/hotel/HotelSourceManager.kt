/*
 * Holds one backend chosen once at construction and forwards every call to it unchanged. Geephon
 * devices get Wf25e. Other devices try Bm66ae, then Dm66d if constructing Bm66ae throws
 * NoClassDefFoundError. Any other construction failure leaves Unsupported, whose calls all throw.
 */
package io.torronix.com.hisense.hotel

import android.content.Context
import sos.device.Device
import timber.log.Timber

/**
 * Picks the implementation for the current device and falls back to
 * [HotelSourceManagerApi.Unsupported] when none can be created.
 */
class HotelSourceManager(context: Context) : HotelSourceManagerApi {

    private val api: HotelSourceManagerApi = try {
        when {
            Device.isGeephon -> HotelSourceManagerWf25e(context)
            else -> {
                try {
                    HotelSourceManagerBm66ae(context)
                } catch (e: NoClassDefFoundError) {
                    Timber.e(generateSequence<Throwable>(e, Throwable::cause).joinToString("\n\t") { it.toString() })
                    HotelSourceManagerDm66d(context)
                }
            }
        }
    } catch (t: Throwable) {
        // Catches any Throwable, including errors from the Wf25e or Dm66d constructors or from
        // Device.isGeephon, so a backend failure does not make constructing this class throw.
        Timber.e(generateSequence<Throwable>(t, Throwable::cause).joinToString("\n\t") { it.toString() })
        HotelSourceManagerApi.Unsupported
    }

    override fun isReady(): Boolean {
        return api.isReady()
    }

    override fun getBackLightMax(): Int {
        return api.getBackLightMax()
    }

    override fun getBackLightValue(): Int {
        return api.getBackLightValue()
    }

    override fun setBackLightValue(value: Int) {
        api.setBackLightValue(value)
    }

    override suspend fun awaitReady() {
        api.awaitReady()
    }

}
