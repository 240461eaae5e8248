/*
 * Shared base for Sony Bravia settings importers that reshapes a settings JSON object before it is
 * applied. maybeTransform takes the "settings" member of a merged payload and runs it through the
 * dangerous-settings and cloud transforms. Below Android 14 the result is wrapped as a legacy
 * "data" object, built with the model variation that subclasses resolve. From Android 14 on it is
 * wrapped in a versioned modern envelope. Subclasses also get a shared tagged logger, a
 * pretty-printing Json instance, an IO coroutine context and a mutex.
 */
package sos.vendor.sony.bravia.importexport

import android.content.Context
import android.os.Build
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import sos.vendor.sony.bravia.importexport.webapi.CloudSettingsTransform
import sos.vendor.sony.bravia.importexport.webapi.DangerousSettingsTransform
import sos.vendor.sony.bravia.importexport.webapi.LegacySettingsTransform
import sos.vendor.sony.bravia.importexport.webapi.MergeSettingsTransform
import sos.vendor.sony.bravia.importexport.webapi.ModelVariation
import sos.vendor.sony.bravia.importexport.webapi.ModernSettingsTransform
import timber.log.Timber

abstract class BaseSonyBraviaImportExport(
    protected val context: Context,
) : SonyBraviaImport {

    protected val logger = Timber.tagged("ImportExport")
    protected val json = Json { prettyPrint = true }
    protected var ioContext: CoroutineContext = Dispatchers.IO
    protected val mutex = Mutex()

    protected abstract suspend fun resolveVariation(): ModelVariation?

    @Suppress("ComplexMethod", "CyclomaticComplexMethod")
    protected suspend fun maybeTransform(settings: JsonObject, transform: Boolean): JsonObject {
        var intermediate = settings
        // The transform runs only when it is requested and the input has neither an
        // "x-no-transform" marker nor a "data" key, so payloads already in legacy form pass
        // through unchanged.
        val result =
            if (transform && !intermediate.containsKey("x-no-transform") && !intermediate.containsKey("data")) {
                if (!intermediate.containsKey("settings")) {
                    // The exception message is the payload's top-level key set, which shows what
                    // arrived instead.
                    throw IllegalArgumentException(intermediate.keys.toString())
                }
                // Only the "settings" member of the merged object is carried forward, so any other
                // top-level keys are dropped here.
                intermediate = MergeSettingsTransform(intermediate).getValue("settings").jsonObject
                intermediate = DangerousSettingsTransform(context)(intermediate)
                intermediate = CloudSettingsTransform(intermediate)
                // Below Android 14 the settings go out in the legacy "data" form.
                val legacySettings = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) null else {
                    // resolveVariation is only called on the legacy path, and its result may be
                    // null.
                    val variation = resolveVariation()
                    LegacySettingsTransform(variation, context)(intermediate)
                }
                buildJsonObject {
                    if (legacySettings != null) {
                        put("data", legacySettings)
                    } else {
                        val modernSettings = ModernSettingsTransform(intermediate)
                        put("schemaVersion", "2.0.0")
                        put("specVersion", 2)
                        put("settings", modernSettings)
                    }
                }
            } else intermediate
        // Logs the final object at verbose level as pretty-printed JSON, whether or not it was
        // transformed.
        logger.v { json.encodeToString(JsonObject.serializer(), result) }
        return result
    }
}
