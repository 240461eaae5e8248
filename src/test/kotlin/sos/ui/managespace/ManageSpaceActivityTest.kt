/*
 * Drives ManageSpaceActivity through its opening lifecycle in Robolectric, then checks the result
 * through the shadow ActivityManager and the activity's finishing flag.
 */
package sos.ui.managespace

import android.app.ActivityManager
import android.content.Context
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "Manage space" clears the app's data at once while a home screen exists. */
@RunWith(RobolectricTestRunner::class)
class ManageSpaceActivityTest {

    @Test
    fun clearsDataWhenAHomeScreenExists() {
        // setup() runs create, start and resume, so everything the activity does on opening has
        // already happened when the assertions run.
        val activity = Robolectric.buildActivity(ManageSpaceActivity::class.java).setup().get()
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        assertTrue(shadowOf(activityManager).isApplicationUserDataCleared)
        assertTrue(activity.isFinishing)
    }
}
