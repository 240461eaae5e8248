/*
 * Starts the setup process and injects an InteractiveSetupActivity to reach its single
 * AgreeWithEulaAgenda. It then follows that step's intent to EulaActivity. The EULA must load into
 * its WebView and accept only after the checkbox is ticked. Accepting must finish the screen with
 * RESULT_OK and leave the agenda no longer needing the user.
 */
package sos.cc.ui.legal.eula

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import androidx.activity.result.contract.ActivityResultContract
import dagger.android.HasAndroidInjector
import io.torronix.cc.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.cc.start.Host
import sos.cc.startup.AgreeWithEulaAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity

/**
 * J44 in the setup process: the setup's EULA step opens the EULA screen, injected by the setup
 * graph, which shows the agreement in force; accepting it stores the agreement and ends the step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.cc.ui.legal.eula"]) // a class loader of its own: one process
class EulaActivityTest {

    /** The agreements are read on the IO dispatcher: runs the main looper until [done]. */
    private fun idleUntil(done: () -> Boolean) {
        // Up to 200 rounds with a 10 ms pause, about 2 s in all; on timeout it returns quietly and
        // the next assertion fails.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun setupStepOpensTheEulaAndAcceptingEndsIt() {
        val app = Host.startProcess(":setup")
        // The shadow package manager reports WebView support before the EULA screen is built.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        // The activity is only injected, never launched, so that the test can reach its view model
        // provider.
        val setup = InteractiveSetupActivity()
        (app as HasAndroidInjector).androidInjector().inject(setup)
        val agenda = setup.viewModelProvider.get().agendas.filterIsInstance<AgreeWithEulaAgenda>().single()
        // Before acceptance the step still needs the user.
        assertTrue(runBlocking { agenda.shouldPerformInteractively() })

        // The contract takes Unit input, and the cast lets createIntent be called with Unit.
        @Suppress("UNCHECKED_CAST")
        val intent: Intent = (agenda.resultContract() as ActivityResultContract<Unit, *>).createIntent(app, Unit)
        // The package manager resolves the intent to EulaActivity.
        assertEquals(EulaActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(EulaActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.eulaWebView)!!
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        assertEquals("file:///android_asset/eula/2024-01-01.1.placeholder.html", shadowOf(webView).lastLoadedUrl)

        val button = activity.findViewById<Button>(R.id.eulaAcceptButton)!!
        // The accept button starts disabled, and the checkbox click enables it.
        assertFalse(button.isEnabled)
        activity.findViewById<CheckBox>(R.id.eulaCheckBox)!!.performClick()
        button.performClick()
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Once acceptance is stored, the same agenda no longer asks for the user.
        assertFalse(runBlocking { agenda.shouldPerformInteractively() })
    }
}
