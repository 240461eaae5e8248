/*
 * Launches InteractiveSetupActivity on a device marked as set up and provisioned. The test App's
 * injector supplies a single Step, an InteractionGuard and fakes for device owners and the data
 * marker. The step first answers that it needs the user, so the activity starts the step's intent
 * for a result and shows its description. Once that result comes back OK, the step answers that it
 * is done and the activity finishes with RESULT_OK.
 */
package sos.cc.ui.provisioning

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import io.torronix.cc.admin.deviceowner.DeviceOwnerManager
import io.torronix.cc.admin.deviceowner.LockTaskFeatures
import io.torronix.cc.admin.deviceowner.PermissionPolicy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.agenda.cc.SimpleActivityResultContract
import sos.agenda.guard.DataMarker
import sos.agenda.guard.InteractionGuard
import sos.agenda.interactive.InteractiveAgenda

/** The setup screen launches the step that needs the user, shows its message, and finishes after it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InteractiveSetupActivityTest.App::class)
class InteractiveSetupActivityTest {

    class Step : InteractiveAgenda {
        /**
         * The first answer is true and the second false; removeAt(0) consumes them, so a third
         * call throws IndexOutOfBoundsException.
         */
        val answers = mutableListOf(true, false)
        override fun describe(activity: InteractiveSetupActivity) = "Step one"
        /**
         * The contract's intent carries only the action test.STEP, and Robolectric records the
         * start without resolving it.
         */
        override fun resultContract() = SimpleActivityResultContract { Intent("test.STEP") }
        override suspend fun shouldPerformInteractively() = answers.removeAt(0)
    }

    class App : Application(), HasAndroidInjector {
        val step = Step()
        /**
         * The marker reports no data, and marking data succeeds.
         */
        private val marker = object : DataMarker {
            override val hasDataFlow: Flow<Boolean> = flowOf(false)
            override suspend fun markHasData() = true
        }
        /**
         * The fake is not a device owner and has no lock task packages and no permission policy;
         * every update does nothing.
         */
        private val owners = object : DeviceOwnerManager {
            override fun observeLockTaskPackages(): Flow<*> = flowOf(emptySet<String>())
            override fun observeDeviceOwnerState(): Flow<*> = flowOf(false)
            override fun observePermissionPolicy(): Flow<*> = flowOf(null)
            override suspend fun updateLockTaskPackages(block: suspend (current: Set<String>) -> Set<String>) {}
            override suspend fun updateLockTaskFeatures(block: suspend (current: LockTaskFeatures) -> LockTaskFeatures) {}
            override suspend fun updatePermittedAccessibilityServices(block: suspend (current: Set<String>) -> Set<String>) {}
            override suspend fun updatePermissionPolicy(block: suspend (current: PermissionPolicy?) -> PermissionPolicy) {}
        }
        override fun androidInjector() = AndroidInjector<Any> {
            val activity = it as InteractiveSetupActivity
            // Each get builds a new SetupViewModel, but they all share the same step, so its
            // answers run down across them.
            activity.viewModelProvider = javax.inject.Provider { SetupViewModel(listOf(javax.inject.Provider<InteractiveAgenda> { step })) }
            // The guard gets the application as its context, along with the same marker the
            // activity receives.
            activity.interactionGuard = InteractionGuard(this, marker)
            activity.deviceOwners = javax.inject.Provider { owners }
            activity.dataMarker = javax.inject.Provider { marker }
        }
    }

    /**
     * Up to 200 rounds with a 10 ms pause; it returns early once done holds.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun runsTheStepThatNeedsTheUser() {
        val app = RuntimeEnvironment.getApplication() as App
        // a device past its own setup wizard
        android.provider.Settings.Secure.putInt(app.contentResolver, "user_setup_complete", 1)
        android.provider.Settings.Global.putInt(app.contentResolver, android.provider.Settings.Global.DEVICE_PROVISIONED, 1)
        // The action must resolve, within this package, to InteractiveSetupActivity.
        val intent = Intent("io.torronix.intent.action.SETUP").setPackage(app.packageName)
        assertEquals(InteractiveSetupActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val controller = Robolectric.buildActivity(InteractiveSetupActivity::class.java, intent).setup()
        // Gives the window focus, as a shown activity would have, before the step is awaited.
        controller.windowFocusChanged(true)
        val activity = controller.get()
        val shadow = shadowOf(activity)
        // peek does not consume the start, so the next line can still take the recorded one.
        idleUntil { shadow.peekNextStartedActivityForResult() != null }
        val launched = shadow.nextStartedActivityForResult.intent
        assertEquals("test.STEP", launched.action)
        // The message TextSwitcher shows the step's describe text.
        assertEquals("Step one", (activity.findViewById<android.widget.TextSwitcher>(android.R.id.message)!!.currentView as TextView).text)

        // An OK result brings the second ask, which answers false, so no step is left and the
        // activity finishes.
        shadow.receiveResult(launched, Activity.RESULT_OK, null)
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
    }
}
