/*
 * Backlight control on a 0 to 100 scale through the shared dm66d HisenseManager singleton, gated
 * by the readiness of a HisenseManagerDm66d that receives the context.
 */
package io.torronix.com.hisense.hotel

import android.content.Context
import dm66d.com.hisense.hotel.HisenseManager

class HotelSourceManagerDm66d(context: Context) : HotelSourceManagerApi, HisenseManagerApi by HisenseManagerDm66d(context) {

    private val hotelManager = dm66d.com.hisense.hotel.HotelSourceManager()

    override fun getBackLightMax(): Int = 100

    override fun getBackLightValue(): Int {
        ensureReady()
        // Reads through the shared HisenseManager.getInstance() instance.
        return HisenseManager.getInstance().getBackLight()
    }

    override fun setBackLightValue(value: Int) {
        // Out-of-range values such as 101 throw IllegalArgumentException before the readiness
        // check, which throws IllegalStateException while the service or platform binder is down.
        require(value in 0..getBackLightMax()) { "value !in 0..100" }
        ensureReady()
        HisenseManager.getInstance().setBackLight(value)
    }

}
