/*
 * Supplies a Sony Bravia TV's brand and model. The brand always comes from AndroidBrandModel. The
 * model comes from a getSystemInformation call to the Web API "system" service, is decoded into
 * SystemInformation and is cached in a state flow. canReadModel runs that fetch and reports any
 * failure as false.
 */
package sos.id.brandmodel.sony.bravia

import io.torronix.vendor.sony.bravia.webapi.BraviaWebApi
import io.torronix.vendor.sony.bravia.webapi.api.ApiRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.serialization.builtins.serializer
import sos.id.brandmodel.Brand
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.Model
import sos.id.brandmodel.android.AndroidBrandModel
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Reads the model through the Bravia Web API; the brand comes from [AndroidBrandModel].
 */
public class BraviaWebApiBrandModel(
    private val webApi: BraviaWebApi
) : BrandModel {

    private val androidBrandModel = AndroidBrandModel
    private val modelFlow = MutableStateFlow<Model?>(null)

    override suspend fun canReadBrand(): Boolean {
        return true
    }

    override suspend fun brand(): Brand {
        return androidBrandModel.brand()
    }

    // The model is asked from the TV once and cached afterwards.
    override suspend fun model(): Model {
        // Once a Model is stored, its value is reused without a network call. updateAndGet may
        // rerun this lambda under concurrent updates, so computeModel can run more than once
        // before the cache is set.
        return modelFlow.updateAndGet { modelOrNull ->
            val newModelOrNull = modelOrNull?.value ?: computeModel()
            Model(newModelOrNull)
        }!!
    }

    override suspend fun canReadModel(): Boolean {
        return try {
            model()
            true
        } catch (e: Exception) {
            // Rethrowing lets coroutine cancellation propagate instead of being reported as an
            // unreadable model.
            if (e is CancellationException) {
                throw e
            } else {
                Timber.w("$e")
                false
            }
        }
    }

    private suspend fun computeModel(): String {
        return getSystemInformation().model
    }

    private suspend fun getSystemInformation(): SystemInformation {
        // The result must be non-null and hold exactly one element, or this throws, and
        // canReadModel turns that into false.
        return webApi.execute<Unit, SystemInformation>(
            service = "system",
            request = ApiRequest<Unit>(33, "getSystemInformation", "1.0", emptyList()),
            Unit.serializer(), SystemInformation.serializer(),
        ).result
            .let { checkNotNull(it) { "null" } }
            .single()
    }

}
