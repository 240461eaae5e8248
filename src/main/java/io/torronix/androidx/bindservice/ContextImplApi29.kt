/*
 * Binds through the platform's executor-taking bindService and wraps the Handler in a
 * HandlerExecutor, so the connection's callbacks are posted to it.
 */
package io.torronix.androidx.bindservice

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler

object ContextImplApi29 : ContextImpl {

    override fun bindService2(context: Context, intent: Intent, flags: Int, handler: Handler, conn: ServiceConnection): Boolean {
       return context.bindService(intent, flags, HandlerExecutor(handler), conn)
    }
}
