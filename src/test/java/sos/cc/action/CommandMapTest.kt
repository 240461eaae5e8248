package sos.cc.action

import androidx.datastore.core.DataStore
import javax.inject.Provider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import sos.assignment.DeviceAssignmentSnapshot
import sos.assignment.Tag
import sos.assignment.Verification
import sos.assignment.datastore.DataStoreDeviceAssignment_Factory
import sos.cc.action.assignment.UpdateDevice
import sos.cc.action.assignment.UpdateLocation
import sos.cc.action.assignment.UpdateOrganization
import sos.cc.action.assignment.UpdateOrganizationTags
import sos.cc.action.assignment.VerificationHashCreated
import sos.cc.action.assignment.VerificationSuccessful
import sos.cc.action.debug.PerformDebugSettings
import sos.cc.action.device.PerformDeviceDeprovision
import sos.cc.action.device.audio.SetDeviceVolume
import sos.cc.action.device.firmware.UpgradeDevice
import sos.cc.action.device.pm.InstallPackage
import sos.cc.action.device.pm.InstallPackageFromUri
import sos.cc.action.device.power.PerformPowerAction
import sos.cc.action.device.remotedesktop.SetRemoteDesktopSettings
import sos.cc.action.device.test.StartTestSuite
import sos.cc.action.device.screenshot.SaveTakenScreenshot
import sos.cc.action.device.screenshot.TakeInstantScreenshot
import sos.cc.control.screenshot.helper.FlowableScreenshotHelper
import sos.cc.notifier.screenshot.ScreenshotNotifier
import sos.control.screenshot.ScreenshotMetadata
import sos.control.screenshot.Size
import sos.identity.DeviceUid
import sos.identity.IdentityManager
import kotlinx.coroutines.flow.flowOf
import okhttp3.HttpUrl.Companion.toHttpUrl
import sos.cc.action.device.time.UpdateDeviceTimeSettings
import sos.cc.action.device.timer.CancelScheduledPowerAction
import sos.cc.action.device.timer.SchedulePowerAction
import sos.cc.action.device.timer.SyncBrightnessSettings
import sos.cc.action.device.timer.SyncTimerSettings
import sos.cc.action.device.kiosk.SyncRemoteControlSettings
import sos.cc.action.device.pm.StartPackage
import sos.cc.action.device.pm.UninstallPackage
import sos.cc.action.device.policy.UpdateDevicePolicyItems
import sos.cc.action.device.remotedesktop.DispatchCommandToApplet
import sos.cc.action.device.resolution.ResizeDevice
import sos.cc.socket.IncomingActionProcessorImpl
import sos.cc.socket.OutgoingActionBufferImpl
import sos.control.kiosk.KioskManager
import sos.control.kiosk.KioskMode
import org.threeten.bp.Clock
import org.threeten.bp.ZonedDateTime
import sos.control.timer.TimerEvent
import sos.control.timer.TimerEventScheduler
import sos.control.timer.power.PowerTimerImpl
import sos.control.timer.power.PowerTimerRule
import sos.control.volume.Volume
import sos.control.volume.VolumeManager
import sos.debug.InMemoryDebug
import sos.platform.action.PlatformAction
import sos.policy.PolicyId
import sos.policy.manager.PolicyManager
import sos.policy.manager.PolicyRules

/** J12-J34: each command goes through the command map to its real handler and its reply. */
class CommandMapTest {

    private class Store<T>(initial: T) : DataStore<T> {
        override val data = MutableStateFlow(initial)
        override suspend fun updateData(transform: suspend (T) -> T) = transform(data.value).also { data.value = it }
    }

    private val buffer = OutgoingActionBufferImpl()
    private val store = Store(DeviceAssignmentSnapshot())
    private val events = object : TimerEventScheduler {
        override fun schedule(time: ZonedDateTime, event: TimerEvent) {}
        override fun removeMatching(predicate: (TimerEvent) -> Boolean) {}
    }
    private val powerRules = Store<Map<Int, PowerTimerRule>>(emptyMap())
    private val powerTimer = PowerTimerImpl(powerRules, Clock.systemDefaultZone(), events, emptyList())
    private val volumes = CompletableDeferred<Volume>()
    private val rules = CompletableDeferred<PolicyRules>()
    private val kiosk = CompletableDeferred<KioskMode>()
    private val debug = InMemoryDebug(false)
    private val screenshots = object : FlowableScreenshotHelper {
        override fun deviceScreenshotFlow(minimumAgeMillis: Long) =
            flowOf("http://localhost/upload/1.png".toHttpUrl() to ScreenshotMetadata(Size(2, 1)))
        override fun screenshotFlow(url: okhttp3.HttpUrl, minimumAgeMillis: Long) = throw UnsupportedOperationException()
        override fun toFlowable() = this
        override suspend fun capture() = throw UnsupportedOperationException()
        override suspend fun download(url: okhttp3.HttpUrl) = throw UnsupportedOperationException()
    }
    private val identities = object : IdentityManager {
        override suspend fun getDeviceUid() = DeviceUid("dev-1")
        override suspend fun verifyAutoVerification() = throw UnsupportedOperationException()
        override suspend fun saveAutoVerification() = throw UnsupportedOperationException()
    }

    private val kioskManager = object : KioskManager {
        override suspend fun setKioskModeEnabled(enabled: Boolean) = throw UnsupportedOperationException()
        override suspend fun isKioskModeEnabled() = throw UnsupportedOperationException()
        override fun kioskModeEnabledFlow() = throw UnsupportedOperationException()
        override fun dataFlow() = throw UnsupportedOperationException()
        override suspend fun currentKioskMode() = throw UnsupportedOperationException()
        override suspend fun setKioskMode(mode: KioskMode) { kiosk.complete(mode) }
    }

    private val volumeManager = object : VolumeManager {
        override fun getVolumes() = throw UnsupportedOperationException()
        override suspend fun getVolume() = throw UnsupportedOperationException()
        override suspend fun setVolume(volume: Volume) { volumes.complete(volume) }
        override suspend fun canSetVolume() = true
    }
    private val policies = object : PolicyManager {
        override fun startEnforcing(scope: kotlinx.coroutines.CoroutineScope) = throw UnsupportedOperationException()
        override suspend fun replaceRules(rules: PolicyRules) { this@CommandMapTest.rules.complete(rules) }
    }

    /** A dependency the commands tested here never ask for. */
    private fun <T> none() = Provider<T> { throw UnsupportedOperationException() }

    private val assignment = DataStoreDeviceAssignment_Factory { store }
    private val map = CommandMap.create(
        setDeviceVolume = Provider { SetDeviceVolume.Factory({ buffer }, { volumeManager }) },
        syncTimerSettings = Provider {
            SyncTimerSettings.Factory(mapOf("NATIVE" to Provider { SyncTimerSettings.Native.Factory({ buffer }, { powerTimer }) }))
        },
        schedulePowerAction = Provider { SchedulePowerAction.Factory({ buffer }, none()) },
        cancelScheduledPowerAction = Provider { CancelScheduledPowerAction.Factory({ buffer }, none()) },
        syncBrightnessSettings = Provider { SyncBrightnessSettings.Factory({ buffer }, none()) },
        updateDeviceTimeSettings = Provider { UpdateDeviceTimeSettings.Factory({ buffer }, none(), none()) },
        resizeDevice = Provider { ResizeDevice.Factory(none(), none(), { buffer }) },
        startPackage = Provider { StartPackage.Factory(none(), { buffer }) },
        uninstallPackage = Provider { UninstallPackage.Factory({ throw UnsupportedOperationException() }, { buffer }) },
        syncRemoteControlSettings = Provider { SyncRemoteControlSettings.Factory({ buffer }, { kioskManager }) },
        performDeviceDeprovision = Provider { PerformDeviceDeprovision.Factory({ buffer }, none()) },
        performDebugSettings = Provider { PerformDebugSettings.Factory({ buffer }, { debug }) },
        updateDevicePolicyItems = Provider { UpdateDevicePolicyItems.Factory { policies } },
        dispatchCommandToApplet = Provider { DispatchCommandToApplet.Factory() },
        updateDevice = Provider { UpdateDevice.Factory(assignment) },
        updateOrganization = Provider { UpdateOrganization.Factory(assignment) },
        updateOrganizationTags = Provider { UpdateOrganizationTags.Factory(assignment) },
        updateLocation = Provider { UpdateLocation.Factory(assignment) },
        verificationHashCreated = Provider { VerificationHashCreated.Factory { assignment.get() } },
        verificationSucceed = Provider { VerificationSuccessful.Factory { assignment.get() } },
        performPowerAction = Provider {
            PerformPowerAction.Factory(none(), none(), none(), none(), { buffer })
        },
        installPackage = Provider { InstallPackage.Factory(none(), none(), { buffer }) },
        installPackageFromUri = Provider { InstallPackageFromUri.Factory(none(), none(), { buffer }) },
        upgradeDevice = Provider { UpgradeDevice.Factory(none(), { buffer }) },
        takeInstantScreenshot = Provider {
            TakeInstantScreenshot.Factory { ScreenshotNotifier(screenshots, identities, SaveTakenScreenshot.Factory { uid, url -> SaveTakenScreenshot(buffer, uid, url) }) }
        },
        setRemoteDesktopSettings = Provider { SetRemoteDesktopSettings.Factory({ throw UnsupportedOperationException() }, { buffer }, none()) },
        startTestSuite = Provider { StartTestSuite.Factory({ buffer }, none(), none(), none()) },
    )
    private val processor = IncomingActionProcessorImpl(map.get())

    private fun send(type: String, args: kotlinx.serialization.json.JsonObjectBuilder.() -> Unit = {}) =
        processor.process(PlatformAction(type, buildJsonObject(args), uid = "u-1"))

    private fun reply(): PlatformAction = runBlocking {
        val sent = CompletableDeferred<PlatformAction>()
        val subscription = buffer.subscribe { sent.complete(it) }
        try { withTimeout(20_000) { sent.await() } } finally {
            subscription.close()
            // The closed collector must be gone before the next reply, or that one goes to it.
            buffer.buffer.sharedFlow.subscriptionCount.first { it == 0 }
        }
    }

    private fun <T> await(deferred: CompletableDeferred<T>) = runBlocking { withTimeout(20_000) { deferred.await() } }

    private fun assignmentAfter(block: () -> Unit, ready: (DeviceAssignmentSnapshot) -> Boolean) = runBlocking {
        block()
        withTimeout(20_000) { store.data.first(ready) }
    }


    @Test
    fun takeInstantScreenshotReportsTheUploadedScreenshot() {
        send("Device.Screenshot.TakeInstantScreenshot")
        val saved = reply()
        assertEquals("Screen.SaveTakenScreenshot", saved.type)
        assertEquals("http://localhost/upload/1.png", saved.getString("screenshotUri"))
        assertEquals("dev-1", saved.getString("deviceUid"))
    }




    @Test
    fun syncRemoteControlSettingsSetsTheKioskModeAndSucceeds() {
        send("Device.RemoteControl.SyncRemoteControlSettings") { put("enabled", true); put("mode", "KIOSK") }
        assertEquals(KioskMode.KIOSK, await(kiosk))
        assertEquals(PlatformAction("Device.RemoteControl.SyncRemoteControlSettingsSucceed", uid = "u-1"), reply())
    }

    @Test
    fun performDebugSettingsEnablesDebugAndSucceeds() {
        send("Device.Debug.PerformDebugSettings") { put("nativeEnabled", true) }
        assertEquals(PlatformAction("Device.Debug.PerformDebugSettingsSucceed", uid = "u-1"), reply())
        assertEquals(true, debug.enabledState.value)
    }




    @Test
    fun updateDevicePolicyItemsReplacesTheRules() {
        send("Device.Policy.UpdateDevicePolicyItems") {
            putJsonArray("items") { addJsonObject { put("type", "Volume"); put("value", 3) } }
            put("updatedAt", 7)
        }
        val replaced = await(rules)
        assertEquals(mapOf(PolicyId("Volume") to JsonPrimitive(3)), replaced.policies)
    }

    @Test
    fun assignmentUpdatesReachTheStore() {
        assignmentAfter({ send("Device.UpdateDevice") { put("deviceName", "Lobby") } }) { it.displayName.deviceName == "Lobby" }
        assignmentAfter({ send("Organization.UpdateOrganization") { put("title", "Acme") } }) {
            it.displayName.organizationTitle == "Acme" && it.displayName.deviceName == "Lobby"
        }
        assignmentAfter({ send("Organization.Tag.UpdateOrganizationTags") { putJsonArray("tags") { addJsonObject { put("name", "a") } } } }) {
            it.tags == listOf(Tag("a"))
        }
        assignmentAfter({ send("Location.UpdateLocation") { putJsonObject("location") { put("name", "Hall") } } }) {
            it.location?.name == "Hall"
        }
        assignmentAfter({ send("Device.Verification.VerificationHashCreated") { put("verificationHash", "h") } }) {
            it.verification == Verification.Pending("h")
        }
        assignmentAfter({ send("Device.Verification.VerificationSucceed") }) { it.verification == Verification.Verified }
    }

    @Test
    fun appletCommandOfAnotherTypeIsRefused() {
        send("Applet.DispatchCommandToApplet") {
            putJsonObject("command") { put("type", "sos.experimental.RemoteDesktop.SetRemoteDesktopSettings") }
        }
        assertThrows(IllegalArgumentException::class.java) {
            send("Applet.DispatchCommandToApplet") { putJsonObject("command") { put("type", "Other") } }
        }
    }

    @Test
    fun unknownTypeAndBadPayloadAreRefusedBeforeAnythingRuns() {
        assertThrows(IllegalArgumentException::class.java) { send("Device.Unknown.Thing") }
        assertThrows(NoSuchElementException::class.java) { send("Device.Audio.SetDeviceVolume") }
        assertEquals(false, volumes.isCompleted)
    }
}
