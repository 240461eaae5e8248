/*
 * Performs a synchronous package uninstall through the platform. At class load it picks a
 * delegate: the PackageInstaller-based one on API 21 and later, or the hidden deletePackage call
 * on older releases. Both delegates block the calling thread until the platform reports a result
 * code, so they must run off the main thread. canUninstall gates the operation by API level and
 * caller identity.
 */
package sos.control.pm.uninstall.android

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.os.Build.VERSION.SDK_INT
import android.os.Process
import android.os.Process.myUid

import java.util.concurrent.LinkedBlockingQueue

import kotlin.use

import sos.extra.android.hidden.content.pm.deletePackage
import sos.extra.android.permission.PermissionX
import sos.extra.localintentreceiver.LocalIntentReceivers

class BlockingAndroidPackageUninstaller(
	val context: Context,
	val packageManager: PackageManager,
	val devicePolicyManager: DevicePolicyManager,
) {

	/**
	 * The rules depend on the API level. On API 25 and 26, only root, system or shell uids
	 * qualify. API 27 also accepts the MANAGE_PROFILE_AND_DEVICE_OWNERS permission. API 28 and
	 * later also accept a device-owner app. Below 25, true is returned with no check.
	 */
	fun canUninstall(): Boolean = when {
		SDK_INT >= 28 -> isSystemUid() ||
			PermissionX.checkSelfPermission(context, "android.permission.MANAGE_PROFILE_AND_DEVICE_OWNERS") ||
			devicePolicyManager.isDeviceOwnerApp(context.packageName)
		SDK_INT >= 27 -> isSystemUid() ||
			PermissionX.checkSelfPermission(context, "android.permission.MANAGE_PROFILE_AND_DEVICE_OWNERS")
		SDK_INT >= 25 -> isSystemUid()
		else -> true
	}

	fun interface Delegate {
		fun uninstall(context: Context, packageManager: PackageManager, packageName: String): Int
	}

	companion object {

		private fun isSystemUid(): Boolean {
			val uid = myUid()
			// 0 is the root uid.
			return uid == 0 || uid == Process.SYSTEM_UID || uid == Process.SHELL_UID
		}

		val delegate: Delegate = if (SDK_INT >= 21) {
			Modern()
		} else {
			Legacy()
		}
	}

	class Modern : Delegate {
		override fun uninstall(
			context: Context,
			packageManager: PackageManager,
			packageName: String,
		): Int {
			val packageInstaller = packageManager.packageInstaller
			val statusReceiver = LocalIntentReceivers.create(context)
			// use closes the receiver even if uninstall or receive throws.
			statusReceiver.use {
				packageInstaller.uninstall(packageName, statusReceiver.getIntentSender())
				val intent = statusReceiver.receive()
				// Reads the legacy integer status, defaulting to 0 when the extra is absent.
				return intent.data!!.getIntExtra(PackageInstaller.EXTRA_LEGACY_STATUS, 0)
			}
		}
	}

	class Legacy : Delegate {
		override fun uninstall(
			context: Context,
			packageManager: PackageManager,
			packageName: String,
		): Int {
			// A capacity-one queue carries either the callback's return code or an exception
			// thrown synchronously by deletePackage. Either way offer succeeds without blocking.
			val q = LinkedBlockingQueue<Result<Int>>(1)
			try {
				packageManager.deletePackage(packageName) { _, returnCode ->
					q.offer(Result.success(returnCode))
				}
			} catch (e: Throwable) {
				q.offer(Result.failure(e))
			}
			// take blocks until a result arrives, and an interrupt is wrapped in RuntimeException.
			// getOrThrow then rethrows any exception captured from deletePackage.
			return try {
				q.take()
			} catch (e: InterruptedException) {
				throw RuntimeException(e)
			}.getOrThrow()
		}
	}
}
