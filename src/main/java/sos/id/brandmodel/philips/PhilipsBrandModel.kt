package sos.id.brandmodel.philips

import android.os.Build
import sos.extra.sysprops.SystemProperties
import sos.id.brandmodel.Brand
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.InvalidModelException
import sos.id.brandmodel.Model
import sos.id.brandmodel.android.AndroidBrandModel

class PhilipsBrandModel(val sysprops: SystemProperties) : BrandModel {

    /**
     * Brand check and brand come from AndroidBrandModel; only the model lookup differs.
     */
    private val androidBrandModel = AndroidBrandModel

    override suspend fun canReadBrand(): Boolean = androidBrandModel.canReadBrand()

    override suspend fun brand(): Brand = androidBrandModel.brand()

    /**
     * Always true, yet model throws if both properties are blank and Build.MODEL is exactly two
     * characters.
     */
    override suspend fun canReadModel(): Boolean = true

    override suspend fun model(): Model = Model(computeModel())

    // Tries the TPV system properties first, then falls back to Build.MODEL.
    private suspend fun computeModel(): String =
        sysprops.get("persist.tpv.scalar.model").takeUnless { it.isBlank() } ?:
        sysprops.get("persist.tpv.modelname").takeUnless { it.isBlank() } ?:
        Build.MODEL.takeUnless { it.length == 2 } ?:
        throw InvalidModelException(Build.MODEL)
}
