/*
 * A coroutine exception handler that logs any uncaught failure through the service's tagged
 * logger. Its CoroutineExceptionHandler key lets coroutines find it in their context.
 */
package sos.cc

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PreferredNetworkExceptionHandler(
    private val service: SosService,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) =
        service.tree.e(exception) { "Preferred network enforcer failed." }
}
