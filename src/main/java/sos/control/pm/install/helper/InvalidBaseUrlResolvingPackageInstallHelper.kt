/*
 * Wraps a StartingPackageInstallHelper and forwards every call to it unchanged, except
 * installFromUrl, which first passes the download URL through an InvalidBaseUrlResolver. Pending
 * commands, statuses, the install check and file installs go straight to the wrapped helper. The
 * resolver receives InvalidBaseUrlResolver.baseUrl and a reference to the provider's get, so the
 * base download URL is read when the resolver asks for it rather than at construction.
 */
package sos.control.pm.install.helper

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.File
import javax.inject.Provider
import okhttp3.HttpUrl
import sos.extra.invalidbaseurl.InvalidBaseUrlResolver

internal class InvalidBaseUrlResolvingPackageInstallHelper @AssistedInject constructor(
	@Assisted startingHelper: StartingPackageInstallHelper,
	baseDownloadUrlForPmProvider: Provider<HttpUrl>
) : PackageInstallHelper {

	@AssistedFactory
	internal interface Factory {
		operator fun invoke(startingHelper: StartingPackageInstallHelper): InvalidBaseUrlResolvingPackageInstallHelper
	}

	private val startingHelper = startingHelper

	/**
	 * Built once per helper; the provider reference lets it see the current base download URL.
	 */
	private val invalidBaseUrlResolver =
		InvalidBaseUrlResolver(InvalidBaseUrlResolver.baseUrl, baseDownloadUrlForPmProvider::get)

	override suspend fun loadPendingCommands() =
		startingHelper.loadPendingCommands()

	override suspend fun clearPendingCommands() {
		startingHelper.clearPendingCommands()
	}

	override suspend fun canInstallPackage() = startingHelper.canInstallPackage()

	override suspend fun gatherPendingStatuses() = startingHelper.gatherPendingStatuses()

	override suspend fun installFromUrl(
		packageName: String,
		downloadUrl: HttpUrl,
		verifySpec: VerifySpec,
		options: Options
	): Boolean {
		// Only the URL changes; packageName, verifySpec and options are forwarded as given.
		val resolvedDownloadUrl = invalidBaseUrlResolver.resolve(downloadUrl)
		return startingHelper.installFromUrl(packageName, resolvedDownloadUrl, verifySpec, options)
	}

	override suspend fun installFromFile(
		packageName: String,
		file: File,
		verifySpec: VerifySpec,
		options: Options
	): Boolean {
		// A local file has no download URL, so it skips the resolver.
		return startingHelper.installFromFile(packageName, file, verifySpec, options)
	}
}
