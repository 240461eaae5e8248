/*
 * Backlight control for Geephon hardware on a 0 to 100 scale. Reads go straight to the hotel
 * source control interface, and writes pair the value with a system boolean setting. Readiness
 * comes from HisenseManagerWf25e, so ensureReady always passes.
 */
package io.torronix.com.hisense.hotel

import android.content.Context
import android.os.RemoteException
import wf25e.com.geephon.geephonapi.IServicesReadyListener

class HotelSourceManagerWf25e(context: Context) : HotelSourceManagerApi, HisenseManagerApi by HisenseManagerWf25e(context) {

    /**
     * One listener and one ControlObserver are shared by both vendor managers, and they are
     * created first because both constructors take them.
     */
    private val dispatcher = object : IServicesReadyListener {}
    private val controlObserver = ControlObserver()
    private val hotelManager = wf25e.com.geephon.geephonapi.HotelSourceManager(context, dispatcher, controlObserver)
    private val systemManager = wf25e.com.geephon.geephonapi.HotelSystemManager(context, dispatcher, controlObserver)

    override fun getBackLightMax(): Int = 100

    /**
     * Never throws. Returns -1 when hotelManager.connected is false or the remote read fails, and skips
     * ensureReady.
     */
    override fun getBackLightValue(): Int {
        return when {
            hotelManager.connected -> try {
                // Reads key 332 and converts it with toInt; a caller cannot tell a remote failure
                // from a disconnection, since both give -1.
                hotelManager.controlInterface.get(332).toInt()
            } catch (e: RemoteException) {
                e.printStackTrace()
                -1
            }
            else -> -1
        }
    }

    override fun setBackLightValue(value: Int) {
        when {
            // Any negative input, such as -5, takes the else branch, which sends -1 instead of the
            // given value and does no range check.
            value >= 0 -> {
                // Only the upper bound can fail here because value is already non-negative, so 101
                // throws IllegalArgumentException.
                require(value in 0..getBackLightMax()) { "value !in 0..100" }
                ensureReady()
                // systemManager.setBooleanSettingA(false) runs before the value is written. The negative branch
                // writes first, then calls setBooleanSettingA(true).
                systemManager.setBooleanSettingA(false)
                hotelManager.sendIntValue(value)
            }
            else -> {
                // ensureReady runs before either write, so a failing check leaves both the value
                // and the setting untouched.
                ensureReady()
                hotelManager.sendIntValue(-1)
                systemManager.setBooleanSettingA(true)
            }
        }
    }

}
