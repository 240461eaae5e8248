/*
 * Looks for WebView APK archives directly inside the directories of the storage volumes and
 * installs the newest acceptable one through the package installer. perform switches to the
 * default dispatcher and runs the work inside a MultiProcessCoordinator, built from a file under
 * the no-backup directory and the shared UpdateWebViewLock mutex. performImpl gets a candidate
 * from loadBestPackageFromStorageOrNull, which weighs it against the current provider and any
 * installed copy of that package. It then installs the candidate, and a failed install throws.
 */
package sos.agenda.cc.webview.update

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.storage.StorageManager
import android.util.AndroidRuntimeException
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import androidx.webkit.WebViewCompat
import dev.zacsweers.metro.Inject
import io.torronix.cc.R
import io.torronix.webkit.WebViewProviderInstaller
import java.io.File
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import sos.agenda.interactive.FalseActivityResultContract
import sos.agenda.interactive.SilentInteractiveAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.control.pm.install.PackageInstaller
import sos.extra.android.hidden.os.storage.StorageManagerH
import timber.log.Timber

@Inject
class OfflineUpdateWebViewAgenda(
	private val context: Context, private val packageManager: PackageManager,
	private val storageManager: StorageManager, private val installer: PackageInstaller,
) : SilentInteractiveAgenda
{
	val timeout: Duration
		get() = 2.minutes

	override fun resultContract(): ActivityResultContract<*, *> = FalseActivityResultContract

	override fun describe(activity: InteractiveSetupActivity): String =
		activity.getString(R.string.agenda_message_updating_webview)

	override suspend fun perform(args: Bundle?): Boolean = withContext(Dispatchers.Default) {
		MultiProcessCoordinator(
			File(ContextCompat.getNoBackupFilesDir(context), "sos.agenda.cc.webview.update"),
			UpdateWebViewLock.mutex
		).withLock { performImpl() }
	}


	// The agenda is eligible only when the installer reports that it can install packages.
	override suspend fun isEligible(args: Bundle?): Boolean =
		installer.canInstallPackage()

	private suspend fun performImpl(): Boolean {
		// A null result means no archive qualified, so the agenda reports false without installing
		// anything.
		val webView = loadBestPackageFromStorageOrNull() ?: return false

		logger.d { "Attempting to pre-install ${webView.packageName}@${webView.versionCode}..." }
		installPackage(webView)
		logger.d { "WebView has been pre-installed. You may need to restart the app." }

		return true
	}

	private suspend fun installPackage(webView: PackageInfo) {
		// sourceDir points at the archive on the volume, because loadPackageArchive overwrote it.
		// A failed result makes check throw IllegalStateException, which propagates out of
		// perform.
		installer.installPackage(File(webView.applicationInfo!!.sourceDir)).let {
			check(it.isSuccess) { "Installation failed: $it" }
		}
	}

	private suspend fun loadBestPackageFromStorageOrNull(): PackageInfo? {
		// Without the provider installer only an update of the current WebView package can be used.
		var anyProviderAllowed = true
		// If the provider installer throws AndroidRuntimeException, the current package comes from
		// WebViewCompat instead, and only archives with that same package name are accepted.
		val currentWebView = try {
			WebViewProviderInstaller.getCurrentProviderPackage(context)
		} catch (ex: AndroidRuntimeException) {
			anyProviderAllowed = false
			WebViewCompat.getCurrentWebViewPackage(context)
		}
		val candidateWebViews = loadPackagesFromStorage()
		// Candidates are sorted by versionCode in descending order, so the first match is the
		// newest; with archives at 500 and 600, 600 is picked.
		val newerWebView =
			if (anyProviderAllowed) candidateWebViews.firstOrNull()
			else candidateWebViews.firstOrNull { it.packageName == currentWebView?.packageName }

		if (newerWebView == null) {
			// No candidate matches the current WebView package.
			candidateWebViews.forEach { webViewPackage ->
				logger.w { "Ignoring ${webViewPackage.packageName}@${webViewPackage.versionCode} that is not allowed." }
			}

			return null
		}

		// With the current package at 500, a candidate at 600 continues here, while one at 500
		// falls through to the ignore log below. A null current package accepts any candidate.
		if (currentWebView == null || currentWebView.versionCode < newerWebView.versionCode) {
			if (newerWebView.packageName != currentWebView?.packageName) {
				// Another provider package may already be installed in the same or a newer version.
				val installedWebView = runCatching {
					// getPackageInfo throws when the package is not installed; runCatching turns
					// that into null, and the candidate is accepted.
					packageManager.getPackageInfo(newerWebView.packageName, 0)
				}.getOrNull()
				if (installedWebView != null && installedWebView.versionCode >= newerWebView.versionCode) {
					logger.d { "Ignoring ${newerWebView.packageName}@${newerWebView.versionCode} that is not newer than ${installedWebView.packageName}@${installedWebView.versionCode}." }
					return null
				}
			}
			return newerWebView
		}

		logger.d { "Ignoring ${newerWebView.packageName}@${newerWebView.versionCode} that is not newer than ${currentWebView.packageName}@${currentWebView.versionCode}." }
		return null
	}

	// Only files directly in each volume directory whose names end in .apk (any case) are
	// considered. Volumes without a directory, or whose listFiles returns null, are skipped.
	// Archives are parsed concurrently on the IO dispatcher, and failed or null parses are
	// dropped.
	private suspend fun loadPackagesFromStorage(): List<PackageInfo> = withContext(Dispatchers.IO) {
		StorageManagerH.getVolumes(storageManager).asSequence()
			.mapNotNull { it.directory }
			.map { it.listFiles() }
			.mapNotNull { files -> files?.filter { it.name.endsWith(".apk", ignoreCase = true) } }
			.flatMap { it }
			.toList()
			.map { file -> async { loadPackageArchive(file) } }
			.awaitAll()
			.asSequence()
			.mapNotNull { it.getOrNull() }
			.sortedByDescending { it.versionCode }
			.toList()
			.also {
				if (it.isNotEmpty()) {
					logger.d {
						"Found WebView packages:\n" +
							it.joinToString("\n") { packageInfo -> "${packageInfo.packageName}@${packageInfo.versionCode}" }
					}
				}
			}
	}

	// Exceptions from parsing or verification are caught by runCatching, so a rejected archive
	// becomes a failure and is filtered out upstream. A null archive info becomes a successful
	// null and is also dropped. sourceDir is set to the file path so that later install and
	// verification read this archive.
	private fun loadPackageArchive(file: File) = runCatching {
		packageManager.getPackageArchiveInfo(
			file.path,
			PackageManager.GET_SHARED_LIBRARY_FILES or PackageManager.GET_META_DATA or PackageManager.GET_SIGNATURES
		)?.also { packageInfo ->
			packageInfo.applicationInfo!!.sourceDir = file.absolutePath
			// Releases before Android 7.0 are checked for the native library file directly.
			if (Build.VERSION.SDK_INT in 21 until 24) WebViewPackageVerifier.checkNativeLibraries(
				File(packageInfo.applicationInfo!!.sourceDir), "libwebviewchromium.so"
			) else WebViewPackageVerifier.verifyWebViewLibrary(packageInfo.applicationInfo!!)
		}
	}

	private companion object {
		/**
		 * Every log line in this agenda uses the "UpdateWebView" tag.
		 */
		val logger = Timber.tagged("UpdateWebView")
	}
}
