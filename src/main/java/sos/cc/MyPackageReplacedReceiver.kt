/*
 * Reopens the app's front door after the app is updated, if the build is debuggable or the update
 * aftermath asks for the UI. The work runs in a global coroutine while goAsync keeps the broadcast
 * open. The pending result is finished on every path, failures included.
 */
package sos.cc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_MY_PACKAGE_REPLACED
import android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
import android.os.SystemClock

import dagger.android.AndroidInjection

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import sos.cc.ui.update.common.AppUpdateAftermath
import sos.extra.launchintent.FrontDoor

import timber.log.Timber

class MyPackageReplacedReceiver : BroadcastReceiver() {

    @Inject lateinit var aftermath: AppUpdateAftermath

    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("${SystemClock.elapsedRealtime()} ms: $intent")
        // Must run before aftermath is read, since the lateinit field would throw if accessed
        // first.
        AndroidInjection.inject(this, context)
        when (intent.action) {
            ACTION_MY_PACKAGE_REPLACED -> {
                // Lets onReceive return while the coroutine runs; the system holds the broadcast
                // open until finish is called.
                val result = goAsync()
                GlobalScope.launch {
                    try {
                        val debuggable = (context.applicationInfo.flags and FLAG_DEBUGGABLE) != 0
                        // Always consumed, so the flag is cleared even on debuggable builds.
                        val showUi = aftermath.consumeShowUiAfterRestartAsync().await()
                        // A release build with no pending flag launches nothing, for example.
                        if (debuggable || showUi)
                            FrontDoor(context).launchIntent().let(context::startActivity)
                    } finally {
                        result.finish()
                    }
                }
            }
        }
    }
}
