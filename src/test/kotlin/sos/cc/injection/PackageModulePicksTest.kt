/*
 * Checks which candidate the package module's factories pick for installing, granting runtime
 * permissions, interactive installs and the kickstart operation, by SDK level and by the brand set
 * on ShadowBuild. Every candidate is a Provider that appends its label to a shared list and then
 * throws, so the list shows which candidates a pick consulted and in what order, without any real
 * installer being built. Later labels still appear after an earlier candidate threw, so the picks
 * treat a throwing candidate as unavailable and move on. Each phase clears or copies the list
 * before the next one runs.
 */
package sos.cc.injection

import android.content.Context
import android.os.Build
import dagger.internal.InstanceFactory
import javax.inject.Provider
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import sos.cc.control.pm.install.SystemPackageVerifier
import sos.cc.control.pm.install.UnsafePackageInstaller
import sos.cc.control.pm.install.android.verifier.UnsafeAndroidPackageInstaller
import sos.control.pm.install.PackageInstaller
import sos.control.pm.install.android.AndroidPackageInstaller
import sos.control.pm.install.android.interactive.ApiAwareAndroidPackageInstallerFactory
import sos.control.pm.install.android.interactive.LegacyAndroidPackageInstaller
import sos.control.pm.install.android.interactive.ModernAndroidPackageInstaller
import sos.control.pm.permissions.PackagePermissions
import sos.extra.android.permission.attempt.PermissionGrantAttempts

/** PackageModule's picks by API level and VendorPackageModule's by brand (installers and permissions), through the factories the main graph calls. */
@RunWith(RobolectricTestRunner::class)
class PackageModulePicksTest {

	@Test
	fun deviceOwnerInstallsFromMarshmallowAndTheBrandsInstallerOnItsDevices() {
		val asked = mutableListOf<String>()
		// Throwing right after recording makes the pick fall through to the next candidate, so one
		// call records the whole chain it would try.
		fun installer(name: String) = Provider<PackageInstaller> { asked += name; throw UnsupportedOperationException(name) }
		@Suppress("UNCHECKED_CAST")
		val unsafe = InstanceFactory.create(object : UnsafePackageInstaller.Factory {
			// The unsafe wrapper's verifier accepts every package, so only the candidates' throws
			// decide the outcome.
			override fun get(installer: PackageInstaller) = UnsafePackageInstaller(installer, SystemPackageVerifier { true })
		}) as InstanceFactory<UnsafePackageInstaller.Factory>
		// Candidates go in by position: policy, dm, three brand candidates, runner, then the
		// unsafe wrapper factory.
		val factory = PackageModule_Companion_PackageInstallerFactory(
			installer("policy"), installer("dm"), installer("philips"), installer("xbh"), installer("hisense"), installer("runner"), unsafe,
		)
		ShadowBuild.setBrand("Philips")
		// Every candidate throws, so the combined installer reports that it cannot install.
		assertFalse(runBlocking { factory.get().canInstallPackage() })
		// Only the candidate for the set brand joins the chain, between dm and runner; the other
		// two brand candidates are never asked.
		assertEquals(listOf("policy", "dm", "philips", "runner"), asked)
		asked.clear()
		ShadowBuild.setBrand("Acme")
		// At LOLLIPOP_MR1, with a brand that no candidate matches, policy drops out and only dm
		// and runner are asked.
		atSdk(Build.VERSION_CODES.LOLLIPOP_MR1) { runBlocking { factory.get().canInstallPackage() } }
		assertEquals(listOf("dm", "runner"), asked)
	}

	@Test
	fun androidInstallersTakeDeviceOwnersFromMarshmallowAndVendorPackageModulesOnTheirBrand() {
		val asked = mutableListOf<String>()
		fun installer(name: String) = Provider<AndroidPackageInstaller> { asked += name; throw UnsupportedOperationException(name) }
		val unsafe = object : UnsafeAndroidPackageInstaller.Factory {
			override fun create(installer: AndroidPackageInstaller) = UnsafeAndroidPackageInstaller(installer, SystemPackageVerifier { true })
		}
		// Clears the list, runs one pick and returns a copy, so the next call's clear cannot empty
		// a result that was already returned.
		fun asked() = runBlocking {
			asked.clear()
			// The vendor module turns its five brand candidates into the list that the main pick
			// consults.
			PackageModule_Companion_AndroidPackageInstallerFactory.provide(
				installer("policy"), installer("dm"), installer("runner"), unsafe,
				VendorPackageModule_AndroidPackageInstallerFactory.createPackageInstallers(installer("philips"), installer("xbh"), installer("unfXbh"), installer("hisense"), installer("sharp")),
			).canInstallPackage()
			asked.toList()
		}
		ShadowBuild.setBrand("Acme")
		assertEquals(listOf("policy", "dm", "runner"), asked())
		ShadowBuild.setBrand("hisense")
		// Below Marshmallow policy is skipped, and the matching brand candidate is asked between
		// dm and runner.
		assertEquals(listOf("dm", "hisense", "runner"), atSdk(Build.VERSION_CODES.LOLLIPOP_MR1) { asked() })
	}

	@Test
	fun interactiveInstallsGoThroughASessionFromLollipop() {
		val asked = mutableListOf<String>()
		// The session provider is a dagger.internal.Provider and the legacy one a javax Provider;
		// both throw, so each call is wrapped in runCatching and only the recorded label matters.
		val factory = ApiAwareAndroidPackageInstallerFactory(
			dagger.internal.Provider<ModernAndroidPackageInstaller> { asked += "session"; throw UnsupportedOperationException() },
			Provider<LegacyAndroidPackageInstaller> { asked += "legacy"; throw UnsupportedOperationException() },
		)
		runCatching { PackageModule_Companion_InteractivePackageInstallerFactory.provide(factory) }
		atSdk(Build.VERSION_CODES.KITKAT) { runCatching { PackageModule_Companion_InteractivePackageInstallerFactory.provide(factory) } }
		// The default SDK consults the session provider and KITKAT the legacy one, each exactly
		// once.
		assertEquals(listOf("session", "legacy"), asked)
	}

	@Test
	fun deviceOwnerGrantsPermissionsFromMarshmallowAndXbhOverItsMiddleware() {
		val asked = mutableListOf<String>()
		fun granter(name: String) = dagger.internal.Provider<PackagePermissions> { asked += name; throw UnsupportedOperationException(name) }
		// Grant attempts never emit and sending one does nothing, so the granters alone decide the
		// pick's result.
		val attempts = object : PermissionGrantAttempts {
			override val grantAttempts = emptyFlow<Unit>()
			override fun sendGrantAttempt() {}
		}
		fun asked() = runBlocking {
			asked.clear()
			PackageModule_Companion_PackagePermissionsFactory.provide(granter("android"), granter("deviceOwner"), granter("dm"), granter("runner"), attempts,
				VendorPackageModule_PackagePermissionsFactory.createPackagePermissions(granter("xbh"))).canGrantRuntime()
			asked.toList()
		}
		// At the default SDK the order is android, deviceOwner, dm, runner, and xbh is not asked.
		assertEquals(listOf("android", "deviceOwner", "dm", "runner"), asked())
		// At LOLLIPOP_MR1 deviceOwner drops out and the rest keep their order.
		assertEquals(listOf("android", "dm", "runner"), atSdk(Build.VERSION_CODES.LOLLIPOP_MR1) { asked() })
		// Inside onXbh the xbh granter is asked last, after runner.
		onXbh { assertEquals(listOf("android", "deviceOwner", "dm", "runner", "xbh"), asked()) }
	}

	@Test
	fun kickstartStartsSosServiceInTheForegroundFromOreo() {
		@Suppress("UNCHECKED_CAST")
		val factory = PackageModule_Companion_OperationFactory(InstanceFactory.create(RuntimeEnvironment.getApplication()) as InstanceFactory<Context>)
		// The result is a PendingIntent whose shadow marks it as starting a foreground service at
		// the default SDK.
		assertTrue(shadowOf(factory.get()).isForegroundServiceIntent)
		val legacy = atSdk(Build.VERSION_CODES.N_MR1) { shadowOf(factory.get()) }
		// At N_MR1 the same factory gives a plain service intent, not a foreground one.
		assertTrue(legacy.isServiceIntent && !legacy.isForegroundServiceIntent)
	}
}
