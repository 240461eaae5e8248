package sos.id.brandmodel.hisense

import android.content.Context
import io.torronix.com.hisense.hotel.HotelSystemManager
import sos.id.brandmodel.Brand
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.InvalidModelException
import sos.id.brandmodel.Model

class HisenseBrandModel(context: Context) : BrandModel {

    /**
     * Built on first use only, so canReadBrand and brand never construct it.
     */
    private val hotelSystemManager = lazy { HotelSystemManager(context) }

    override suspend fun canReadBrand(): Boolean = true

    override suspend fun brand(): Brand = Brand("hisense")

    override suspend fun canReadModel(): Boolean = hotelSystemManager.value.api.getModel() != null

    /**
     * Throws when api.getModel() is null, the case canReadModel reports as false.
     */
    override suspend fun model(): Model =
        Model(hotelSystemManager.value.api.getModel() ?: throw InvalidModelException())
}
