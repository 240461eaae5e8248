package sos.cc.deprovisioning

import android.content.Context
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.assignment.DeviceAssignmentSnapshot
import sos.assignment.Verification
import sos.assignment.datastore.DataStoreDeviceAssignment
import sos.cc.action.device.PerformDeviceDeprovision
import sos.cc.control.power.display.DisplayPowerBridgeToggle
import sos.cc.socket.OutgoingActionBufferImpl
import sos.cc.socket.SocketAuthStorageImpl
import sos.control.brightness.Brightness
import sos.control.brightness.BrightnessManager
import sos.control.kiosk.KioskManager
import sos.control.kiosk.KioskMode
import sos.control.power.FakeDisplayPower
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.OrientationLock
import sos.control.timer.Timer
import sos.control.volume.Volume
import sos.control.volume.VolumeManager
import sos.platform.action.PlatformAction
import sos.policy.manager.PolicyManager
import sos.policy.manager.PolicyRules
import sos.testing.InMemoryDataStore

/** J30: the deprovision command clears the assignment and auth, resets the device and opens the deprovision screen. */
@RunWith(RobolectricTestRunner::class)
class DeviceDeprovisionImplTest {

    private val done = mutableListOf<Any>()

    @Test
    fun resetsTheDeviceAndOpensTheDeprovisionScreen() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val store = InMemoryDataStore(DeviceAssignmentSnapshot(verification = Verification.Verified))
        val prefs = app.getSharedPreferences("auth", Context.MODE_PRIVATE).apply { edit().putString("authHash", "h").commit() }
        val display = FakeDisplayPower().apply { screenOff(false) }
        val impl = DeviceDeprovisionImpl(
            DataStoreDeviceAssignment(store),
            setOf(object : Timer { override suspend fun reset() { done += "timer" } }),
            object : BrightnessManager {
                override suspend fun getBrightness() = throw UnsupportedOperationException()
                override suspend fun canSetBrightness() = true
                override suspend fun setBrightness(brightness: Brightness) { done += (brightness as Brightness.Relative).scale(100) }
                override fun brightnessFlow() = throw UnsupportedOperationException()
            },
            object : VolumeManager {
                override fun getVolumes() = throw UnsupportedOperationException()
                override suspend fun getVolume() = Volume.fromInt(80)
                override suspend fun setVolume(volume: Volume) { done += "volume ${volume.toIntPercent(100)}" }
                override suspend fun canSetVolume() = true
            },
            display,
            object : KioskManager {
                override suspend fun setKioskModeEnabled(enabled: Boolean) = throw UnsupportedOperationException()
                override suspend fun isKioskModeEnabled() = throw UnsupportedOperationException()
                override fun kioskModeEnabledFlow() = throw UnsupportedOperationException()
                override fun dataFlow() = throw UnsupportedOperationException()
                override suspend fun currentKioskMode() = throw UnsupportedOperationException()
                override suspend fun setKioskMode(mode: KioskMode) { done += mode }
            },
            SocketAuthStorageImpl(prefs),
            app,
            object : OrientationLock {
                override fun getOrientationFlow() = throw UnsupportedOperationException()
                override suspend fun getLockState(): Orientation = Orientation.Locked.Landscape
                override suspend fun setLockedOrientation(orientation: Orientation.Locked) = throw UnsupportedOperationException()
                override suspend fun unlock() { done += "unlocked" }
            },
            object : PolicyManager {
                override fun startEnforcing(scope: kotlinx.coroutines.CoroutineScope) = throw UnsupportedOperationException()
                override suspend fun replaceRules(rules: PolicyRules) { done += rules.policies }
            },
            DataStoreDeviceAssignment(store),
        )
        val buffer = OutgoingActionBufferImpl()
        try {
            PerformDeviceDeprovision.Factory({ buffer }, { impl })
                .create(PlatformAction("Device.Deprovision.PerformDeviceDeprovision", uid = "d-1")).perform()

            assertEquals(listOf(emptyMap<Any, Any>(), "timer", KioskMode.UNLOCKED, 50, "volume 50", "unlocked"), done)
            assertEquals(DeviceAssignmentSnapshot(), store.data.value)
            assertFalse(prefs.contains("authHash"))
            assertTrue(display.awaitScreenState())
            assertFalse(DisplayPowerBridgeToggle.enabledState.value)
            assertEquals(DeprovisionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        } finally {
            DisplayPowerBridgeToggle.enabledState.value = true
        }
    }
}
