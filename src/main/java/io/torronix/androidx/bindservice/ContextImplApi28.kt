/*
 * Forwards binding to the reflective ContextImplApi24 path when its lookup succeeded, and
 * otherwise to the activity-manager path of ContextImplApi23.
 */
package io.torronix.androidx.bindservice

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler

object ContextImplApi28 : ContextImpl {

    /**
     * The delegate is fixed once, when this object is first initialized.
     */
    private val delegate: ContextImpl =
        if (ContextImplApi24.available) ContextImplApi24 else ContextImplApi23

    override fun bindService2(
            context: Context,
            intent: Intent,
            flags: Int,
            handler: Handler,
            conn: ServiceConnection
    ): Boolean {
        return delegate.bindService2(context, intent, flags, handler, conn)
    }
}
