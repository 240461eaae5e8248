/*
 * Sends every size read to one delegate, chosen by platform level.
 */
package io.torronix.vendor.philips.rc.internal.pm

import android.content.pm.PackageInstaller
import android.os.Build

/** The public size accessor from API 27, the hidden field before it. */
internal object SessionInfoCompat {
	/**
	 * lazy picks the delegate on first use and keeps it for the life of the process.
	 */
	private val delegate: SessionInfoDelegate by lazy {
		if (Build.VERSION.SDK_INT >= 27) SessionInfoApi27.instance else SessionInfoApi21.instance
	}

	fun getSize(info: PackageInstaller.SessionInfo): Long = delegate.getSize(info)
}
