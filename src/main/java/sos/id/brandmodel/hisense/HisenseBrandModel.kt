package sos.id.brandmodel.hisense

import android.content.Context
import io.torronix.com.hisense.hotel.HotelSystemManager
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.InvalidModelException
import sos.id.brandmodel.Model

class HisenseBrandModel(context: Context) : BrandModel {

    /**
     * Built on first use only, so isSupported and getBrand never construct it.
     */
    private val hotelSystemManager = lazy { HotelSystemManager(context) }

    override suspend fun isSupported(): Boolean = true

    override suspend fun getBrand(): String = "hisense"

    override suspend fun hasModel(): Boolean = hotelSystemManager.value.api.model != null

    /**
     * Throws when api.model is null, the case hasModel reports as false.
     */
    override suspend fun model(): Model =
        Model(hotelSystemManager.value.api.model ?: throw InvalidModelException())
}
