/*
 * Opens DangerousActionsDialogFragment over an activity with one available and one unavailable
 * action. It checks that only the available one is listed, taps it and answers the
 * ConfirmationDialogFragment it opens. The positive button must run the action once and the
 * negative button not at all. The test App's injector hands the fragment the App's shared action
 * list.
 */
package sos.cc.ui.dangerous

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import io.torronix.cc.R
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The dangerous actions dialog lists the available actions and runs one only once confirmed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DangerousActionsDialogFragmentTest.App::class)
class DangerousActionsDialogFragmentTest {

    class App : Application(), HasAndroidInjector {
        /**
         * Each test fills this before the dialog opens; Robolectric gives each test a new
         * application, so entries do not pile up across tests.
         */
        val actions = mutableListOf<DangerousAction>()
        override fun androidInjector() = AndroidInjector<Any> { (it as DangerousActionsDialogFragment).dangerousActions = actions }
    }

    /**
     * Availability picks both the title string and the single value the availability flow emits;
     * every action asks for confirmation, and performed counts its runs.
     */
    open class Action(private val available: Boolean) : DangerousAction {
        var performed = 0
        override fun getTitleRes() = if (available) R.string.action_factory_reset else R.string.action_uninstall
        override fun getDescriptionRes() = getTitleRes()
        override fun observeAvailability(): Flow<Boolean> = flowOf(available)
        override suspend fun needsConfirmation() = true
        override suspend fun perform() { performed++ }
    }

    // the dialog keys actions by class
    class Unavailable : Action(available = false)

    /**
     * Runs the main looper for 100 ms of virtual time, so coroutines and posted work reach the
     * dialogs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Returns the available action so that callers can read how often it ran.
     */
    private fun openAndConfirm(button: Int): Action {
        val reset = Action(available = true)
        (org.robolectric.RuntimeEnvironment.getApplication() as App).actions += listOf(reset, Unavailable())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DangerousActionsDialogFragment().show(activity.supportFragmentManager, "dangerousActions")
        idle()
        val dangerous = activity.supportFragmentManager.findFragmentByTag("dangerousActions") as DangerousActionsDialogFragment
        val list = (dangerous.requireDialog() as AlertDialog).listView
        // only the available action is listed
        assertEquals(1, list.adapter.count)
        /**
         * The available action's title is the factory reset string.
         */
        assertEquals("Factory reset", (list.adapter.getView(0, null, list) as android.widget.TextView).text)
        list.performItemClick(null, 0, 0)
        idle()
        /**
         * The confirmation is found by the action's class name, which is Action for the plain
         * available action.
         */
        val confirmation = activity.supportFragmentManager.findFragmentByTag(Action::class.java.name) as ConfirmationDialogFragment
        (confirmation.requireDialog() as AlertDialog).getButton(button).performClick()
        idle()
        return reset
    }

    @Test
    fun confirmedActionRuns() {
        // With the positive button the action runs exactly once.
        assertEquals(1, openAndConfirm(DialogInterface.BUTTON_POSITIVE).performed)
    }

    @Test
    fun cancelledActionDoesNotRun() {
        // With the negative button the action never runs.
        assertEquals(0, openAndConfirm(DialogInterface.BUTTON_NEGATIVE).performed)
    }
}
