/*
 * Serves the installed-package list to other processes through the IPackageList binder, and only
 * to callers that hold the READ_PACKAGES permission. getPackages reads the current list from the
 * provider and turns each package into a Bundle. Registered listeners get only a signal that the
 * list changed, with no data, so they call getPackages again to read it. These signals come from
 * one shared flow, which watches the package list only while at least one listener is subscribed.
 */
package sos.info.packages.aidl

import android.os.Bundle
import android.os.DeadObjectException
import android.os.Parcel

import androidx.lifecycle.LifecycleCoroutineScope

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker

import sos.info.packages.PackageList

import javax.inject.Provider as JavaxFunction0Provider

internal class PackageListServiceDelegate(
	private val permissionChecker: PermissionChecker,
	lifecycleScope: LifecycleCoroutineScope,
	private val packageListProvider: JavaxFunction0Provider<PackageList>,
) {
	// Emits once each time the list of installed packages changes.
	private val packagesFlow: SharedFlow<Unit> by lazy {
		// Mapping to Unit drops the list itself, and lazy waits to look up the provider until the
		// first listener registers.
		packageListProvider.get().installedPackagesFlow
			.map { }
			.shareIn(lifecycleScope, SharingStarted.WhileSubscribed())
	}

	private val callbacks = RegisteredCallbacks<IPackageListListener>(lifecycleScope)

	internal val binder = object : IPackageList.Stub() {

		override fun getPackages() = runOnMainContext(EmptyCoroutineContext) {
			packageListProvider.get().let { packageList ->
				val androidPackages = packageList.installedPackagesFlow.first()
				// Each entry holds the package name, version code and version name, the APK hash
				// as raw bytes, and the names of the flag enums.
				Bundle().also { bundle ->
					bundle.putParcelableArrayList(
						"packages",
						ArrayList(androidPackages.map { androidPackage ->
							Bundle().also { bundle ->
								bundle.putString("packageName", androidPackage.packageName)
								bundle.putLong("versionCode", androidPackage.versionCode)
								bundle.putString("versionName", androidPackage.versionName)
								bundle.putByteArray("apkSha256", androidPackage.apkSha256.toByteArray())
								bundle.putStringArray(
									"flags",
									androidPackage.flags.map { flag -> flag.name }.toTypedArray()
								)
							}
						})
					)
				}
			}

		}

		override fun canGetPackages(): Boolean = true

		override fun registerListener(cb: IPackageListListener) {
			callbacks.register(cb, packagesFlow) { listener, _ ->
				try {
					// A listener whose process has died is skipped without an error.
					listener.onPackagesChanged()
				} catch (_: DeadObjectException) {
				}
			}
		}

		override fun unregisterListener(cb: IPackageListListener) {
			try {
				callbacks.unregister(cb)
			} catch (_: DeadObjectException) {
			}
		}

		override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
			// Every incoming transaction, including the version query, is checked before it is
			// dispatched, and a caller without the permission gets a SecurityException.
			if (permissionChecker.checkPermission("io.torronix.cc.permission.READ_PACKAGES") == PermissionChecker.Result.GRANTED) {
				return super.onTransact(code, data, reply, flags)
			}
			throw SecurityException(
				"Neither user ${permissionChecker.callingUid()} nor current process has io.torronix.cc.permission.READ_PACKAGES."
			)
		}

		override fun getInterfaceVersion(): Int = 1

	}
}
