/*
 * Keeps a persistent binding to the Middleware service and exposes its binder as a Messenger,
 * which MiddlewareExchange sends requests through. The target component is chosen once, while the
 * connection is built. The package manager looks up the action within the given package, and a
 * fixed service class is used when nothing resolves.
 */
package io.torronix.vendor.sharp.sicp.ipc

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Messenger
import io.torronix.androidx.bindservice.persistent.PersistentConnection
import timber.log.Timber
import timber.log.v

internal class MiddlewareConnection(
	context: Context,
	handler: Handler,
) : PersistentConnection<Messenger>(
	"MiddlewareService",
	context,
	handler,
	context.resolveMiddlewareComponent(),
) {
	/**
	 * Wraps each received binder so that callers can send Message objects to the service.
	 */
	override fun asInterface(binder: IBinder): Messenger {
		return Messenger(binder)
	}
}

private fun Context.resolveMiddlewareComponent(): ComponentName {
	// Setting the package limits the lookup to that one package.
	val intent = Intent("jp.co.sharp.visualsolutions.MIDDLEWARE_SERVICE_ACTION")
			.setPackage("jp.co.sharp.visualsolutions.middleware")
	val componentName = packageManager.resolveService(intent, 0)
		?.serviceInfo
		?.let { serviceInfo ->
			ComponentName(serviceInfo.packageName, serviceInfo.name)
		}
	if (componentName != null) {
		Timber.v { "Resolved ${componentName.flattenToShortString()}." }
		return componentName
	}
	// Reached when the lookup returns null, so binding still has a concrete component to target.
	val fallback = ComponentName(
		"jp.co.sharp.visualsolutions.middleware",
		"jp.co.sharp.visualsolutions.middleware.service.MiddlewareService",
	)
	Timber.v { "Fall back to ${fallback.flattenToShortString()}." }
	return fallback
}
