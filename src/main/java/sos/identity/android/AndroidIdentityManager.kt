/*
 * Implements IdentityManager for Android by delegating the device UID to a ChildIdentityManager
 * and auto verification to the injected platformRunner. The UID is computed once through
 * suspendingLazy, so later getDeviceUid calls await the same result.
 */
package sos.identity.android

import java.util.concurrent.CancellationException
import sos.extra.lazy.suspend.suspendingLazy
import sos.identity.AutoVerification
import sos.identity.DeviceUid
import sos.identity.IdentityManager
import sos.identity.UnsupportedDeviceException

public class AndroidIdentityManager(
    private val childManager: ChildIdentityManager,
    private val platformRunner: suspend () -> AutoVerification?
) : IdentityManager {
    override suspend fun getApplicationType(): String {
        return "android"
    }

    private val deviceUidLazy = suspendingLazy {
        try {
            childManager.deviceUid().also {
                logger.i { "Device UID: $it" }
            }
        } catch (e: UnsupportedDeviceException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw UnsupportedDeviceException(e)
        }
    }

    override suspend fun getDeviceUid(): DeviceUid {
        return deviceUidLazy.await()
    }

    override suspend fun getAutoVerification(): AutoVerification? {
        return platformRunner()
    }
}
