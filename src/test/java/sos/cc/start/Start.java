/*
 * Runs the program by hand under Robolectric rather than asserting anything, with system
 * properties choosing the process, the provisioning state, the run time and the log level. All
 * device state is prepared first: uptime, provisioning, adbd with its keys, ADB switched on and
 * the setup marker. Only then is the process started, so its start-up sees all of it. The main
 * looper and the program's pending starts are then pumped in a loop until the wall-clock end.
 */
package sos.cc.start;

import static org.robolectric.Shadows.shadowOf;

import adbd.StandInAdbd;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import java.util.concurrent.TimeUnit;
import keystore.KeyStoreStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The start command (not a test: surefire runs it only when named): starts the program in the
 * process given by -Dsos.process ("" main, ":setup", ":content") on a device in Android's setup
 * (or through it: -Dsos.provisioned=true); the main process opens its launcher activity, the
 * setup process (in Android's setup) the setup screen that the launcher hands over to; the main
 * looper runs for -Dsos.seconds (default 60) while the program's log goes to stdout (from the
 * level -Dsos.log, default V) and what it starts in this process is started. ADB is on: the
 * device's adbd (the stand-in, its control socket there) listens on ADB/TCP and allows a key
 * offered to it, as the user does at its prompt; through setup it allows the Keystore's key already,
 * and the app's setup has left its safe-main-process marker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdbdControlSocket.class)
public class Start {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		// As "adb shell setprop log.tag.io.torronix V" does: the program's release log tree reads it.
		ShadowSystemProperties.override("log.tag.io.torronix", System.getProperty("sos.log", "V"));
		String suffix = System.getProperty("sos.process", "");
		// The wall-clock end is taken before the simulated minute below, which moves only looper
		// time, so with the default 60 the loop runs for 60 000 ms of real time.
		long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(Long.getLong("sos.seconds", 60));
		// A device that has been up a while (the release log tree reads its level every 10 s of uptime).
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
		// True only when the property is the string "true"; unset or any other value means a
		// device still in setup.
		boolean provisioned = Boolean.getBoolean("sos.provisioned");
		Host.device(provisioned);
		// Through setup, its self-ADB prompt had the Keystore's key allowed.
		StandInAdbd adbd = new StandInAdbd(0);
		adbd.acceptNewKeys = true;
		if (provisioned) {
			adbd.authorizedKeys.add(KeyStoreStandIn.Companion.getKeyPair().getPublic());
		}
		// ADB is switched on and pointed at this adbd's port before the process starts, so the
		// program finds it from its first check.
		Host.adb(true, adbd.port());
		if (provisioned) {
			// What the app's own setup leaves for the main process's start-up checklist.
			new File(RuntimeEnvironment.getApplication().getFilesDir(), "safeMainProcess").createNewFile();
		}
		Application application = Host.startProcess(suffix);
		System.out.println("host: started " + application.getClass().getName() + " in \"" + suffix + "\"");
		// Only the main process gets its launcher activity; ":content" and a provisioned ":setup"
		// start nothing beyond the process itself.
		if (suffix.isEmpty()) {
			Host.start(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
		} else if (suffix.equals(":setup") && !provisioned) {
			// What the main process's launcher hands over to on a device in setup.
			Host.start(new Intent("io.torronix.intent.action.SETUP").setPackage(application.getPackageName()));
		}
		while (System.currentTimeMillis() < end) {
			// Each turn runs 100 ms of looper time, starts whatever the program asked for, then
			// sleeps 100 ms so its other threads can move; 60 s thus gives at most about 600
			// turns.
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Host.startPending(application);
			Thread.sleep(100);
		}
	}
}
