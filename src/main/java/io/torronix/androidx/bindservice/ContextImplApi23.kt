/*
 * Binds a service by calling the activity manager's bindService directly and passing the op
 * package name along.
 */
package io.torronix.androidx.bindservice

import android.app.ActivityThread
import android.app.IServiceConnection
import android.content.ContentResolver
import android.content.Intent
import android.os.IBinder

object ContextImplApi23 : ContextImplBase() {
    /**
     * The flags are widened to Long to match this overload's parameter type, and ContextImplBase
     * interprets the Int result.
     */
    override fun ActivityThread.doBindService(binder: IBinder?, service: Intent,
                                              resolver: ContentResolver, conn: IServiceConnection,
                                              flags: Int, opPackageName: String, userId: Int) =
            _Internals.getActivityManager().bindService(
                applicationThread, binder, service, service.resolveTypeIfNeeded(resolver),
                conn, flags.toLong(), opPackageName, userId
            )
}
