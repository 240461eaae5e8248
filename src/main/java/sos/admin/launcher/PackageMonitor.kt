/*
 * Reduces every matched package broadcast to one callback, with no detail of which package or
 * action. The two filters are kept apart because a filter with a data scheme only matches intents
 * that carry data. The external-storage broadcasts carry none, so they need their own filter.
 */
package sos.admin.launcher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler

/**
 * Receives package changes for as long as it is registered. The registrar records the context
 * and handler it registered with, so it can unregister once and only once.
 */
abstract class PackageMonitor : BroadcastReceiver() {

    var registeredContext: Context? = null

    var registeredHandler: Handler? = null

    /**
     * The intent is never examined, so duplicate or unrelated matches still call through.
     */
    override fun onReceive(context: Context, intent: Intent) {
        onSomePackagesChanged()
    }

    /** Called for each package broadcast; does nothing unless overridden. */
    open fun onSomePackagesChanged() {}

    companion object {
        /** Packages added, removed, changed or replaced (these carry a package: URI). */
        val packageFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addAction(Intent.ACTION_PACKAGE_CHANGED)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            addDataScheme("package")
        }

        /** Package broadcasts without data: apps on external storage come and go. */
        val nonDataFilter = IntentFilter().apply {
            addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE)
            addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE)
        }
    }
}
