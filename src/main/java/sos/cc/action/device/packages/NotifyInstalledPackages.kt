/*
 * Reports the device's installed packages to the platform by enqueuing a NotifyInstalledPackages
 * action that carries the device uid and the serialized package list. Its factory is called with a
 * package list rather than an incoming action, and it reads the uid at creation.
 */
package sos.cc.action.device.packages

import dev.zacsweers.metro.Inject
import javax.inject.Provider
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import sos.identity.IdentityManager
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

class NotifyInstalledPackages(
    private val buffer: OutgoingActionBuffer,
    private val identity: String,
    private val packages: List<PackageDetails>,
) : TypedAction {

    override suspend fun perform() {
        val action = PlatformAction("Device.Package.NotifyInstalledPackages") {
            put("identity", identity)
            // Encoded with the default Json instance, so the list takes the shape that
            // PackageDetails' serializer defines.
            put("packages", Json.encodeToJsonElement(packages))
        }
        buffer.enqueue("Device.Package.NotifyInstalledPackages", action)
    }

    companion object

    @Inject
    class Factory(
        private val bufferProvider: Provider<OutgoingActionBuffer>,
        private val identityManagerProvider: Provider<IdentityManager>
    ) {

        suspend fun create(
            packages: List<PackageDetails>,
        ): NotifyInstalledPackages {
            // The uid is captured here, so the action that perform sends carries the value read at
            // creation time.
            return NotifyInstalledPackages(bufferProvider.get(), identityManagerProvider.get().getDeviceUid().value, packages)
        }
    }
}
