/*
 * Binds a service on older platforms by calling the activity manager's seven-argument bindService
 * form through reflection. ContextImplBase supplies the token, dispatcher and user id, and it
 * interprets the Int result.
 */
package io.torronix.androidx.bindservice

import android.app.ActivityThread
import android.app.IActivityManager
import android.app.IApplicationThread
import android.app.IServiceConnection
import android.content.ContentResolver
import android.content.Intent
import android.os.IBinder

object ContextImplApi16 : ContextImplBase() {
    /**
     * The reflected form has no op package name parameter, so opPackageName is not passed on. The
     * boxed Integer result is cast back to Int, and ContextImplBase treats a negative value as
     * denial.
     */
    override fun ActivityThread.doBindService(binder: IBinder?, service: Intent,
                                              resolver: ContentResolver, conn: IServiceConnection,
                                              flags: Int, opPackageName: String, userId: Int) =
            // This form is gone from today's activity manager interface, so it is found by name.
            IActivityManager::class.java.getMethod(
                "bindService", IApplicationThread::class.java, IBinder::class.java, Intent::class.java,
                String::class.java, IServiceConnection::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            ).invoke(
                _Internals.getActivityManager(), applicationThread, binder, service,
                service.resolveTypeIfNeeded(resolver), conn, flags, userId
            ) as Int
}
