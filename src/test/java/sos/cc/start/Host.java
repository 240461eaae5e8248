package sos.cc.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.io.InputStream;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import javax.xml.parsers.DocumentBuilderFactory;
import keystore.KeyStoreStandIn;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.Element;
import tpv.remotecontrol.StandInRemoteControl;

/**
 * The host's part of starting the program, as Android does it: name the process, create the
 * Application that the manifest names, attach it and call onCreate; start the components that the
 * program starts. Robolectric makes one Application per class loader, so one process per test
 * class.
 */
public final class Host {
	private Host() {
	}

	/**
	 * The agent's own Application over the host's base context, neither attached nor started: the
	 * graphs built on it run without the process's start (and its crash handling).
	 */
	public static sos.cc.SosApplication2 application() {
		sos.cc.SosApplication2 application = new sos.cc.SosApplication2();
		ReflectionHelpers.setField(android.content.ContextWrapper.class, application, "mBase", RuntimeEnvironment.getApplication().getBaseContext());
		return application;
	}

	/** The activities started in this process, the last one in front. */
	private static final List<Activity> activities = new ArrayList<>();

	/** An activity [started] by [caller] for result with [request]: its result goes back to [caller]. */
	private record ForResult(Activity started, Activity caller, Intent request) {
	}

	/** The activities started for result whose result is still to come. */
	private static final List<ForResult> forResult = new ArrayList<>();

	/** The services started in this process, stopped by [stop]. */
	private static final List<ServiceController<Service>> started = new ArrayList<>();

	/** Stops the services started here, as Android does when the process goes away. */
	public static void stop() {
		for (int i = started.size() - 1; i >= 0; i--) {
			started.get(i).destroy();
		}
		started.clear();
	}

	/** Starts the process named by the package name and [suffix] ("" for main, ":setup", ...). */
	public static Application startProcess(String suffix) throws Exception {
		Application host = RuntimeEnvironment.getApplication();
		ShadowApplication.setProcessName(host.getPackageName() + suffix);
		activities.clear();
		forResult.clear();
		keystore();
		String className = manifestApplicationClass();
		Application application = (Application) Class.forName(className).getDeclaredConstructor().newInstance();
		ReflectionHelpers.callInstanceMethod(Application.class, application, "attach",
				ClassParameter.from(Context.class, host.getBaseContext()));
		RuntimeEnvironment.application = application;
		// The process's package holds its Application: every context's application context.
		Object loadedApk = ReflectionHelpers.getField(host.getBaseContext(), "mPackageInfo");
		ReflectionHelpers.setField(loadedApk, "mApplication", application);
		application.onCreate();
		return application;
	}

	/**
	 * The device's Android Keystore (the stand-in), as Android installs it in each process; it
	 * takes the place of an earlier process's (one class loader each).
	 */
	public static void keystore() {
		Security.removeProvider(KeyStoreStandIn.NAME);
		Security.addProvider(new KeyStoreStandIn());
	}

	/** The Application class the merged manifest names (Robolectric's own config may name another). */
	private static String manifestApplicationClass() throws Exception {
		Properties config = new Properties();
		try (InputStream in = Host.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
			config.load(in);
		}
		Element application = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(config.getProperty("android_merged_manifest")))
				.getElementsByTagName("application").item(0);
		return application.getAttribute("android:name");
	}

	/**
	 * The device's own state: whether Android's setup wizard is through (user setup complete,
	 * device provisioned), as each Android device records it; the screen's rotation (0), which
	 * Android's system settings always hold; a telephone's identity (device id,
	 * serial number), readable by the program as a privileged app of the system image; its primary
	 * shared storage (the emulated volume every device has); the interface each of its networks runs
	 * on (the link properties Android keeps for every network it lists).
	 */
	public static void device(boolean provisioned) throws IOException {
		Application host = RuntimeEnvironment.getApplication();
		permission(host, Manifest.permission.READ_PHONE_STATE, PermissionInfo.PROTECTION_DANGEROUS);
		permission(host, "android.permission.READ_PRIVILEGED_PHONE_STATE",
				PermissionInfo.PROTECTION_SIGNATURE | PermissionInfo.PROTECTION_FLAG_PRIVILEGED);
		shadowOf(host).grantPermissions(Manifest.permission.READ_PHONE_STATE, "android.permission.READ_PRIVILEGED_PHONE_STATE");
		shadowOf(host.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		ShadowBuild.setSerial("HOST0123456789");
		ContentResolver resolver = host.getContentResolver();
		Settings.Secure.putInt(resolver, "user_setup_complete", provisioned ? 1 : 0);
		Settings.Global.putInt(resolver, Settings.Global.DEVICE_PROVISIONED, provisioned ? 1 : 0);
		Settings.System.putInt(resolver, Settings.System.USER_ROTATION, 0);
		ShadowEnvironment.addExternalDir("emulated/0");
		ConnectivityManager connectivity = host.getSystemService(ConnectivityManager.class);
		for (Network network : connectivity.getAllNetworks()) {
			LinkProperties link = new LinkProperties();
			link.setInterfaceName(connectivity.getNetworkInfo(network).getType() == ConnectivityManager.TYPE_WIFI ? "wlan0" : "rmnet0");
			shadowOf(connectivity).setLinkProperties(network, link);
		}
		signed(host, "android", "platform");
		signed(host, host.getPackageName(), "release");
	}

	/**
	 * A package as the system image holds it: installed from an APK file (here a stand-in file) and
	 * signed (here by a stand-in certificate of [key]).
	 */
	/** A TPV display's scalar service ([scalar]), installed with the display's own packages. */
	public static void scalarService(IBinder scalar) {
		Application host = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tpv.ScalarService";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
		shadowOf(host.getPackageManager()).installPackage(info);
		shadowOf(host).setComponentNameAndServiceForBindService(new ComponentName(info.packageName, "com.tpv.ScalarService.ScalarService"), scalar);
	}

	/**
	 * A TPV display's remote-control service, installed with the display's own packages: its
	 * receiver ([remoteControl], the stand-in) takes the service's broadcasts.
	 */
	public static void remoteControl(StandInRemoteControl remoteControl) {
		Application host = RuntimeEnvironment.getApplication();
		ComponentName receiver = new ComponentName(StandInRemoteControl.PACKAGE, StandInRemoteControl.class.getName());
		IntentFilter filter = new IntentFilter();
		StandInRemoteControl.ACTIONS.forEach(filter::addAction);
		shadowOf(host.getPackageManager()).addReceiverIfNotPresent(receiver);
		shadowOf(host.getPackageManager()).addIntentFilterForReceiver(receiver, filter);
		host.registerReceiver(remoteControl, filter, Context.RECEIVER_EXPORTED);
	}

	/** A TPV display's menu app, installed with the display's own packages; its code is the stand-in's ({@code com.tpv.app.tpvmenu.function}). */
	public static void menuApp() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tpv.app.tpvmenu";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The device's ADB: on or off, and adbd listening for ADB/TCP on [port]. */
	public static void adb(boolean enabled, int port) {
		Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ADB_ENABLED, enabled ? 1 : 0);
		ShadowSystemProperties.override("service.adb.tcp.port", String.valueOf(port));
	}

	private static void signed(Application host, String packageName, String key) throws IOException {
		PackageInfo info = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(packageName);
		if (info == null) {
			info = new PackageInfo();
			info.packageName = packageName;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = packageName;
			shadowOf(host.getPackageManager()).installPackage(info);
			info = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(packageName);
		}
		info.signatures = new Signature[] {new Signature(("stand-in " + key + " certificate").getBytes())};
		if (info.applicationInfo.sourceDir == null) {
			File apk = File.createTempFile(packageName, ".apk");
			apk.deleteOnExit();
			Files.write(apk.toPath(), ("stand-in APK of " + packageName).getBytes());
			info.applicationInfo.sourceDir = apk.getPath();
			info.applicationInfo.publicSourceDir = apk.getPath();
		}
	}

	/** A permission the platform defines, as its package manager knows it. */
	private static void permission(Application host, String name, int protectionLevel) {
		PermissionInfo info = new PermissionInfo();
		info.name = name;
		info.packageName = "android";
		info.protectionLevel = protectionLevel;
		shadowOf(host.getPackageManager()).addPermissionInfo(info);
	}

	/**
	 * Starts the activity or service that [intent] names or resolves to, when it runs in this
	 * process; returns it, or null.
	 */
	@SuppressWarnings("unchecked")
	public static Object start(Intent intent) throws ClassNotFoundException {
		if (intent == null) {
			return null;
		}
		Application application = RuntimeEnvironment.getApplication();
		ResolveInfo resolved = application.getPackageManager().resolveActivity(intent, 0);
		if (resolved == null) {
			resolved = application.getPackageManager().resolveService(intent, 0);
		}
		ComponentInfo info = resolved == null ? null : resolved.activityInfo != null ? resolved.activityInfo : resolved.serviceInfo;
		if (info == null) {
			System.out.println("host: nothing answers " + intent);
			return null;
		}
		if (!info.processName.equals(Application.getProcessName())) {
			System.out.println("host: " + info.name + " runs in process " + info.processName + ", not this one");
			return null;
		}
		Class<?> type = Class.forName(info.name);
		if (Activity.class.isAssignableFrom(type)) {
			// The window of the activity in front has the focus.
			Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().windowFocusChanged(true).get();
			activities.add(activity);
			return activity;
		}
		if (Service.class.isAssignableFrom(type)) {
			ServiceController<Service> service = Robolectric.buildService((Class<Service>) type, intent).create().startCommand(0, 1);
			started.add(service);
			return service.get();
		}
		return null;
	}

	/**
	 * Starts whatever the program asked to start since the last call; an activity that the
	 * activity in front started for result gives its result back to that one when it finishes.
	 */
	public static void startPending(Application application) throws ClassNotFoundException {
		Intent intent;
		while ((intent = shadowOf(application).getNextStartedActivity()) != null
				|| (intent = shadowOf(application).getNextStartedService()) != null) {
			System.out.println("host: start " + intent);
			// Robolectric lists each started activity once more with its request code, in the same order.
			ShadowActivity.IntentForResult request = shadowOf(application).peekNextStartedActivityForResult();
			boolean activity = request != null && request.intent == intent;
			if (activity) {
				shadowOf(application).getNextStartedActivityForResult();
			}
			Activity caller = activities.stream().filter(a -> !a.isFinishing()).reduce((a, b) -> b).orElse(null);
			Object started = start(intent);
			if (activity && request.requestCode >= 0 && caller != null && started instanceof Activity) {
				forResult.add(new ForResult((Activity) started, caller, intent));
			}
		}
		for (ForResult waiting : new ArrayList<>(forResult)) {
			if (waiting.started.isFinishing()) {
				forResult.remove(waiting);
				ShadowActivity finished = shadowOf(waiting.started);
				System.out.println("host: result " + finished.getResultCode() + " of " + waiting.started.getClass().getName() + " to " + waiting.caller.getClass().getName());
				shadowOf(waiting.caller).receiveResult(waiting.request, finished.getResultCode(), finished.getResultIntent());
			}
		}
	}
}
