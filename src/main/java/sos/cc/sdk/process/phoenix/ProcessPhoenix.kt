/*
 * Restarts a target in a new process. The activity reads an intent from its extras and starts it
 * as an activity, or as a service if no activity resolves. It then finishes and kills its own
 * process. On API 26 and up the override starts the service in the foreground, and below that it
 * uses a plain start.
 */
package sos.cc.sdk.process.phoenix

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import kotlin.system.exitProcess

/**
 * Starts the restart intent as an activity or a foreground service, then kills the current process.
 */
public class ProcessPhoenix : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is absent, `!!` throws before anything is started.
        val intent: Intent = this.intent.getParcelableExtra("phoenix_restart_intent")!!
        val packageManager = packageManager
        // If neither an activity nor a service resolves, the exception is thrown before the
        // process is killed.
        if (packageManager.resolveActivity(intent, 0) != null) startActivity(intent) else if (packageManager.resolveService(
                intent,
                0
            ) != null
        ) startForegroundService(intent) else throw IllegalStateException("Unable to resolve intent: $intent")
        finish()
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    override fun startForegroundService(service: Intent)
            : ComponentName? = if (Build.VERSION.SDK_INT >= 26)
        super.startForegroundService(service)
    else startService(service)

    companion object
}
