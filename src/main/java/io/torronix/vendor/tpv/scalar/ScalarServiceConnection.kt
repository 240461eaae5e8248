/*
 * Keeps a persistent binding to the scalar service and turns its binder into IScalarService. The
 * service package's generated Stub is loaded by name, and its asInterface wraps the binder. The
 * result sits behind an IScalarService proxy that forwards calls by method name.
 */
package io.torronix.vendor.tpv.scalar

import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.IBinder
import android.os.IInterface
import io.torronix.androidx.bindservice.persistent.PersistentConnection
import java.lang.reflect.Proxy

internal class ScalarServiceConnection(
    private val context: Context,
    handler: Handler,
    componentName: ComponentName,
) : PersistentConnection<IScalarService>(
    tag = "ScalarService",
    context = context,
    handler = handler,
    componentName = componentName,
) {
    // The service's own Stub is loaded from its package and exposed through IScalarService.
    override fun asInterface(binder: IBinder): IScalarService {
        // The descriptor names the remote interface. Its Stub class is found by appending $Stub.
        val interfaceDescriptor = binder.interfaceDescriptor ?: error("Required value was null.")
        val scalarPackage = packageName
        // Code is loaded only from a package of the system image, not from one a user installed.
        if (context.packageManager.getApplicationInfo(scalarPackage, 0).flags and ApplicationInfo.FLAG_SYSTEM == 0) {
            throw SecurityException("$scalarPackage is not a system package")
        }
        // CONTEXT_INCLUDE_CODE gives a class loader that can load the package's own classes.
        val packageContext = context.createPackageContext(
            scalarPackage,
            Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY,
        )
        val scalarServiceClass = Class.forName(
            interfaceDescriptor + "\$Stub",
            true,
            packageContext.classLoader
        )
        // asInterface is static on the Stub, so it is invoked with a null receiver.
        val asInterface = scalarServiceClass.getDeclaredMethod("asInterface", IBinder::class.java)
        val api = asInterface.invoke(null, binder) as IInterface
        // Calls on IScalarService reach the loaded interface through ScalarInvocationHandler,
        // which also rewraps callbacks.
        return Proxy.newProxyInstance(
            IScalarService::class.java.classLoader,
            arrayOf(IScalarService::class.java),
            ScalarInvocationHandler(api),
        ) as IScalarService
    }
}
