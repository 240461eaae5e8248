/*
 * Checks the demo-mode step in ":setup" when the identity service returns no device UID. The test
 * binds the identity action to an IIdentityManager stub, makes external storage removable, starts
 * ":setup", and finds the single DemoModeAgenda in the injected setup activity's agenda list; that
 * agenda must want to run interactively. It then sets up EnableDemoModeActivity and polls for its
 * alert dialog titled "Unrecognized device". It clicks the positive button and polls until the
 * activity finishes with RESULT_OK, after which the same agenda must no longer want to run.
 */
package sos.cc.demo.ui

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.Looper
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import sos.cc.demo.DemoModeAgenda
import sos.cc.start.Host
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.identity.aidl.AutoVerificationProto
import sos.identity.aidl.IIdentityManager

/**
 * Demo mode in the setup process: a device whose identity the main process can't read is asked
 * whether to go on, and "continue anyway" gives it a demo UID, after which the step is done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.cc.demo"]) // a class loader of its own: one process
class EnableDemoModeActivityTest {

    /** The main process's identity service, as the setup process binds it: no device UID here. */
    private val identityService = object : IIdentityManager.Stub() {
        // A null UID is the case under test; the other two methods return an empty type and no
        // auto-verification.
        override fun getDeviceUid(): String? = null
        override fun getApplicationType(): String = ""
        override fun getAutoVerification(): AutoVerificationProto? = null
    }

    @Test
    fun unrecognizedDeviceContinuesInDemoMode() {
        val host = RuntimeEnvironment.getApplication()
        // Removable external storage: no legacy copy of the demo UID on the card (this machine's /sdcard).
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true)
        // Registered before the process starts, so the bind from the setup graph to the identity
        // action reaches this stub.
        shadowOf(host).setComponentNameAndServiceForBindServiceForIntent(
            Intent("io.torronix.intent.action.BIND_IDENTITY_SERVICE").setPackage(host.packageName),
            ComponentName(host, "sos.cc.service.server.impl.CloudControlService"),
            identityService,
        )
        val application = Host.startProcess(":setup") as HasAndroidInjector
        val setup = InteractiveSetupActivity()
        application.androidInjector().inject(setup)
        // single() throws if the graph holds no DemoModeAgenda or more than one.
        val agenda = setup.viewModelProvider.get().agendas.filterIsInstance<DemoModeAgenda>().single()
        assertTrue(runBlocking { agenda.shouldPerformInteractively() })

        val controller = Robolectric.buildActivity(EnableDemoModeActivity::class.java).setup()
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        // getLatestAlertDialog stays null until the dialog is shown; the loop tries up to 50
        // times, 100 ms apart, idling the main looper each time.
        for (i in 0 until 50) {
            if (dialog != null) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            dialog = ShadowAlertDialog.getLatestAlertDialog()
        }
        assertEquals("Unrecognized device", shadowOf(dialog).title.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the click, the test polls the same way until the activity finishes, about 5 s at
        // most.
        for (i in 0 until 50) {
            if (controller.get().isFinishing) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(controller.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
        // The same agenda instance is asked again; its answer changes only through what the
        // activity stored when it went on in demo mode.
        assertFalse(runBlocking { agenda.shouldPerformInteractively() })
    }
}
