/*
 * Chooses how to reach the Vestel middleware. When a service component is found for the context,
 * it builds a service client over a connection whose callbacks run on a newly started
 * HandlerThread. Otherwise it builds a socket-based client. The choice is logged at debug level
 * before the manager is returned.
 */
package sos.cc.injection

import android.content.Context
import android.os.HandlerThread
import android.util.Log
import io.torronix.vendor.vestel.middleware.BaseMiddlewareManager
import io.torronix.vendor.vestel.middleware.MiddlewareConnection
import io.torronix.vendor.vestel.middleware.MiddlewareServiceClient
import io.torronix.vendor.vestel.middleware.MiddlewareSocketClient
import timber.log.Timber

internal class BaseSicpModule_ProvideVestelMiddlewareManagerFactory(
    private val contextProvider: dagger.internal.InstanceFactory<*>,
) : dagger.internal.Factory<io.torronix.vendor.vestel.middleware.MiddlewareManager> {
    public override fun get(): io.torronix.vendor.vestel.middleware.MiddlewareManager {
        val context = contextProvider.get() as Context
        val vestelMiddleware: BaseMiddlewareManager =
            if (MiddlewareConnection.Companion.findServiceComponent(context) != null) {
                val applicationContext = context.applicationContext
                val handlerThread =
                    HandlerThread("VestelMiddlewareManager-" + MiddlewareServiceClient.counter.incrementAndGet())
                handlerThread.start()
                try {
                    val connection =
                        MiddlewareConnection(applicationContext, android.os.Handler(handlerThread.getLooper()))
                    MiddlewareServiceClient(connection)
                } catch (throwable: Throwable) {
                    // If building the connection or client throws, the thread that was already
                    // started is stopped before rethrowing, so it does not keep running.
                    handlerThread.quit()
                    throw throwable
                }
            } else {
                MiddlewareSocketClient(context.applicationContext)
            }
        val tree = Timber
        if (tree.isLoggable(Log.DEBUG, null)) {
            tree.log(3, null, null, "Picked $vestelMiddleware")
        }
        return vestelMiddleware
    }
}
