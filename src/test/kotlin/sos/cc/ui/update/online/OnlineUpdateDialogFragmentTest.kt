/*
 * A Robolectric test that shows the online update dialog with a fake update manager whose state is
 * always a failure, and checks the title that the failure produces. The test's App injects a
 * ViewModelFactory that builds OnlineUpdateViewModel around that manager. The manager gives out a
 * new replaying flow on every observeStates call, and each one carries a failure message numbered
 * by that call. So "offline 1" and then "offline 2" in the title show that the dialog checked once
 * on opening and once more on "check again". Looper idling after the show and after the click lets
 * both results reach the title.
 */
package sos.cc.ui.update.online

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.cc.ui.update.common.FileAppUpdateAftermath
import sos.extra.update.online.OnlineUpdateManager
import unnamed.AppFilePathProvider
import unnamed.ViewModelFactory

/** The online update dialog checks at once, shows a failed check in its title, and "check again" checks anew. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OnlineUpdateDialogFragmentTest.App::class)
class OnlineUpdateDialogFragmentTest {

    class App : Application(), HasAndroidInjector {
        /**
         * Counts calls to observeStates; the failure message carries the count, so each check
         * reads differently.
         */
        var checks = 0
        private val manager = object : OnlineUpdateManager {
            // replay = 1 keeps the failure for a collector that subscribes after tryEmit; without
            // replay a value emitted with no subscriber would be dropped.
            override fun observeStates() = MutableSharedFlow<OnlineUpdateManager.State>(replay = 1).also {
                checks++
                it.tryEmit(OnlineUpdateManager.State.Failure(IllegalStateException("offline $checks")))
            }
            // checkForUpdates and installUpdates do nothing, so a new title can only come from a
            // new observeStates call.
            override suspend fun checkForUpdates() = Unit
            override suspend fun installUpdates() = Unit
        }
        override fun androidInjector() = AndroidInjector<Any> {
            (it as OnlineUpdateDialogFragment).viewModelFactory = ViewModelFactory {
                OnlineUpdateViewModel(manager, FileAppUpdateAftermath(AppFilePathProvider(this, 6)))
            }
        }
    }

    @Test
    fun showsTheCheckResultAndChecksAgain() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = OnlineUpdateDialogFragment()
        fragment.show(activity.supportFragmentManager, "checkForUpdatesOnline")
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = fragment.requireDialog() as AlertDialog
        // alertTitle is AppCompat's view for the dialog title; the !! makes the test fail at once
        // if the dialog has none.
        val title = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!
        assertEquals("offline 1", title.text.toString())

        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("offline 2", title.text.toString())
        // The neutral button refreshes the check without dismissing the dialog.
        assertTrue(dialog.isShowing)
    }
}
