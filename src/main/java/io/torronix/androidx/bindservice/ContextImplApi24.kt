/*
 * Binds a service with a caller-chosen Handler by invoking the framework ContextImpl's private
 * bindServiceCommon through reflection. The class and method are looked up once in the object's
 * initializer. Any failure there is logged and leaves available false. ContextImplApi28 reads that
 * flag to pick its delegate, and bindService2 checks it before use. At call time the given Context
 * is unwrapped to the underlying ContextImpl, and the method is invoked with this process's user
 * handle.
 */
package io.torronix.androidx.bindservice

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.Process
import android.os.UserHandle
import android.util.Log

import java.lang.reflect.Method

@SuppressLint("PrivateApi")
object ContextImplApi24 : ContextImpl {

    /**
     * Both fields stay null when lookup fails, and available is the flag that callers consult.
     */
    private val contextImplClass: Class<*>?
    private val bindServiceCommonMethod: Method?
    val available: Boolean

    init {
        var contextImplClazz: Class<*>? = null
        var bindServiceCommonMethod: Method? = null
        var available = true
        try {
            contextImplClazz = Class.forName("android.app.ContextImpl")
            bindServiceCommonMethod =
                    contextImplClazz.getDeclaredMethod(
                        "bindServiceCommon",
                        Intent::class.java,
                        ServiceConnection::class.java,
                        Int::class.javaPrimitiveType,
                        Handler::class.java,
                        UserHandle::class.java
                    )
            // The method is private, so access checks must be disabled before invoke can call it.
            bindServiceCommonMethod!!.isAccessible = true
        } catch (e: Throwable) {
            Log.w("BindServiceCompat", "Couldn't fetch method using reflection. ${e.message}")
            // Both values are reset so that a half-finished lookup, such as the class being found
            // but not the method, leaves no partial state.
            contextImplClazz = null
            bindServiceCommonMethod = null
            available = false
        }

        this.contextImplClass = contextImplClazz
        this.bindServiceCommonMethod = bindServiceCommonMethod
        this.available = available
    }

    override fun bindService2(context: Context, intent: Intent, flags: Int, handler: Handler, conn: ServiceConnection): Boolean {
        if (!available) {
            throw UnsupportedOperationException("Binding service with custom handler is not available.")
        }
        _Internals.warnSystemProcessCall()

        // This part does something similar to ContextImpl.bindService, except it also allows
        // user-defined Handler instead of
        // relying on the main thread.
        val myUserHandle = Process.myUserHandle()
        var ctx = context
        // This follows ContextWrapper.baseContext links until it reaches a ContextImpl instance. A
        // context that is neither a wrapper nor a ContextImpl ends the walk with an
        // IllegalStateException from error().
        while (!(contextImplClass!!.isInstance(ctx))) {
            when (ctx) {
                is ContextWrapper -> {
                    ctx = ctx.baseContext
                }
                else -> error("Invalid context.")
            }
        }
        // The reflective call returns a boxed value, which is cast back to the Boolean that
        // reports whether binding started.
        return bindServiceCommonMethod!!.invoke(
            ctx,
            intent,
            conn,
            flags,
            handler,
            myUserHandle
        )
                as Boolean
    }
}
