/*
 * Starts the main process, binds CloudControlService by its action and walks the manager binder's
 * sub-interfaces with raw transactions. It covers debug set and read back, the time manager's
 * can-set answer before and after SET_TIME is granted, ADB over Wi-Fi support, and one management
 * capability. It also builds the service twice through Robolectric to check that both instances
 * share one delegate factory. Last, it installs a package with its own signature under another
 * uid, makes that uid the caller, and expects the manager to refuse with an exact message.
 */
package sos.cc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

import sos.adb.manager.aidl.IAdbSettings;
import sos.adb.manager.aidl.IAdbWifiSettings;
import sos.cc.service.server.impl.CloudControlService;
import sos.cc.start.Host;
import sos.control.time.aidl.ITimeManager;
import sos.debug.aidl.IDebug;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.service") // a class loader of its own: one process
public class CloudControlServiceTest {

	/**
	 * Transaction codes for the manager and each sub-interface, passed to transact as they stand.
	 */
	private static final int GET_TIME_MANAGER = 15;
	private static final int TIME_CAN_SET_TIME = 1;
	private static final int GET_DEBUG = 47;
	private static final int DEBUG_IS_ENABLED = 2;
	private static final int DEBUG_SET_ENABLED = 3;
	private static final int GET_ADB_SETTINGS = 41;
	private static final int ADB_GET_WIFI_SETTINGS = 7;
	private static final int ADB_WIFI_IS_SUPPORTED = 1;
	private static final int GET_MANAGEMENT_CAPABILITIES = 46;
	private static final int CAPABILITIES_IS_SUPPORTED = 2;

	/**
	 * The same intent serves both bind, through its action, and create, which builds services
	 * directly.
	 */
	private static final Intent BIND = new Intent("io.torronix.intent.action.BIND_CLOUD_CONTROL_SERVICE");

	/**
	 * Builds a new service instance outside any binding, taken only through create, so its
	 * injected fields can be compared.
	 */
	private static CloudControlService create() {
		return Robolectric.buildService(CloudControlService.class, BIND).create().get();
	}

	/** One call as another app's binder sends it: token, arguments, then the reply read back. */
	private static Parcel call(IBinder binder, String descriptor, int code, Integer argument) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInterfaceToken(descriptor);
		// A null argument writes nothing. Any other Integer is written as one int after the token.
		if (argument != null) data.writeInt(argument);
		binder.transact(code, data, reply, 0);
		reply.readException();
		return reply;
	}

	/** Bound as the manifest gives it, the main process's graph injects the service; its own app's calls reach the real managers, another signature is refused. */
	@Test
	public void bindsThroughTheMainGraphAndWallsOffOtherSigners() throws Exception {
		Host.startProcess("");
		IBinder manager = BoundCloudControlKt.bind(RuntimeEnvironment.getApplication(), BIND.getAction());
		// A service made again (after every client left) gets the same managers: data stores open once.
		assertSame(create().delegateFactory, create().delegateFactory);
		IBinder debug = call(manager, ICloudControlManager.DESCRIPTOR, GET_DEBUG, null).readStrongBinder();
		// Writing 1 enables debug, which DEBUG_IS_ENABLED must then read back as 1.
		call(debug, IDebug.DESCRIPTOR, DEBUG_SET_ENABLED, 1);
		assertEquals(1, call(debug, IDebug.DESCRIPTOR, DEBUG_IS_ENABLED, null).readInt());

		// The time manager is the module's pick over Android's, the device owner's and the runner's.
		IBinder time = call(manager, ICloudControlManager.DESCRIPTOR, GET_TIME_MANAGER, null).readStrongBinder();
		// The answer is 0 without SET_TIME and 1 once it is granted, so it is worked out again on
		// every call.
		assertEquals(0, call(time, ITimeManager.DESCRIPTOR, TIME_CAN_SET_TIME, null).readInt());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SET_TIME);
		assertEquals(1, call(time, ITimeManager.DESCRIPTOR, TIME_CAN_SET_TIME, null).readInt());

		// ADB over Wi-Fi is the ADB settings' sub-interface, over Android's own settings (SDK 35 has it).
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("io.torronix.cc.permission.MANAGE_ADB");
		IBinder adb = call(manager, ICloudControlManager.DESCRIPTOR, GET_ADB_SETTINGS, null).readStrongBinder();
		IBinder adbWifi = call(adb, IAdbSettings.DESCRIPTOR, ADB_GET_WIFI_SETTINGS, null).readStrongBinder();
		assertEquals(1, call(adbWifi, IAdbWifiSettings.DESCRIPTOR, ADB_WIFI_IS_SUPPORTED, null).readInt());

		// The management capabilities answer from the module's checks.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("io.torronix.cc.permission.READ_MANAGEMENT_CAPABILITIES");
		IBinder capabilities = call(manager, ICloudControlManager.DESCRIPTOR, GET_MANAGEMENT_CAPABILITIES, null).readStrongBinder();
		// Written out by hand because the argument is a string, which the local call helper cannot
		// send.
		Parcel isSupported = Parcel.obtain();
		Parcel supported = Parcel.obtain();
		isSupported.writeInterfaceToken("sos.extra.capabilities.management.aidl.IManagementCapabilities");
		isSupported.writeString("HOTEL_MODE");
		capabilities.transact(CAPABILITIES_IS_SUPPORTED, isSupported, supported, 0);
		supported.readException();
		assertEquals(1, supported.readInt());

		int otherUid = 10_999;
		PackageInfo frontend = new PackageInfo();
		frontend.packageName = "io.torronix.display";
		frontend.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(frontend);
		// Maps the other uid to the package just installed, so the service's check finds that
		// package and the signature the test made from three bytes.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(otherUid, "io.torronix.display");
		// Every later transaction in this test comes from that uid, since nothing here resets it.
		ShadowBinder.setCallingUid(otherUid);
		SecurityException refused = assertThrows(SecurityException.class, () -> call(manager, ICloudControlManager.DESCRIPTOR, GET_DEBUG, null));
		// The message is compared exactly, so rewording it in the service breaks this test.
		assertEquals("Caller doesn't have access to Cloud Control service.", refused.getMessage());
	}
}
