/*
 * Plays the system around the interactive installer. The shadowed commit parks the status
 * receiver, and the test answers through it with a pending-user-action status. The shadowed
 * IntentSender hands that status straight to the app's LocalIntentSender. The installer then
 * starts the trampoline, whose dialog the test cancels before awaiting a cancelled status.
 */
package sos.control.pm.install.android.interactive

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPackageInstaller
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.app.main.MainProcessComponentImpl
import sos.control.pm.install.Statuses
import sos.extra.localintentsender.LocalIntentSender

/** The DM installer's interactive fallback: a session waiting for the user goes through the trampoline, and a user who declines unknown sources aborts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [InteractiveInstallerTest.UserActionSession::class, InteractiveInstallerTest.InProcessIntentSender::class])
class InteractiveInstallerTest {

	/** A session whose commit waits for the test to answer, as the system does while the user decides. */
	@Implements(PackageInstaller.Session::class)
	class UserActionSession : ShadowPackageInstaller.ShadowSession() {
		@Implementation
		override fun commit(statusReceiver: IntentSender) {
			// Not answering keeps installPackage suspended. The receiver goes to the static field
			// because Robolectric, not the test, creates this shadow.
			committed = statusReceiver
		}
	}

	/** The system's delivery of a result to an in-process sender (the host's activity manager delivers nothing). */
	@Implements(IntentSender::class)
	class InProcessIntentSender {
		@RealObject lateinit var real: IntentSender

		/**
		 * Casts the private mTarget to LocalIntentSender, so a sender backed by anything else
		 * throws here; only the code and intent are passed on.
		 */
		@Implementation
		fun sendIntent(context: Context?, code: Int, intent: Intent?, onFinished: IntentSender.OnFinished?, handler: Handler?, requiredPermission: String?, options: Bundle?) {
			(ReflectionHelpers.getField<Any>(real, "mTarget") as LocalIntentSender).send(code, intent)
		}
	}

	@Test
	fun declinedUnknownSourcesAbortsTheInstall() = runBlocking {
		val application = SosApplication2()
		val base = RuntimeEnvironment.getApplication()
		// Gives the unstarted SosApplication2 the real base context through ContextWrapper's
		// mBase, so the graph built from it can use it as a context.
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", base.baseContext)
		val installer = MainProcessComponentImpl(application).deviceGraph.interactivePackageInstallerProvider.get()
		val apk = File.createTempFile("app", ".apk").apply { writeBytes(byteArrayOf(1, 2, 3)) }

		// Runs on the IO dispatcher, so this thread stays free to poll committed and to drive the
		// main looper below.
		val status = async(Dispatchers.IO) { installer.installPackage(apk) }
		val sender = withTimeout(10_000) { while (committed == null) delay(10); committed!! }
		sender.sendIntent(base, 0, Intent()
			.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
			.putExtra(Intent.EXTRA_INTENT, Intent("android.content.pm.action.CONFIRM_INSTALL")), null, null)

		val trampoline = withTimeout(10_000) {
			var started: Intent? = null
			// nextStartedActivity returns null until the installer, on its IO thread, has started
			// an activity.
			while (started == null) { delay(10); started = shadowOf(base).nextStartedActivity }
			started
		}
		assertEquals(ModernTrampolineActivity::class.java.name, trampoline.component?.className)
		Robolectric.buildActivity(ModernTrampolineActivity::class.java, trampoline).setup()
		// Cancelling stands for the user declining; idling the main looper then runs what the
		// cancel posted, so the cancellation can reach the awaiting installPackage.
		ShadowAlertDialog.getLatestAlertDialog().cancel()
		shadowOf(Looper.getMainLooper()).idle()

		assertEquals(Statuses.STATUS_CANCELLED, withTimeout(10_000) { status.await() })
	}

	private companion object {
		/**
		 * Volatile because it is written on the installer's IO thread while the test thread polls
		 * it.
		 */
		@Volatile var committed: IntentSender? = null
	}
}
