/*
 * Registers a fake DM platform package whose provider answers the installer's calls, plus the
 * app's FileProvider, then runs the graph's package installer on a small file. The installer must
 * report success and hand the platform a content URI under the app's own file authority rather
 * than a file path. It must also have written 0 to the package verifier setting.
 */
package sos.control.pm.install.dm

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.app.main.MainProcessComponentImpl

/** The device graph's installers (the package-install command's) install through a DM platform that lets this app in, with the package verifier off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class DmPackageInstallTest {

	/** The DM platform's API as far as installing goes: this app is let in and every install succeeds. */
	class Platform : ContentProvider() {
		/**
		 * Answers through the return key of a fresh Bundle. pm.install_package keeps its argument
		 * in installed for the assertions, and any method not listed throws.
		 */
		override fun call(method: String, arg: String?, extras: Bundle?) = Bundle().apply {
			when (method) {
				"dm.whitelist.has_access" -> putBoolean("return", true)
				"api.version.get" -> putInt("return", 4)
				"app.version_code.get" -> putInt("return", 20000)
				"pm.install_package" -> { installed = arg; putInt("return", 1) }
				else -> throw IllegalArgumentException("Unrecognized method: $method")
			}
		}
		override fun onCreate() = true
		override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
		override fun getType(uri: Uri) = null
		override fun insert(uri: Uri, values: ContentValues?) = null
		override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
		override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
	}

	@Test
	fun installsThroughTheDmPlatform() = runBlocking {
		val application = SosApplication2()
		val base = RuntimeEnvironment.getApplication()
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", base.baseContext)
		val authority = "io.torronix.dm.platform.api"
		// Declares the platform package and its provider in the shadow package manager, so a
		// lookup of the authority finds an installed package and not only a registered provider.
		shadowOf(base.packageManager).installPackage(PackageInfo().apply {
			packageName = "io.torronix.dm.platform"
			providers = arrayOf(ProviderInfo().apply { this.authority = authority; name = Platform::class.java.name; packageName = "io.torronix.dm.platform" })
		})
		// create(authority) registers the provider with the content resolver under that authority,
		// so the installer's calls reach Platform.
		Robolectric.buildContentProvider(Platform::class.java).create(authority)
		// grantUriPermissions is set so the content URI handed to the platform can carry a grant
		// to another package.
		Robolectric.buildContentProvider(FileProvider::class.java).create(ProviderInfo().apply {
			this.authority = "${base.packageName}.dm.files"; name = FileProvider::class.java.name; packageName = base.packageName; grantUriPermissions = true
		})
		// Three bytes are enough because Platform never reads the file.
		val apk = File(base.cacheDir, "app.apk").apply { writeBytes(byteArrayOf(1, 2, 3)) }

		val status = MainProcessComponentImpl(application).deviceGraph.packageInstallerProvider.get().installPackage(apk)

		assertTrue(status.isSuccess)
		assertTrue(installed!!.startsWith("content://${base.packageName}.dm.files/"))
		// Reading with a default of 1 makes the assertion fail if the installer never wrote the
		// setting.
		assertEquals(0, Settings.Global.getInt(base.contentResolver, "package_verifier_enable", 1))
	}

	private companion object {
		@Volatile var installed: String? = null
	}
}
