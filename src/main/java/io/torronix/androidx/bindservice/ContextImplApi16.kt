package io.torronix.androidx.bindservice

import android.app.ActivityThread
import android.app.IServiceConnection
import android.content.ContentResolver
import android.content.Intent
import android.os.IBinder

/**
 * Binds through the activity manager directly. This bindService form takes no calling package, so
 * opPackageName is ignored.
 */
object ContextImplApi16 : ContextImplBase() {
    override fun ActivityThread.doBindService(binder: IBinder?, service: Intent,
                                              resolver: ContentResolver, conn: IServiceConnection,
                                              flags: Int, opPackageName: String, userId: Int) =
            _Internals.getActivityManager().bindService(
                applicationThread, binder, service,
                service.resolveTypeIfNeeded(resolver), conn, flags, userId
            )
}
