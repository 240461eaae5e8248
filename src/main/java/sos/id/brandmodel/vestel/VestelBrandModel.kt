/*
 * Takes the brand from Build.BRAND, but hands model reading and its readiness check to the
 * white-label reader.
 */
package sos.id.brandmodel.vestel

import android.os.Build
import sos.id.brandmodel.Brand
import sos.id.brandmodel.BrandModel

/**
 * Brand/model identification in Vestel devices
 */
internal class VestelBrandModel: BrandModel {
    private val whitelabelModel = VestelWhitelabelBrandModel

    override suspend fun canReadBrand() = true

    override suspend fun model() = whitelabelModel.model()

    /**
     * Uses the platform brand, not the profile file that the white-label reader consults.
     */
    override suspend fun brand() = Brand(Build.BRAND)

    override suspend fun canReadModel() = whitelabelModel.canReadModel()
}
