/*
 * Backlight control through the Bm66ae vendor HotelSourceManager on a 0 to 30 scale, with
 * readiness delegated to HisenseManagerBm66ae.
 */
package io.torronix.com.hisense.hotel

import android.content.Context

class HotelSourceManagerBm66ae(context: Context) : HotelSourceManagerApi, HisenseManagerApi by HisenseManagerBm66ae(context) {

    private val hotelManager = bm66ae.com.hisense.hotel.HotelSourceManager(context)

    override fun getBackLightMax(): Int = 30

    override fun getBackLightValue(): Int {
        ensureReady()
        return hotelManager.getBackLightValue()
    }

    override fun setBackLightValue(value: Int) {
        // Range is checked before readiness: 31 or -1 throws IllegalArgumentException, while 0 and
        // 30 pass.
        require(value in 0..getBackLightMax()) { "value !in 0..30" }
        ensureReady()
        hotelManager.setBackLightValue(value)
    }

}
