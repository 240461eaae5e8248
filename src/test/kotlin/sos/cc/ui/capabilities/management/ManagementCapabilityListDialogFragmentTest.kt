/*
 * Checks that ManagementCapabilityListDialogFragment lists every capability that has a check,
 * ordered by declaration rather than by map order. The test App's injector hands the fragment a
 * two-entry map whose first key is the second declared capability. The checks answer false and
 * true, so neither the map order nor the check result can explain the rows on its own.
 */
package sos.cc.ui.capabilities.management

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.extra.capabilities.management.ManagementCapability

/** The capability list shows each capability that has a check, in declaration order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ManagementCapabilityListDialogFragmentTest.App::class)
class ManagementCapabilityListDialogFragmentTest {

    /**
     * Config makes this the test's application, so the fragment's injection reaches this injector.
     */
    class App : Application(), HasAndroidInjector {
        override fun androidInjector() = AndroidInjector<Any> {
            val values = ManagementCapability.values()
            (it as ManagementCapabilityListDialogFragment).managementCapabilities =
                mapOf<ManagementCapability, suspend () -> Boolean>(values[1] to { false }, values[0] to { true })
        }
    }

    @Test
    fun listsTheCheckedCapabilities() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ManagementCapabilityListDialogFragment()
        fragment.show(activity.supportFragmentManager, "capabilities")
        // Idling runs the pending show transaction, so the dialog and its list exist.
        shadowOf(Looper.getMainLooper()).idle()

        val list = (fragment.requireDialog() as AlertDialog).listView
        val values = ManagementCapability.values()
        // There are two rows although one check answers false, so listing does not depend on the
        // check result.
        assertEquals(2, list.adapter.count)
        assertEquals(values[0].name, (list.adapter.getView(0, null, list) as TextView).text)
        assertEquals(values[1].name, (list.adapter.getView(1, null, list) as TextView).text)
    }
}
