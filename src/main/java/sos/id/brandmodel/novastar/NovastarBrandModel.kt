package sos.id.brandmodel.novastar

import io.torronix.vendor.novastar.systemsdk.NovastarSystemSdk
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.InvalidModelException
import sos.id.brandmodel.Model

class NovastarBrandModel(val systemSdk: NovastarSystemSdk) : BrandModel {

    override suspend fun isSupported(): Boolean = systemSdk.isSupported.isSupported()

    override suspend fun getBrand(): String = "NovaStar"

    /**
     * Same check as isSupported; a supported device can still make model throw when getModel
     * returns null.
     */
    override suspend fun hasModel(): Boolean = systemSdk.isSupported.isSupported()

    override suspend fun model(): Model = Model(systemSdk.getModel() ?: throw InvalidModelException())
}
