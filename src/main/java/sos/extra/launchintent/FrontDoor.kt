/*
 * Resolves and caches the intent that opens this package's launch activity. On devices that report
 * the leanback (TV) feature, it prefers the TV entry.
 */
package sos.extra.launchintent

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import kotlin.LazyThreadSafetyMode

public class FrontDoor(
    private val packageManager: PackageManager,
    private val packageName: String,
) {
    public constructor(context: Context) :
            this(context.packageManager, context.packageName)

    private val launchIntentOrNull: Intent? by lazy(LazyThreadSafetyMode.NONE) {

        val launchIntent: Intent? =
            when {
                // getLeanbackLaunchIntentForPackage exists only from API 21. An app may declare
                // only the regular entry, so that entry is the fallback.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) -> {
                    packageManager.getLeanbackLaunchIntentForPackage(packageName)
                        ?: packageManager.getLaunchIntentForPackage(packageName)
                }
                else -> packageManager.getLaunchIntentForPackage(packageName)
            }
        // NEW_TASK lets the intent start from a non-activity context. A null result is cached as
        // well.
        launchIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }


    /**
     * Returns the same cached Intent on every call, so a caller's changes to it persist. Throws
     * when the package has no launch activity.
     */
    public fun launchIntent(): Intent  =
        launchIntentOrNull
            ?: throw ActivityNotFoundException(packageName)

    /** Other name callers use for [launchIntent]. */
    public fun requireLaunchIntent(): Intent = launchIntent()
}
