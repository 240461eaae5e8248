/*
 * Forwards each call on a proxy to the target's public method of the same name, letting subclasses
 * rewrite the arguments first.
 */
package io.torronix.vendor.tpv.scalar

import android.os.IInterface
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Forwards proxy calls to the method of the same name on [target].
 */
internal open class DynamicInvocationHandler(
    private val target: IInterface,
) : InvocationHandler {
    /**
     * Keyed by name only, so overloads share one entry and the last one listed by getMethods wins.
     */
    private val methodsByName = target::class.java.methods.associateBy(Method::getName)
    open fun transformArguments(method: Method, args: Array<out Any?>): Array<out Any?> = args
    /**
     * A call with no arguments arrives as null and is passed on as an empty array. An unknown name
     * throws NoSuchMethodError.
     */
    final override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? =
        (methodsByName[method.name] ?: throw NoSuchMethodError(method.toString())).let { targetMethod ->
            targetMethod.invoke(target, *transformArguments(targetMethod, args ?: emptyArray()))
        }
}
