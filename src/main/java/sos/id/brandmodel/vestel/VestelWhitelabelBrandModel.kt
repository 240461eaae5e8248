/*
 * Reads Vestel white-label identity from ODM files on the IO dispatcher. The model comes from the
 * model-number file. The brand comes from the profile INI's Customer key, or from a system
 * property when that file cannot be read. Empty or "NA" values throw the matching invalid
 * exception.
 */
package sos.id.brandmodel.vestel

import java.io.File
import java.io.IOException
import java.util.Properties

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.extra.android.hidden.os.SystemPropertiesH
import sos.id.brandmodel.Brand
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.InvalidBrandException
import sos.id.brandmodel.InvalidModelException
import sos.id.brandmodel.Model

/**
 * Brand/model identification in Vestel white-labeled devices
 */
internal object VestelWhitelabelBrandModel: BrandModel {
    private val swProfileFile = File("/odm/etc/tvconfig/profile/swprofile.ini")
    private val modelNoFile = File("/odm/etc/tvconfig/modelNo.txt")
    private val dispatcher = Dispatchers.IO

    override suspend fun canReadBrand() = true

    /**
     * The whole file text is compared, so only text that is exactly empty or exactly NA is
     * rejected, and a trailing newline would pass.
     */
    override suspend fun model() = Model(withContext(dispatcher) {
        try {
            modelNoFile.readText()
        }
        catch (e: IOException) {
            throw InvalidModelException().initCause(e)
        }.let {
            if (it == "" || it == "NA") {
                throw InvalidModelException(it)
            }

            it
        }
    })

    override suspend fun brand() = Brand(withContext(dispatcher) {
        try {
            readCustomer()
        }
        catch (e: IOException) {
            // Only an IOException triggers this fallback, so a readable file without a Customer
            // key yields "" and is rejected below.
            SystemPropertiesH.getProperty("product.brand")
        }.let {
            if (it == "" || it == "NA") {
                throw InvalidBrandException(it)
            }

            it
        }
    })

    /**
     * Checks only that the file is readable, not that its content will pass model()'s checks.
     */
    override suspend fun canReadModel() = withContext(dispatcher) {
        modelNoFile.canRead()
    }

    private fun readCustomer(): String {
        val p = Properties()
        // use closes the reader even when load throws; an IOException propagates to brand().
        swProfileFile.inputStream().bufferedReader().use {
            p.load(it)
        }

        // Strips the surrounding double quotes, if any; "" when the key is missing
        return p.getProperty("Customer")?.removeSurrounding("\"", "\"") ?: ""
    }
}
