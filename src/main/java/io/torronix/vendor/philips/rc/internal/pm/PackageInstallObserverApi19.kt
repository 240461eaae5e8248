/*
 * Detects installs through package-added broadcasts, receiving them on the background thread's
 * looper only while the base class has keys pending.
 */
package io.torronix.vendor.philips.rc.internal.pm

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import io.torronix.vendor.philips.rc.internal.backgroundThread

@TargetApi(19)
class PackageInstallObserverApi19(val context: Context) : PackageInstallObserver() {
    /**
     * The handler is lazy, so the background looper is first touched on register.
     */
    private val handler: Handler by lazy {
        Handler(backgroundThread.value.looper)
    }
    private val packageUpdateReceiver = PackageUpdateReceiver(this)

    override fun register() {
        context.registerReceiver(
            packageUpdateReceiver,
            IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply {
                // Package broadcasts carry a package: URI, and a filter without this scheme would
                // match none of them.
                addDataScheme("package")
            },
            null,
            handler,
        )
    }

    override fun unregister() {
        context.unregisterReceiver(packageUpdateReceiver)
    }
}
