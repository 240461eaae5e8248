package sos.id.brandmodel.novastar

import io.torronix.vendor.novastar.systemsdk.NovastarSystemSdk
import sos.id.brandmodel.Brand
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.InvalidModelException
import sos.id.brandmodel.Model

class NovastarBrandModel(val systemSdk: NovastarSystemSdk) : BrandModel {

    override suspend fun canReadBrand(): Boolean = systemSdk.isSupported.await()

    override suspend fun brand(): Brand = Brand("NovaStar")

    /**
     * Same check as canReadBrand; a supported device can still make model throw when getModel
     * returns null.
     */
    override suspend fun canReadModel(): Boolean = systemSdk.isSupported.await()

    override suspend fun model(): Model = Model(systemSdk.model() ?: throw InvalidModelException())
}
