/*
 * Drives TrampolineActivityImpl end to end under Robolectric. The intent from
 * TrampolineActivity.createIntent carries the target, the receiver's IntentSender and a dialog
 * spec. The activity shows an AlertDialog, and a click followed by a fed-back result should end in
 * a broadcast to that receiver.
 */
package sos.extra.activity.trampoline

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The trampoline asks first, starts the target on "yes" and hands the target's result to the caller's receiver. */
@RunWith(RobolectricTestRunner::class)
class TrampolineActivityImplTest {

    @Test
    fun confirmsThenStartsAndReportsTheResult() {
        val app: Application = RuntimeEnvironment.getApplication()
        val target = Intent("test.TARGET")
        // The result intent is bound to the app's package, and FLAG_MUTABLE lets the sender fill
        // in the target's extras when it fires.
        val receiver = PendingIntent.getBroadcast(app, 0, Intent("test.RESULT").setPackage(app.packageName), PendingIntent.FLAG_MUTABLE)
        val spec = DialogSpec { message = android.R.string.ok; positiveButton = android.R.string.yes }
        val intent = TrampolineActivity.createIntent(app, target, receiver.intentSender, spec)

        val activity = Robolectric.buildActivity(TrampolineActivityImpl::class.java, intent).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the work the click queued before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("test.TARGET", started.intent.action)

        // Feeds a result back as if the target had returned; its extra should reach the receiver
        // unchanged.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("answer", 42))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The broadcast is found by the receiver's action and must carry the target's extra.
        assertEquals(42, shadowOf(app).broadcastIntents.single { it.action == "test.RESULT" }.getIntExtra("answer", 0))
    }
}
