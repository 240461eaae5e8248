package sos.cc

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import androidx.core.app.NotificationCompat
import io.torronix.cc.R
import java.lang.reflect.Proxy
import javax.inject.Provider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.assignment.DeviceAssignmentSnapshot
import sos.assignment.Verification
import sos.assignment.datastore.DataStoreDeviceAssignment_Factory
import sos.cc.socket.OutgoingActionBufferImpl
import sos.control.firmware.update.helper.FirmwareUpdateHelper2
import sos.control.pm.install.helper.PackageInstallHelper
import sos.cc.ui.status.ServiceStatus
import sos.device.info.DeviceInfoProvider
import sos.identity.IdentityManager
import sos.platform.action.PlatformAction
import sos.testing.InMemoryDataStore

/** J35, J63: once authenticated on the platform subscription, the service asks its start-up queries; a pending install's result is reported in its command's form; its notification shows the status (pings and the reporting itself: MainSosServiceTest). */
@RunWith(RobolectricTestRunner::class)
class SosServiceConnectionTest {

    private val buffer = OutgoingActionBufferImpl()
    private val store = InMemoryDataStore(DeviceAssignmentSnapshot())
    // Built and attached by the host, not created: no injection runs, the fields used are set here.
    private val service = Robolectric.buildService(SosService::class.java).get().also {
        it.outgoingActionBuffer = buffer
        it.dataStoreDeviceAssignment = DataStoreDeviceAssignment_Factory { store }.get()
    }
    private val platform = SosService.Connection.Authenticated("http://localhost/".toHttpUrl(), "platform")

    private fun sent(count: Int): List<String> = sentActions(count).map { it.type }

    private fun sentActions(count: Int): List<PlatformAction> = runBlocking {
        val actions = mutableListOf<PlatformAction>()
        val all = CompletableDeferred<Unit>()
        val subscription = buffer.subscribe { action: PlatformAction -> actions += action; if (actions.size == count) all.complete(Unit) }
        try { withTimeout(5_000) { all.await() } } finally { subscription.close() }
        actions
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

    @Test
    fun platformConnectionAsksStartUpQueriesAndRequestsVerification() {
        runBlocking { watchConnections(flowOf(platform), service) }
        assertEquals(
            listOf("Organization.Tag.GetOrganizationTags", "Location.GetLocation", "Device.Policy.GetDevicePolicyItems", "Device.Verification.CheckVerification"),
            sent(4),
        )
        assertEquals(Verification.Requested, runBlocking { store.data.first().verification })
    }

    @Test
    fun pendingInstallResultsAreReportedByTheirCommandsForm() {
        service.packageInstallHelper = object : PackageInstallHelper by unused() {
            override suspend fun gatherPendingStatuses() = listOf(
                sos.control.pm.install.helper.PendingResult("Device.Package.InstallPackageFromUri.u-7", true, "com.a"),
                sos.control.pm.install.helper.PendingResult("u-8", false, "com.b"),
            )
        }
        service.firmwareUpdateHelper = FirmwareUpdateHelper2(unused(), unused<DeviceInfoProvider>(), unused<IdentityManager>(), Provider { "http://localhost/".toHttpUrl() })

        runBlocking { PendingResultsReporter(flowOf(true), service).report() }
        assertEquals(
            listOf(
                PlatformAction("Device.Package.InstallPackageFromUriSucceeded", uid = "u-7"),
                PlatformAction("Device.Package.InstallPackageFailed", uid = "u-8"),
            ),
            sentActions(2),
        )
    }

    @Test
    fun notificationShowsTheStatusHostAndVerificationCode() {
        val context = RuntimeEnvironment.getApplication()
        val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.notificationManager = notifications
        service.notificationBuilder = NotificationCompat.Builder(context, "service")
        runBlocking {
            NotificationStatusUpdater(service).update(ServiceStatus.VerificationPending("123", Uri.parse("https://platform.example/")))
        }
        val extras = shadowOf(notifications).getNotification(1).extras
        assertEquals(context.getString(R.string.label_device_verification_pending), extras.getCharSequence("android.title").toString())
        assertEquals("platform.example", extras.getCharSequence("android.text").toString())
        assertEquals("#123", extras.getCharSequence("android.subText").toString())
    }
}
