/*
 * Exposes device remote-control actions behind a feature check. The supported set is found once by
 * asking the package manager which broadcast receivers answer each action intent, and each
 * operation requires its feature first. The factory builds the screenshot and package-install
 * helpers lazily. Calls block through runBlocking, so they must run off the main thread. Timeouts
 * are passed down as whole milliseconds.
 */
package io.torronix.vendor.philips.rc

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.util.Log
import io.torronix.vendor.philips.rc.internal.PrcPackageInstaller
import io.torronix.vendor.philips.rc.internal.PrcScreenshooter
import io.torronix.vendor.philips.rc.internal.requireWorldReadable
import io.torronix.vendor.philips.rc.internal.assertNotMainThread
import io.torronix.vendor.philips.rc.internal.changeAdminPwdIntent
import io.torronix.vendor.philips.rc.internal.ethernetIntent
import io.torronix.vendor.philips.rc.internal.launchAdminIntent
import io.torronix.vendor.philips.rc.internal.rebootIntent
import io.torronix.vendor.philips.rc.internal.setDateTimeIntent
import io.torronix.vendor.philips.rc.internal.setTimezoneIntent
import io.torronix.vendor.philips.rc.internal.takeScreenshotIntent
import io.torronix.vendor.philips.rc.internal.updateApkIntent
import io.torronix.vendor.philips.rc.internal.updateFwIntent
import io.torronix.vendor.philips.rc.internal.pm.PackageInstallObserverApi19
import io.torronix.vendor.philips.rc.internal.pm.PackageInstallObserverApi24
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.runBlocking

class PhilipsRemoteControl internal constructor(
	val context: Context,
	private val packageManager: PackageManager,
	private val packageInstallerLazy: Lazy<PrcPackageInstaller>,
	private val screenshooterLazy: Lazy<PrcScreenshooter>
) {
	/**
	 * Computed on first access and then cached. LazyThreadSafetyMode.NONE means the first access
	 * must not race across threads.
	 */
	private val supportedFeatures by lazy(LazyThreadSafetyMode.NONE) {
		assertNotMainThread()
		listOf(
			resolveFeature(rebootIntent, Feature.REBOOT),
			resolveFeature(updateApkIntent, Feature.INSTALL_PACKAGE),
			resolveFeature(takeScreenshotIntent, Feature.SCREENSHOT),
			resolveFeature(updateFwIntent, Feature.UPDATE_SYSTEM),
			resolveFeature(changeAdminPwdIntent, Feature.CHANGE_ADMIN_PASSWORD),
			resolveFeature(launchAdminIntent, Feature.LAUNCH_ADMIN),
			resolveFeature(ethernetIntent, Feature.ETHERNET),
			// SET_DISPLAY_ORIENTATION is supported only on the BDL3650Q
			if (Build.BRAND == "PHILIPS" && Build.MODEL == "BDL3650Q") Feature.SET_DISPLAY_ORIENTATION else null,
			resolveFeature(setTimezoneIntent, Feature.SET_TIMEZONE),
			resolveFeature(setDateTimeIntent, Feature.SET_DATE_TIME)
		).filterNotNull()
	}

	/** Ensure calling code checks used feature availability first. */
	fun requireFeature(feature: Feature) {
		if (!isSupported(feature))
			throw UnsupportedOperationException("$feature")
	}

	/** Takes a screenshot and returns its contents. */
	fun takeScreenshot(timeout: Timeout = defaultTimeout): InputStream {
		assertNotMainThread()
		requireFeature(Feature.SCREENSHOT)
		// Blocks the calling thread until the screenshooter returns. The first call also creates
		// the screenshooter, which can throw SecurityException for apps targeting Android Q.
		return runBlocking {
			screenshooterLazy.value.takeScreenshot(timeout.duration.inWholeMilliseconds)
		}
	}

	/** Tries to install or update given APK file, must be world-readable.
	 *
	 * @returns the result reported by the package installer. */
	fun installPackage(file: File, timeout: Timeout): Boolean {
		assertNotMainThread()
		requireFeature(Feature.INSTALL_PACKAGE)
		// Checked before the installer is created or any blocking starts.
		file.requireWorldReadable()
		return runBlocking {
			packageInstallerLazy.value.installPackage(file, timeout.duration.inWholeMilliseconds)
		}
	}


	fun isSupported(feature: Feature) = supportedFeatures.contains(feature)

	/**
	 * Yields the feature only when at least one receiver answers the intent. A null or empty
	 * result gives null, which filterNotNull drops.
	 */
	private fun resolveFeature(intent: Intent, feature: Feature) =
		packageManager.queryBroadcastReceivers(intent, 0)?.takeIf { it.isNotEmpty() }?.let { feature }

	companion object {
		/**
		 * Ten seconds, used only by takeScreenshot when no timeout is passed.
		 */
		private val defaultTimeout = Timeout(10, TimeUnit.SECONDS)
		val systemChangeLongTimeout = Timeout(1, TimeUnit.MINUTES)

		/** Creates a client bound to the application context of [context]. */
		fun from(context: Context): PhilipsRemoteControl {
			// Everything below uses the application context, so the client never holds on to the
			// context passed in.
			val appContext = context.applicationContext
			val packageManager = appContext.packageManager
			return PhilipsRemoteControl(
				appContext,
				packageManager,
				lazy(LazyThreadSafetyMode.NONE) {
					// The install observer is chosen by API level: N and later use the platform
					// PackageInstaller, and older versions use a context-based observer.
					PrcPackageInstaller(
						appContext,
						packageManager,
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
							PackageInstallObserverApi24(appContext.packageManager.packageInstaller)
						else
							PackageInstallObserverApi19(appContext)
					)
				},
				lazy(LazyThreadSafetyMode.NONE) {
					// Fails only when the device runs Q or later and the app also targets Q or
					// later. Otherwise it logs a warning and continues.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
						appContext.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q
					)
						throw SecurityException("Taking screenshots is not supported on Android Q.")
					Log.w("PhilipsRemoteControl", "Taking screenshots will not be supported on Android Q.")
					// Throws SecurityException unless the caller or this app holds
					// WRITE_EXTERNAL_STORAGE, because the directory below lives in public external
					// storage.
					appContext.enforceCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, null)
					// Resolves Temp/<package>/io.torronix.philips.rc.client/Screenshots and
					// creates it if missing; the mkdirs result is ignored.
					PrcScreenshooter(appContext) {
						@Suppress("DEPRECATION")
						Environment.getExternalStoragePublicDirectory("Temp")
							.resolve(appContext.packageName)
							.resolve("io.torronix.philips.rc.client")
							.resolve("Screenshots")
							.also { it.mkdirs() }
					}
				})
		}
	}
}
