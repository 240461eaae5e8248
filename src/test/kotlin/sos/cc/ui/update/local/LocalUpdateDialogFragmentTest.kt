/*
 * A Robolectric test that shows the local update dialog with a fake update manager and checks both
 * the list it fills and the neutral button's rescan. The test's App acts as the injector and hands
 * the fragment a view model factory built around that manager. The manager's update flow counts
 * how often it has been collected, so each collection can be told apart by the number of files it
 * lists. The test idles the main looper after showing the dialog and again after the click,
 * because both the dialog and the flow's results arrive through that looper.
 */
package sos.cc.ui.update.local

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import java.io.File
import kotlinx.coroutines.flow.flow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.cc.ui.update.common.FileAppUpdateAftermath
import sos.extra.update.local.LocalUpdateManager
import sos.extra.update.local.UpdateFile
import unnamed.AppFilePathProvider

/** The local update dialog lists the files found, and "check again" scans anew. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalUpdateDialogFragmentTest.App::class)
class LocalUpdateDialogFragmentTest {

    class App : Application(), HasAndroidInjector {
        /**
         * Counts collections of the update flow; it stays 0 until the dialog first collects it.
         */
        var scans = 0
        private val manager = object : LocalUpdateManager {
            // Each collection first bumps scans and then emits that many files, numbered from 0.
            // The first scan gives one file with version "2.0", and the second gives "2.0" and
            // "2.1".
            override val updates = flow { scans++; emit(List(scans) { UpdateFile(File("/mnt/u$it.apk"), "2.$it", 2L) }) }
            override suspend fun install(file: UpdateFile) = Unit
        }
        /**
         * Every injection target is cast to LocalUpdateDialogFragment, so any other target would
         * fail the cast.
         */
        override fun androidInjector() = AndroidInjector<Any> {
            (it as LocalUpdateDialogFragment).viewModelFactory =
                LocalUpdateViewModel_Factory({ manager }, { FileAppUpdateAftermath(AppFilePathProvider(this, 6)) })
        }
    }

    @Test
    fun listsTheFilesFoundAndChecksAgain() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = LocalUpdateDialogFragment()
        fragment.show(activity.supportFragmentManager, "checkForUpdatesLocal")
        // Idling runs the dialog's creation and the first scan, so the adapter already holds one
        // file when it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = fragment.requireDialog() as AlertDialog
        assertEquals(1, dialog.listView.adapter.count)
        val item = dialog.listView.adapter.getView(0, null, dialog.listView)
        assertEquals("2.0", item.findViewById<TextView>(android.R.id.text1)!!.text.toString())

        // A second row can only come from a second collection of the flow, which sets scans to 2.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, dialog.listView.adapter.count)
    }
}
