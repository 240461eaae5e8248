package sos.cc.notifier.deviceinfo

import kotlinx.serialization.json.JsonObject

/** The device's specifications (build, signatures, process) as reported with the device info. */
interface SpecsProvider {
    suspend fun provideSpecs(): JsonObject
}
