/*
 * Starts the main process on a device marked safe to start and follows what it does. The checks
 * cover the service it starts and the keep-alive service it binds. They also cover the receivers
 * that catch clock changes, the configuration URL the started service logs, and how a developer
 * options broadcast ends the process and starts PhoenixActivity. Service intents come off the
 * shadow's started-service queue in order, so the checks must run in this order.
 */
package sos.cc.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;
import sos.cc.BuildConfig;
import sos.cc.TimeChangedReceiver;
import sos.cc.start.Host;
import sos.cc.start.RefusedExitsKt;
import sos.control.power.restart.android.base.PhoenixActivity;
import sos.dev.options.provider.DeveloperOptionsContentProvider;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.app.main") // a class loader of its own: one process
public class MainProcessTest {

	@Test
	public void mainProcessStartsTheService() throws Exception {
		Host.device(true);
		// Setup has marked the main process safe to start.
		new File(RuntimeEnvironment.getApplication().getFilesDir(), "safeMainProcess").createNewFile();
		Application application = Host.startProcess("");
		// getNextStartedService removes the intent it returns, so the later call sees the
		// keep-alive service next.
		Intent started = shadowOf(application).getNextStartedService();
		assertEquals("sos.cc.SosService", started.getComponent().getClassName());
		// J2, J62 keep-alive: the main process binds the :setup process's keep-alive service.
		long end = System.currentTimeMillis() + 20_000;
		// Waits up to 20 seconds of wall time for the first bound connection, idling the main
		// looper between checks.
		while (shadowOf(application).getBoundServiceConnections().isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		Intent keepAlive = shadowOf(application).getNextStartedService();
		assertEquals("sos.cc.app.setup.SetupKeepAliveService", keepAlive.getComponent().getClassName());
		assertEquals("io.torronix.intent.action.KEEP_ALIVE", keepAlive.getAction());
		// Clock and time-zone changes reach the timers' synchronizer.
		for (String action : new String[] {Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED}) {
			// The action is the assertion's message, so a failure names which of the two
			// broadcasts has no receiver.
			assertTrue(action, shadowOf(application).getReceiversForIntent(new Intent(action)).stream()
					.anyMatch(receiver -> receiver instanceof TimeChangedReceiver));
		}
		// J10: with no sos.platform.url, SosService asks the program's own configuration URL first.
		String configuration = "url=" + BuildConfig.urls[0] + "configuration/";
		ShadowSystemProperties.override("log.tag.io.torronix", "V");
		Host.start(started);
		end = System.currentTimeMillis() + 20_000;
		while (ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(configuration)) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Host.startPending(application);
			Thread.sleep(50);
		}
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(configuration)));
		// J57: a developer option changed in the setup process restarts this process, through PhoenixActivity.
		List<Integer> exits = RefusedExitsKt.refusingExits(() -> {
			application.sendBroadcast(new Intent(DeveloperOptionsContentProvider.Companion.getDeveloperOptionsChangedAction())
					.setPackage(application.getPackageName()).addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY));
			try {
				shadowOf(Looper.getMainLooper()).idle();
			} catch (SecurityException refused) {
				// the process ended itself
			}
			return kotlin.Unit.INSTANCE;
		});
		assertEquals(List.of(0), exits);
		assertEquals(PhoenixActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
	}
}
