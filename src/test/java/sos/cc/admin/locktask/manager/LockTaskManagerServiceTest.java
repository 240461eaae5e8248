/*
 * Builds CloudControlService in a process whose app is device owner and holds the lock-task
 * permission, then talks to its binders with hand-written parcels. The service's binder hands out
 * the lock task manager's binder. The test asks that manager whether a package is permitted. It
 * then asks, from a separate thread, for lock task to start while the test thread pumps the main
 * looper. Finally it checks the device policy's lock task list and the package recorded by
 * ShadowPinnedActivity.
 */
package sos.cc.admin.locktask.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import sos.cc.admin.DeviceAdmin;
import sos.cc.service.ICloudControlManager;
import sos.cc.service.server.impl.CloudControlService;
import sos.cc.start.Host;

/** J71: another app asks CloudControlService's lock task manager to pin its task. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.admin", // a class loader of its own: one process
		shadows = LockTaskManagerServiceTest.ShadowPinnedActivity.class)
public class LockTaskManagerServiceTest {

	/** Android pins the task of the activity's token; the host's activity shadow needs an attached activity, so the pin is recorded here. */
	@Implements(Activity.class)
	public static class ShadowPinnedActivity extends ShadowActivity {
		/**
		 * Static so the assertion reads it without a shadow instance; volatile so a write made on
		 * another thread is seen by the test thread.
		 */
		static volatile String pinned;
		@RealObject Activity activity;

		@Implementation
		@Override
		protected void startLockTask() {
			// Records the calling activity's package in place of a real pin; it is the only trace
			// of the pin the test checks.
			pinned = activity.getPackageName();
		}
	}

	/**
	 * Raw transaction codes, sent through call in place of the generated AIDL proxies.
	 */
	private static final int GET_LOCK_TASK_MANAGER = 44;
	private static final int IS_LOCK_TASK_PERMITTED = 3;
	private static final int START_LOCK_TASK = 4;
	private static final Intent BIND = new Intent("io.torronix.intent.action.BIND_CLOUD_CONTROL_SERVICE");

	/**
	 * Writes the interface token, then the package and the token only when each is non-null, in
	 * that order. readException rethrows an exception the remote side wrote into the reply before
	 * the caller reads the result.
	 */
	private static Parcel call(IBinder binder, String descriptor, int code, String packageName, IBinder token) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInterfaceToken(descriptor);
		if (packageName != null) data.writeString(packageName);
		if (token != null) data.writeStrongBinder(token);
		binder.transact(code, data, reply, 0);
		reply.readException();
		return reply;
	}

	/** As device owner the service puts the caller's package on the lock task list before pinning. */
	@Test
	public void deviceOwnerPermitsAndListsTheCallersPackage() throws Exception {
		Host.startProcess("");
		Application app = RuntimeEnvironment.getApplication();
		DevicePolicyManager policy = app.getSystemService(DevicePolicyManager.class);
		ComponentName admin = new ComponentName(app, DeviceAdmin.class);
		shadowOf(policy).setDeviceOwner(admin);
		shadowOf(app).grantPermissions("io.torronix.cc.permission.LOCK_TASK");
		CloudControlService service = Robolectric.buildService(CloudControlService.class, BIND).create().get();
		// The nested lock task manager comes back as a strong binder in the reply.
		IBinder manager = call(service.onBind(BIND), ICloudControlManager.DESCRIPTOR, GET_LOCK_TASK_MANAGER, null, null).readStrongBinder();
		// The boolean result is read as an int, 1 meaning permitted.
		assertEquals(1, call(manager, ILockTaskManager.DESCRIPTOR, IS_LOCK_TASK_PERMITTED, "com.example.kiosk", null).readInt());

		// A binder thread blocks while the stand-in activity is built on the main thread.
		AtomicReference<Throwable> failure = new AtomicReference<>();
		// The call runs off the test thread so that thread stays free to idle the main looper
		// while the call blocks.
		Thread caller = new Thread(() -> {
			try {
				call(manager, ILockTaskManager.DESCRIPTOR, START_LOCK_TASK, "com.example.kiosk", new Binder());
			} catch (Throwable e) {
				failure.set(e);
			}
		});
		caller.start();
		// Each pass idles the main looper and then waits at most 10 ms for the caller, until the
		// caller returns.
		while (caller.isAlive()) {
			shadowOf(Looper.getMainLooper()).idle();
			caller.join(10);
		}
		// An exception on the caller thread would not fail the test by itself, so it is rethrown
		// here.
		if (failure.get() != null) throw new AssertionError(failure.get());
		assertArrayEquals(new String[] {"com.example.kiosk"}, policy.getLockTaskPackages(admin));
		assertEquals("com.example.kiosk", ShadowPinnedActivity.pinned);
	}
}
