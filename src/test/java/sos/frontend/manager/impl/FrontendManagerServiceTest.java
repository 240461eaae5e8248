/*
 * Binds CloudControlService with the frontend action and calls the returned binder with hand-built
 * parcels, impersonating the frontend through ShadowBinder's calling uid. The frontend package is
 * installed under that uid, and the app holds the permissions the service needs. A call with
 * options for the frontend's own package must write the animation scale, and one naming another
 * package must throw SecurityException.
 */
package sos.frontend.manager.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

import sos.cc.app.WalledServicePermissionManager;
import sos.cc.service.server.impl.CloudControlService;
import sos.cc.start.Host;
import sos.frontend.manager.aidl.FrontendManagerServiceDelegate$binder$1;
import sos.frontend.manager.aidl.IFrontendManager;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.frontend.manager.impl") // a class loader of its own: one process
public class FrontendManagerServiceTest {

	private static final int TUNE_SYSTEM = 2;
	private static final int TUNE_SYSTEM_WITH_OPTIONS = 5;
	private static final String FRONTEND = "io.torronix.display";

	/**
	 * Writes the interface token, the package name and, when options exist, a 1 followed by the
	 * bundle. With null options nothing follows the name. readException rethrows an exception the
	 * service wrote into the reply, which is how a refusal reaches assertThrows.
	 */
	private static void call(IBinder binder, int code, String packageName, Bundle options) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInterfaceToken(IFrontendManager.DESCRIPTOR);
		data.writeString(packageName);
		if (options != null) {
			data.writeInt(1);
			options.writeToParcel(data, 0);
		}
		binder.transact(code, data, reply, 0);
		reply.readException();
	}

	/** J56: the frontend app tunes the system for its own package (its animation scale); for another package it is refused. */
	@Test
	public void frontendTunesTheSystemForItsOwnPackage() throws Exception {
		Host.startProcess("");
		Application app = RuntimeEnvironment.getApplication();
		// Granted to the app so the service's own permission checks and its secure-settings writes
		// pass.
		shadowOf(app).grantPermissions("io.torronix.cc.permission.SETUP_FRONTEND", Manifest.permission.WRITE_SECURE_SETTINGS);
		int frontendUid = 10_999;
		PackageInfo frontend = new PackageInfo();
		frontend.packageName = FRONTEND;
		frontend.applicationInfo = new ApplicationInfo();
		frontend.applicationInfo.packageName = FRONTEND;
		frontend.applicationInfo.uid = frontendUid;
		shadowOf(app.getPackageManager()).installPackage(frontend);
		// Maps the uid back to the package, so the calling uid can be matched against the package
		// name in a call.
		shadowOf(app.getPackageManager()).setPackagesForUid(frontendUid, FRONTEND);

		Intent bind = new Intent("io.torronix.intent.action.BIND_FRONTEND_SERVICE");
		IBinder manager = Robolectric.buildService(CloudControlService.class, bind).create().get().onBind(bind);
		// The frontend as allowed once by its signing certificate (whose digest no test key gives).
		((WalledServicePermissionManager) ((FrontendManagerServiceDelegate$binder$1) manager).delegate.permissionChecker).getAllowedUids().add(frontendUid);
		// From here on, transactions appear to come from the frontend's uid.
		ShadowBinder.setCallingUid(frontendUid);

		// Immersive mode confirmed already: Robolectric's settings tell no observer of a write, which
		// the confirmation waits for.
		Settings.Secure.putString(app.getContentResolver(), "immersive_mode_confirmations", "confirmed");
		Bundle options = new Bundle();
		options.putFloat(Settings.Global.WINDOW_ANIMATION_SCALE, 0.5f);
		call(manager, TUNE_SYSTEM_WITH_OPTIONS, FRONTEND, options);
		// Compared with zero tolerance, since the float from the bundle is expected to be written
		// unchanged.
		assertEquals(0.5f, Settings.Global.getFloat(app.getContentResolver(), Settings.Global.WINDOW_ANIMATION_SCALE), 0f);

		// The app's own package is not the caller's, so the call is refused even though the uid is
		// allowed.
		assertThrows(SecurityException.class, () -> call(manager, TUNE_SYSTEM, app.getPackageName(), null));
	}
}
