/*
 * Starts the setup process through Host and injects a MyPackageReplacedReceiver from its
 * Application to mark the aftermath. It then sends the package-replaced broadcast and waits for
 * the launch activity to start. Next it sends the uptime query as an ordered broadcast and reads
 * the result extras in the final receiver. Last, it asks for an app restart while refusingExits
 * records the exit codes. Every wait idles the paused main looper, because the broadcasts are
 * delivered only when it runs.
 */
package sos.cc.app.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import dagger.android.HasAndroidInjector;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sos.cc.MyPackageReplacedReceiver;
import sos.cc.start.Host;
import sos.cc.start.RefusedExitsKt;
import sos.control.power.restart.android.broadcast.AppRestartBroadcaster;
import sos.info.uptime.ProcessStartTimes;

/**
 * J4 and J62: the setup process starts with its graph; the package-replaced broadcast, through the
 * manifest's receiver, reopens the app when an update marked it; the receivers the process's
 * Application registers answer the uptime query and end the process on a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.app.setup") // a class loader of its own: one process
public class SetupProcessTest {

	@Test
	public void setupProcessStartsWithItsGraphAndAnswersBroadcasts() throws Exception {
		Application app = Host.startProcess(":setup");
		MyPackageReplacedReceiver injected = new MyPackageReplacedReceiver();
		((HasAndroidInjector) app).androidInjector().inject(injected);
		// What the update screen does before installing: the graph's one aftermath is marked.
		BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
				(scope, continuation) -> injected.aftermath.markShowUiAfterRestartAsync().await(continuation));

		// Aimed at the app's own package; the manifest's receiver reads the mark set above.
		app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
		Intent started = null;
		// Up to 200 passes, 20 ms apart, about four seconds for the receiver to start the launch
		// activity.
		for (int i = 0; i < 200 && started == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(app).getNextStartedActivity();
			if (started == null) Thread.sleep(20);
		}
		assertNotNull(started);
		// The started component must be the one the package manager gives as the launch intent.
		assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), started.getComponent());

		AtomicReference<Bundle> reply = new AtomicReference<>();
		// The final receiver gets the extras the process's receivers left; false means no empty
		// Bundle is made when none was set, so the reply stays null until an answer arrives.
		app.sendOrderedBroadcast(new Intent("io.torronix.intent.action.GET_PROCESS_UPTIMES"), null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				reply.set(getResultExtras(false));
			}
		}, null, Activity.RESULT_OK, null, null);
		for (int i = 0; i < 200 && reply.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The key is the package name plus ":setup", and its value must be the start time
		// ProcessStartTimes holds.
		assertEquals(ProcessStartTimes.startTime, reply.get().getLong(app.getPackageName() + ":setup"));

		// refusingExits collects the exit codes the process attempts; the list must be exactly one
		// exit with code 0.
		List<Integer> exits = RefusedExitsKt.refusingExits(() -> {
			new AppRestartBroadcaster(app).restartApplication(false);
			try {
				// Idling delivers the restart broadcast; its receiver's refused exit surfaces here
				// as a SecurityException.
				shadowOf(Looper.getMainLooper()).idle();
			} catch (SecurityException refused) {
				// the process ended itself
			}
			return kotlin.Unit.INSTANCE;
		});
		assertEquals(List.of(0), exits);
	}
}
