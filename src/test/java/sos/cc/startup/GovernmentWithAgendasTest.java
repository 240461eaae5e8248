/*
 * Checks that the main process runs its twenty start-up agendas in a fixed order. The process is
 * started with a setup marker and a log level that lets the release log tree write. The test then
 * pumps the main looper and rereads the "Government" log, pulling the agenda name out of each
 * result line. It stops once twenty names are found or about ten seconds have passed.
 */
package sos.cc.startup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;
import sos.cc.start.Host;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.startup") // a class loader of its own: one process
public class GovernmentWithAgendasTest {

	/** The agenda named by each result line ("<-- ... Finished X", "--- ... Skipped X"), in order. */
	private static final Pattern RESULT = Pattern.compile("^(?:<--|---|XXX) .*\\[\\d+/\\d+] \\S+(?: change)? ([\\w.]+?)(?:@\\w+)? in ");

	@Test
	public void mainProcessRunsTheStartupAgendasInOrder() throws Exception {
		// An earlier start's marker: setup was done, so the checklist doesn't wait for it.
		new File(RuntimeEnvironment.getApplication().getFilesDir(), "safeMainProcess").createNewFile();

		// The release log tree logs once the device has been up a while and the log tag allows it.
		ShadowSystemProperties.override("log.tag.io.torronix", "V");
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
		Host.startProcess("");
		List<String> names = new ArrayList<>();
		// At most 100 rounds of a 100 ms sleep, ending early once twenty names, the length of the
		// expected list, have been found.
		for (int i = 0; i < 100 && names.size() < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			// The whole log is reread each round, so the list is rebuilt rather than appended and
			// no agenda is counted twice.
			names.clear();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Government")) {
				Matcher m = RESULT.matcher(item.msg);
				// Keeps the last dotted part of the captured name: "<-- x [3/20] Finished
				// a.b.EnableSelfAdbAgenda@1f in 4 ms" captures "a.b.EnableSelfAdbAgenda", which
				// becomes "EnableSelfAdbAgenda"; the lazy capture stops before the optional "@"
				// suffix.
				if (m.find()) names.add(m.group(1).substring(m.group(1).lastIndexOf('.') + 1));
			}
		}
		// Lines starting "---" or "XXX" count as well, and both the names and their order must
		// match.
		assertEquals(Arrays.asList("EnsureDmPlatformAccessAgenda", "InstallBundledAppsAgenda", "EnableSelfAdbAgenda", "GrantPermissionsAgenda", "AllowAppOpsAgenda", "EnableLocationAgenda", "EnableSosAccessibilityServiceAgenda",
				"IgnoreBatteryOptimizationsAgenda", "WaitForSetupCompleteAgenda", "EnableHiddenApiAgenda", "SetDeviceOwnerAgenda", "SetDelegatingLauncherAgenda", "DisableScreensaverAgenda", "DisableAttentiveTimeoutAgenda", "DisableDeviceIdleModeAgenda", "EnsureGoodEnoughTimeAgenda", "WaitForClockAgenda", "DisableHighPrioritySystemTvLauncherAgenda", "KickstartTimersAgenda", "SetupLastPowerStateAgenda"), names);
	}
}
