package sos.cc.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import java.io.File;
import java.io.InputStream;
import java.util.Properties;
import javax.xml.parsers.DocumentBuilderFactory;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.Element;

/**
 * The host's part of starting the program, as Android does it: name the process, create the
 * Application that the manifest names, attach it and call onCreate; start the components that the
 * program starts. Robolectric makes one Application per class loader, so one process per test
 * class.
 */
public final class Host {
	private Host() {
	}

	/** Starts the process named by the package name and [suffix] ("" for main, ":setup", ...). */
	public static Application startProcess(String suffix) throws Exception {
		Application host = RuntimeEnvironment.getApplication();
		ShadowApplication.setProcessName(host.getPackageName() + suffix);
		String className = manifestApplicationClass();
		Application application = (Application) Class.forName(className).getDeclaredConstructor().newInstance();
		ReflectionHelpers.callInstanceMethod(Application.class, application, "attach",
				ClassParameter.from(Context.class, host.getBaseContext()));
		RuntimeEnvironment.application = application;
		application.onCreate();
		return application;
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

	/** Starts the activity or service that [intent] names; returns it, or null. */
	@SuppressWarnings("unchecked")
	public static Object start(Intent intent) throws ClassNotFoundException {
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		Class<?> type = Class.forName(intent.getComponent().getClassName());
		if (Activity.class.isAssignableFrom(type)) {
			return Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
		}
		if (Service.class.isAssignableFrom(type)) {
			return Robolectric.buildService((Class<Service>) type, intent).create().startCommand(0, 1).get();
		}
		return null;
	}

	/** Starts whatever the program asked to start since the last call. */
	public static void startPending(Application application) throws ClassNotFoundException {
		Intent intent;
		while ((intent = shadowOf(application).getNextStartedActivity()) != null
				|| (intent = shadowOf(application).getNextStartedService()) != null) {
			System.out.println("host: start " + intent);
			start(intent);
		}
	}
}
