/*
 * Runs a PlatformServer on a free local port, points the agent at it through the sos.platform.url
 * system property and starts the process on a prepared device. The test drives the main looper in
 * polling loops. The first runs until every notifier's report has reached the server, the second
 * until a volume command is answered, and the third until the assigned device name appears in
 * Settings.Global. Each loop ends when its condition holds or at its wall-clock deadline.
 */
package sos.cc.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemProperties;
import platformserver.PlatformServer;
import sos.cc.start.Host;

/**
 * From the start on a provisioned device, the main graph's SosService registers, is authenticated
 * by the platform, its notifiers report (time, battery, packages, screen, storage, telemetry, temperature), a command from the platform is
 * carried out and answered, and the device name it assigns reaches Android once the start-up checklist has run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.platform.socket") // a class loader of its own: one process
public class MainPlatformGraphTest {

	/**
	 * Port 0 lets the system pick a free port. The field initializers can throw, which is why the
	 * constructor declares Exception.
	 */
	private final ServerSocket serverSocket = new ServerSocket(0);
	private final PlatformServer server = new PlatformServer(serverSocket,
			"http://localhost:" + serverSocket.getLocalPort() + "/", Files.createTempDirectory("platform"), true);

	public MainPlatformGraphTest() throws Exception {
	}

	@After
	public void stop() throws Exception {
		// Stops the process before closing the server, and clears the property so no later test in
		// this JVM finds the URL.
		Host.stop();
		server.close();
		System.clearProperty("sos.platform.url");
	}

	@Test
	public void serviceIsAuthenticatedAndReports() throws Exception {
		server.start();
		System.setProperty("sos.platform.url", server.url());
		// The socket's frames are logged at the verbose level, read from this property.
		ShadowSystemProperties.override("log.tag.io.torronix", "V");
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
		Host.device(true);
		// Android keeps device_name in Settings.Global, and writing there takes this permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS);
		// Setup has marked the main process safe to start, so the start-up checklist runs through.
		new File(RuntimeEnvironment.getApplication().getFilesDir(), "safeMainProcess").createNewFile();
		// The device's ambient temperature sensor, for the temperature notifier.
		ShadowSensorManager sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
		Sensor thermometer = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
		sensors.addSensor(thermometer);
		SensorEvent reading = SensorEventBuilder.newBuilder(thermometer, new float[] {21f}).build();
		Application application = Host.startProcess("");
		// The device's battery, as Android announces it, for the battery notifier.
		application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PRESENT, true).putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
		// The process is started through the app's launch intent, as a user opening the app would
		// start it.
		Host.start(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
		long end = System.currentTimeMillis() + 30_000;
		while (System.currentTimeMillis() < end && !reported()) {
			// Each round advances the paused main looper by 100 ms and calls Host.startPending. It
			// also re-sends the 21° reading, so a listener registered late still gets one, and
			// sleeps 50 ms of real time for the socket threads.
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Host.startPending(application);
			sensors.sendSensorEventToListeners(reading);
			Thread.sleep(50);
		}
		// The authentication result is read from the verbose socket log enabled above.
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Authentication.AuthenticationSucceed")));
		assertTrue(reported());
		// J12: a command typed at the platform runs through the graph's socket and command map, and its reply goes back.
		server.operator("{\"type\":\"Device.Audio.SetDeviceVolume\",\"uid\":\"a-1\",\"volume\":30}");
		end = System.currentTimeMillis() + 20_000;
		while (System.currentTimeMillis() < end && !sent("Device.Audio.SetDeviceVolumeSucceed")) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		assertTrue(sent("Device.Audio.SetDeviceVolumeSucceed"));
		// J2: the device name the platform assigns becomes Android's device name, once the checklist has run.
		server.operator("{\"type\":\"Device.UpdateDevice\",\"uid\":\"a-2\",\"deviceName\":\"Lobby\"}");
		end = System.currentTimeMillis() + 30_000;
		// equals is called on the literal, so a null device_name before any write just keeps the
		// loop going.
		while (System.currentTimeMillis() < end && !"Lobby".equals(Settings.Global.getString(application.getContentResolver(), "device_name"))) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		assertEquals("Lobby", Settings.Global.getString(application.getContentResolver(), "device_name"));
	}

	/** The notifiers' reports (J64: time, battery, packages, screen, storage, telemetry, temperature), the start-up query (J35) and the device info (J63). */
	private boolean reported() {
		// Every type must be present at once, so a single missing report keeps the loop running to
		// its 30-second deadline.
		return sent("Device.DateTime.NotifyCurrentTime") && sent("Device.Battery.NotifyBatteryStatus") && sent("Device.Package.NotifyInstalledPackages")
				&& sent("Device.Temperature.RecordTemperature")
				&& sent("Device.Resolution.NotifySupportedResolutions") && sent("Device.Storage.NotifyStorageStatus")
				&& sent("Device.Telemetry.UpdateDeviceTelemetryRecord") && sent("Location.GetLocation") && sent("Device.UpdateDeviceInfo");
	}

	private boolean sent(String type) {
		// A plain substring match on "type":"…" in each raw frame, so it only recognises frames
		// written without spaces around the colon.
		return server.received.stream().anyMatch(frame -> frame.contains("\"type\":\"" + type + "\""));
	}
}
