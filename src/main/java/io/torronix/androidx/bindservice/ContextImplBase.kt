/*
 * Binds a service at the activity-manager level for subclasses that differ only in how they call
 * the manager. bindService2 supplies the calling user id. bindServiceImpl then builds a dispatcher
 * for the connection and Handler, checks the intent, settles the flags, prepares the intent and
 * calls doBindService. The returned code becomes a Boolean or a SecurityException.
 */
package io.torronix.androidx.bindservice

import android.app.ActivityThread
import android.app.IServiceConnection
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Process
import android.os.RemoteException

abstract class ContextImplBase : ContextImpl {

    /**
     * Subclasses return the manager's raw code, where a negative value is treated as denial and
     * zero as not bound.
     */
    protected abstract fun ActivityThread.doBindService(
            binder: IBinder?,
            service: Intent,
            resolver: ContentResolver,
            conn: IServiceConnection,
            flags: Int,
            opPackageName: String,
            userId: Int
    ): Int

    override fun bindService2(context: Context, intent: Intent, flags: Int, handler: Handler, conn: ServiceConnection): Boolean {
        _Internals.warnSystemProcessCall()
        // UserHandle.hashCode() yields the user id.
        return bindServiceImpl(context, intent, conn, flags, handler, Process.myUserHandle().hashCode())
    }

    private fun bindServiceImpl(
            context: Context,
            intent: Intent, conn: ServiceConnection,
            flags: Int, handler: Handler?, userId: Int
    ): Boolean {
        // The dispatcher wraps conn so its callbacks run on handler, and it is the object actually
        // passed to the manager.
        val dispatcher = with(_Internals) { context.getLoadedApk() }
            .getServiceDispatcher(conn, context, handler, flags.toLong())

        _Internals.checkExplicitService(context, intent)
        try {
            val token = with(_Internals) { context.getActivityToken() }
            val finalFlags = when {
                // Flags pass through unchanged unless there is no activity token, BIND_AUTO_CREATE
                // is absent and the app targets below 14. For example, flags 0 from a non-activity
                // context of a target-13 app become BIND_WAIVE_PRIORITY.
                token != null || (flags and Context.BIND_AUTO_CREATE) != 0 -> flags
                context.applicationInfo.targetSdkVersion < 14 -> flags or Context.BIND_WAIVE_PRIORITY
                else -> flags
            }
            // The intent is prepared before it leaves this process in the manager call.
            with(_Internals) { intent.prepareIntentForLeave(context) }
            val service = context.contentResolver.run {
                val thread = with(_Internals) { context.getActivityThread() }
                val opPackageName = ContextCompat.getOpPackageName(context)
                thread.doBindService(token, intent, this,
                    dispatcher, finalFlags, opPackageName, userId)
            }
            val res = service
            if (res < 0) {
                throw SecurityException("Not allowed to bind to service $intent")
            }
            return res != 0
        } catch (e: RemoteException) {
            // No return follows this call, so it must never return normally for the function to
            // compile.
            _Internals.rethrowFromSystemServer(e)
        }
    }
}
