/*
 * Serves the list of management capabilities and per-capability support checks through a Binder
 * stub, and refuses any transaction whose caller lacks the read permission. Each call reads the
 * capability map from the provider and blocks the binder thread until the map is available.
 */
package sos.extra.capabilities.management.aidl

import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import sos.extra.capabilities.management.ManagementCapabilities
import sos.extra.capabilities.management.ManagementCapability
import sos.extra.kotlinx.coroutines.runBlocking
import sos.extra.permission.manager.PermissionChecker
import unnamed.JavaxFunction0Provider

internal class ManagementCapabilitiesServiceDelegate(
    private val permissionChecker: PermissionChecker,
    scope: LifecycleCoroutineScope,
    private val capabilities: JavaxFunction0Provider<ManagementCapabilities>,
) {

    /**
     * Built once with the delegate, so every client gets the same stub, which reads the delegate's
     * fields on each call.
     */
    val binder: IManagementCapabilities = Binder(this)

    private class Binder(private val delegate: ManagementCapabilitiesServiceDelegate) : IManagementCapabilities.Stub() {

        override fun getInterfaceVersion(): Int = 1

        override fun getAllCapabilities(): Array<String> = runBlocking(EmptyCoroutineContext) {
            // The names are the enum constant names of the map's keys, in the map's iteration
            // order.
            delegate.capabilities.get().keys.map { it.name }.toTypedArray()
        }

        override fun isSupported(capability: String): Boolean = runBlocking(EmptyCoroutineContext) {
            try {
                delegate.capabilities.get().isSupported(ManagementCapability.valueOf(capability))
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                // Unknown capability names and failed checks count as not supported.
                false
            }
        }

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            val checkIfAllowed =
                delegate.permissionChecker.check("io.torronix.cc.permission.READ_MANAGEMENT_CAPABILITIES")
            // The check runs for every transaction code, including getInterfaceVersion, before
            // super dispatches it, so any result other than GRANTED stops the call.
            if (checkIfAllowed != PermissionChecker.Result.GRANTED)
                throw SecurityException("Neither user ${delegate.permissionChecker.callingUid} nor current process has io.torronix.cc.permission.READ_MANAGEMENT_CAPABILITIES.")
            return super.onTransact(code, data, reply, flags)
        }
    }

}
