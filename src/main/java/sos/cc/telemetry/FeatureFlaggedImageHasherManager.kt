/*
 * Gates a remote image-hash store behind the screenshotAnalysis feature flag. Each call reads the
 * flag's current value with first(). It then either forwards to the remote manager or answers as
 * if the store were empty.
 */
package sos.cc.telemetry

import kotlinx.coroutines.flow.first
import sos.cc.extra.image.hash.ImageHasherManager
import sos.cc.extra.image.hash.aidl.RemoteImageHasherManager
import sos.environment.observeFeatureFlag
import sos.environment.EnvironmentReader
import unnamed.throwNoSuchElement

class FeatureFlaggedImageHasherManager(
    environmentReader: EnvironmentReader,
    private val remoteManager: RemoteImageHasherManager
) : ImageHasherManager {

    private val enabledFlow = observeFeatureFlag(environmentReader, "screenshotAnalysis")

    override suspend fun keys(): Set<String> {
        // Each call reads the flag separately, so keys() and a following get() can see different
        // flag values.
        return if (enabledFlow.first()) {
            remoteManager.keys()
        } else {
            emptySet()
        }
    }

    override suspend fun get(key: String): String? {
        return if (enabledFlow.first()) {
            remoteManager.get(key)
        } else {
            // With the flag off, a lookup gives no null result, and the null below is reached only
            // if throwNoSuchElement(key) returns normally.
            throwNoSuchElement(key)
            null
        }
    }

    override suspend fun getAll(): Map<String, String> {
        return if (enabledFlow.first()) {
            remoteManager.getAll()
        } else {
            emptyMap()
        }
    }

}
