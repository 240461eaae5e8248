/*
 * Contract for the per-level size readers that SessionInfoCompat chooses between.
 */
package io.torronix.vendor.philips.rc.internal.pm

import android.content.pm.PackageInstaller

/** Reads a session's size in bytes, as far as the platform lets this app. */
internal interface SessionInfoDelegate {
	fun getSize(info: PackageInstaller.SessionInfo): Long
}
