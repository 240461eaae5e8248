/*
 * Supplies the device brand and model from the platform's Build constants, and always reports both
 * as readable.
 */
package sos.id.brandmodel.android

import android.os.Build
import sos.id.brandmodel.Brand
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.Model

object AndroidBrandModel : BrandModel {
    override suspend fun canReadBrand(): Boolean = true
    /**
     * Wraps Build.MODEL anew on each call; no value is kept between calls.
     */
    override suspend fun model(): Model = Model(Build.MODEL)
    override suspend fun brand(): Brand = Brand(Build.BRAND)
    override suspend fun canReadModel(): Boolean = true
}
