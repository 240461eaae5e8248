/*
 * Bound service that hands every client the same plain Binder.
 */
package sos.cc.app.setup

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class SetupKeepAliveService : Service() {

    override fun onBind(intent: Intent): IBinder = binder

    /**
     * Created at construction, so it already exists when the system calls onBind.
     */
    val binder = Binder()
}
