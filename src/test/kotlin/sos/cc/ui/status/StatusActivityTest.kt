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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import android.content.pm.ApplicationInfo
import java.lang.reflect.Proxy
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
import sos.cc.ui.troubleshooting.AppReinstaller
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment
import sos.cc.ui.troubleshooting.TroubleshootingViewModel
import sos.control.ethernet.restart.EthernetRestarter
import sos.extra.appstate.AppStateManager
import sos.extra.launcher.privileged.PrivilegedLauncherGetter
import sos.extra.launcher.privileged.PrivilegedLauncherManager
import sos.extra.launcher.privileged.PrivilegedLauncherSettings
import sos.extra.launcher.privileged.PrivilegedLauncherSettingsSnapshot
import sos.extra.update.local.LocalUpdateManager
import sos.extra.update.online.OnlineUpdateManager
import sos.net.NetworkChecker
import sos.policy.manager.PolicyManagerImpl
import sos.policy.manager.PolicyRules
import sos.testing.InMemoryDataStore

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

    companion object {
        /** Answers no call: for the parts a test never reaches. */
        inline fun <reified T> unused(): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
    }

    class App : Application(), HasAndroidInjector {
        val enabledApps = mutableListOf<String>()
        val launcherSettings = InMemoryDataStore(PrivilegedLauncherSettingsSnapshot())
        val appStates = object : AppStateManager {
            override suspend fun resetApp(packageName: String) = error("unused")
            override suspend fun enableApp(packageName: String) { enabledApps += packageName }
            override suspend fun disableApp(packageName: String) = error("unused")
            override suspend fun canChangeAppState() = true
        }

        private fun troubleshooting() = TroubleshootingViewModel(
            unused(), unused(), unused(),
            object : LocalUpdateManager {
                override val updates = flowOf(emptyList<sos.extra.update.local.UpdateFile>())
                override suspend fun install(file: sos.extra.update.local.UpdateFile) = error("unused")
            },
            object : OnlineUpdateManager {
                override fun observeStates() = flowOf(OnlineUpdateManager.State.Failure(Exception()))
                override suspend fun checkForUpdates() {}
                override suspend fun installUpdates() {}
            },
            EthernetRestarter.Unsupported,
            PolicyManagerImpl(emptySet(), Json, InMemoryDataStore(PolicyRules(emptyMap()))),
            AppReinstaller(ApplicationInfo(), unused(), unused()),
            emptyMap(),
            PrivilegedLauncherSettings(launcherSettings),
            PrivilegedLauncherManager(object : PrivilegedLauncherGetter {
                override val highPriorityPrivilegedLaunchers = flowOf(mapOf("tv.home" to false))
            }, appStates),
        )

        override fun androidInjector() = AndroidInjector<Any> {
            if (it is TroubleshootingDialogFragment) {
                it.viewModelFactory = javax.inject.Provider { troubleshooting() }
                return@AndroidInjector
            }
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
            activity.networkInfoCollector = NetworkInfoCollector(object : NetworkInfoProvider {
                override suspend fun getNetworkInterfaces() = emptyList<sos.info.network.Nic>()
            })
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

    @Test
    fun troubleshootingTogglesTheDefaultLauncher() {
        val activity = Robolectric.buildActivity(StatusActivity::class.java).setup().get()
        activity.buttons.buttonTroubleshooting.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (activity.supportFragmentManager.fragments.single() as TroubleshootingDialogFragment).requireDialog()

        dialog.findViewById<View>(R.id.buttonToggleDefaultLauncher)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val app = activity.application as App
        assertEquals(listOf("tv.home"), app.enabledApps)
        assertTrue(runBlocking { app.launcherSettings.data.first() }.highPriorityPrivilegedLaunchersEnabled)
    }
}
