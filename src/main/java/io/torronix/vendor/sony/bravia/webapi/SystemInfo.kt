package io.torronix.vendor.sony.bravia.webapi

import io.torronix.vendor.sony.bravia.webapi.api.ApiRequest
import kotlinx.serialization.builtins.serializer
import sos.info.network.sony.bravia.SystemInformationResult

/** The display's system information (`system` service, `getSystemInformation`). */
suspend fun BraviaWebApi.getSystemInfo(): SystemInformationResult =
    execute(
        "system",
        ApiRequest<Unit>(33, "getSystemInformation", "1.0", emptyList()),
        Unit.serializer(),
        SystemInformationResult.serializer(),
    ).result
        .let { checkNotNull(it) { "null" } }
        .single()
