/*
 * Forwards calls to the scalar service's own interface. Registration calls hand the target a proxy
 * of the target's callback type, wrapping the caller's callback.
 */
package io.torronix.vendor.tpv.scalar

import android.os.IInterface
import java.lang.reflect.Method
import java.lang.reflect.Proxy

internal class ScalarInvocationHandler(target: IInterface) : DynamicInvocationHandler(target) {
    // Callbacks are re-wrapped in a proxy of the target's own callback interface.
    override fun transformArguments(method: Method, args: Array<out Any?>): Array<out Any?> = when (method.name) {
        "registerSICPCallback",
        "registerQInfoCallback",
        "unregisterSICPCallback",
        "unregisterQInfoCallback",
        -> {
            // The callback type is read from the target's method, since transformArguments
            // receives the target method, not the proxy's.
            val callbackClass = method.parameterTypes[0]
            val callback = DynamicInvocationHandler(args[0] as IInterface).let { handler ->
                Proxy.newProxyInstance(callbackClass.classLoader, arrayOf(callbackClass), handler) as IInterface
            }
            // Only the wrapped callback is passed on, so any later arguments are dropped.
            arrayOf<Any?>(callback)
        }
        else -> args
    }
}
