package sos.cc.api

import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Binder
import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBinder
import sos.assignment.DeviceAssignmentSnapshot
import sos.assignment.Tag
import sos.assignment.datastore.DataStoreDeviceAssignment
import sos.cc.legal.eula.Eula
import sos.cc.legal.eula.EulaManager
import sos.control.kiosk.KioskManager
import sos.control.kiosk.KioskMode
import sos.control.pm.start.Mode
import sos.control.pm.start.PackageStarter
import sos.control.power.FakeDisplayPower
import sos.control.power.content.InMemoryContentPower
import sos.debug.InMemoryDebug
import sos.identity.AutoVerification
import sos.identity.DeviceUid
import sos.identity.IdentityManager

@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingApplication::class)
class PublicApiProviderTest {

	private class Store<T>(value: T) : DataStore<T> {
		override val data = MutableStateFlow(value)
		override suspend fun updateData(transform: suspend (t: T) -> T) = transform(data.value).also { data.value = it }
	}

	private val app get() = RuntimeEnvironment.getApplication()
	private val base = "content://io.torronix.android"

	@Before
	fun attach() {
		InjectingApplication.injectors[PublicApiProvider::class.java] = {
			with(it as PublicApiProvider) {
				authHashFlow = flowOf("hash")
				debug = InMemoryDebug(true)
				displayPower = FakeDisplayPower()
				contentPower = InMemoryContentPower()
				identityManager = object : IdentityManager {
					override suspend fun getDeviceUid() = DeviceUid("uid-1")
					override suspend fun verifyAutoVerification() = "android"
					override suspend fun saveAutoVerification(): AutoVerification? = null
				}
				deviceAssignment = DataStoreDeviceAssignment(Store(DeviceAssignmentSnapshot(tags = listOf(Tag("lobby")))))
				kioskManager = object : KioskManager {
					override suspend fun setKioskModeEnabled(enabled: Boolean) = Unit
					override suspend fun isKioskModeEnabled() = true
					override fun kioskModeEnabledFlow(): Flow<Boolean> = flowOf(true)
					override fun dataFlow(): Flow<KioskMode> = flowOf(KioskMode.HOTEL)
					override suspend fun currentKioskMode() = KioskMode.HOTEL
					override suspend fun setKioskMode(mode: KioskMode) = Unit
				}
				packageStarter = object : PackageStarter {
					override fun startPackage(packageName: String, mode: Mode) = true
				}
				eulaManager = object : EulaManager {
					override suspend fun agree(eula: Eula) = Unit
					override suspend fun agreedVersion() = 0
					override fun agreedVersionFlow(): Flow<Int> = flowOf(0)
					override suspend fun latestEula(): Eula? = null
				}
			}
		}
		Robolectric.buildContentProvider(PublicApiProvider::class.java).create(ProviderInfo().apply {
			authority = "io.torronix.android"
			exported = true
		})
	}

	@Test
	fun servesIdentitySettingsAndAssignmentToItsOwnProcess() {
		app.contentResolver.query(Uri.parse("$base/identity"), null, null, null, null)!!.use {
			it.moveToFirst()
			assertEquals(listOf("uid-1", "android", "hash"), (0..2).map { i -> it.getString(i) })
		}
		app.contentResolver.query(Uri.parse("$base/settings/kiosk"), arrayOf("kioskMode"), null, null, null)!!.use {
			it.moveToFirst()
			assertEquals("HOTEL", it.getString(0))
		}
		app.contentResolver.query(Uri.parse("$base/assignment/tags"), null, null, null, null)!!.use {
			it.moveToFirst()
			assertEquals("lobby", it.getString(0))
		}
		assertEquals("uid-1", app.contentResolver.call(Uri.parse(base), "identity.get", null, null)!!.getString("deviceUid"))
	}

	@Test
	fun aStrangerNeedsTheApiPermissions() {
		ShadowBinder.setCallingPid(4242)
		ShadowBinder.setCallingUid(10_999)
		val identity = Uri.parse("$base/identity")
		assertThrows(SecurityException::class.java) { app.contentResolver.query(identity, null, null, null, null) }

		shadowOf(app).grantPermissions("io.torronix.android.permission.ACCESS_API")
		// ACCESS_API alone does not open the identity.
		assertThrows(SecurityException::class.java) { app.contentResolver.query(identity, null, null, null, null) }

		shadowOf(app).grantPermissions("io.torronix.android.permission.GET_IDENTITY")
		app.contentResolver.query(identity, arrayOf("authHash"), null, null, null)!!.use {
			it.moveToFirst()
			assertEquals("hash", it.getString(0))
		}
		// deviceowner.clear answers nobody but shell or root.
		assertEquals(null, app.contentResolver.call(Uri.parse(base), "deviceowner.clear", null, null))
		ShadowBinder.reset()
	}
}
