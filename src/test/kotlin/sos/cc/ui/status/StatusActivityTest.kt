package sos.cc.ui.status

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.google.android.material.chip.ChipGroup
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import io.torronix.cc.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.assignment.DeviceAssignment
import sos.assignment.DeviceAssignmentSnapshot
import sos.assignment.DisplayName
import sos.assignment.Location
import sos.assignment.Tag
import sos.assignment.Verification
import sos.control.kiosk.KioskManager
import sos.control.kiosk.KioskMode
import sos.control.power.FakeDisplayPower
import sos.info.network.NetworkInfoProvider
import sos.net.NetworkChecker

/** The status screen shows the device's assignment and keeps the screen on while the display is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StatusActivityTest.App::class)
class StatusActivityTest {

    class Assignment : DeviceAssignment {
        override val data = MutableStateFlow(
            DeviceAssignmentSnapshot(
                displayName = DisplayName("Lobby", "Acme"),
                verification = Verification.Verified,
                tags = listOf(Tag("north")),
                location = Location("Hall"),
            )
        )
        override suspend fun updateDisplayName(transform: (DisplayName) -> DisplayName) = error("read only")
        override suspend fun updateLocation(transform: (Location?) -> Location?) = error("read only")
        override suspend fun updateSnapshot(transform: (DeviceAssignmentSnapshot) -> DeviceAssignmentSnapshot) = error("read only")
        override suspend fun updateTags(transform: (List<Tag>) -> List<Tag>) = error("read only")
        override suspend fun updateVerification(transform: (Verification) -> Verification) = error("read only")
        override suspend fun clear() = error("read only")
    }

    class App : Application(), HasAndroidInjector {
        override fun androidInjector() = AndroidInjector<Any> {
            val activity = it as StatusActivity
            activity.displayPower = FakeDisplayPower()
            activity.buildType = "release"
            activity.kioskManager = object : KioskManager {
                override suspend fun setKioskModeEnabled(enabled: Boolean) {}
                override suspend fun isKioskModeEnabled() = false
                override fun kioskModeEnabledFlow(): Flow<Boolean> = flowOf(false)
                override fun dataFlow(): Flow<KioskMode> = error("unused")
                override suspend fun currentKioskMode(): KioskMode = error("unused")
                override suspend fun setKioskMode(mode: KioskMode) {}
            }
            activity.deviceInfo = dagger.Lazy<Any> { Unit }
            activity.deviceAssignment = Assignment()
            activity.statusFlow = flowOf(ServiceStatus.Connected(Uri.EMPTY))
            activity.networkChecker = object : NetworkChecker {
                override val anyNetworkConnectedFlow: Flow<Boolean> = flowOf(true)
                override val isNetworkConnected = true
            }
            activity.networkInfoCollector = NetworkInfoCollector(object : NetworkInfoProvider {})
        }
    }

    @Test
    fun showsTheAssignment() {
        val activity = Robolectric.buildActivity(StatusActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Lobby\nAcme", activity.findViewById<TextView>(R.id.name)!!.text.toString())
        assertEquals("Hall", activity.findViewById<TextView>(R.id.location)!!.text.toString())
        assertEquals(1, activity.findViewById<ChipGroup>(R.id.deviceTagsContainer)!!.childCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutTags)!!.visibility)
        assertTrue(activity.findViewById<TextView>(R.id.textBuild)!!.text.endsWith("release"))
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
    }
}
