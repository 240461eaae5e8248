/*
 * Binds a persistent connection to the middleware service and turns the bound binder into the
 * service interface. The service is found by resolving an intent for the connector action, limited
 * to the android package.
 */
package io.torronix.vendor.vestel.middleware

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.IVestelService

import io.torronix.androidx.bindservice.persistent.PersistentConnection

internal class MiddlewareConnection(
    context: Context,
    mHandler: Handler?
) : PersistentConnection<IVestelService>("MiddlewareService",
    context,
    mHandler,
    checkNotNull(findServiceComponent(context)))
{

    override fun asInterface(service: IBinder): IVestelService = service.toVestelService()

    companion object {

        private const val MIDDLEWARE_ACTION = "VestelServiceConnector"
        private const val PACKAGE_NAME = "android"

        // Returns the package and class of the service that resolves, or null when none does, in
        // which case the constructor fails through checkNotNull.
        internal fun findServiceComponent(context: Context): ComponentName? {
            val intent = Intent(MIDDLEWARE_ACTION).setPackage(PACKAGE_NAME)
            context.packageManager.resolveService(intent, 0)?.serviceInfo?.let {
                return ComponentName(it.packageName, it.name)
            }
            return null
        }

        private fun IBinder.toVestelService(): IVestelService = IVestelService.Stub.asInterface(this)
    }
}
