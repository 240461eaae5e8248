package sos.cc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import sos.cc.SosApplication2;
import sos.cc.app.main.MainProcessComponentImpl;
import sos.cc.service.server.impl.CloudControlService;
import sos.debug.aidl.IDebug;

@RunWith(RobolectricTestRunner.class)
@Config(application = CloudControlServiceTest.MainProcessApp.class, instrumentedPackages = "sos.cc.service") // a class loader of its own: one process
public class CloudControlServiceTest {

	/**
	 * The main process's graph, its injector taking CloudControlService to the service's graph
	 * (as the main graph's binding for it does).
	 */
	public static class MainProcessApp extends Application implements HasAndroidInjector {
		/** One main graph per process (its crash handling is set up once). */
		private static CloudControlServiceGraph graph;

		@Override
		public AndroidInjector<Object> androidInjector() {
			if (graph == null) {
				SosApplication2 application = new SosApplication2();
				ReflectionHelpers.callInstanceMethod(Application.class, application, "attach",
						ClassParameter.from(Context.class, getBaseContext()));
				graph = new CloudControlServiceGraph(new MainProcessComponentImpl(application));
			}
			return instance -> graph.getInjectorFactory().create((CloudControlService) instance).inject((CloudControlService) instance);
		}
	}

	private static final int GET_DEBUG = 47;
	private static final int DEBUG_IS_ENABLED = 2;
	private static final int DEBUG_SET_ENABLED = 3;

	private static IBinder bind() {
		Intent intent = new Intent("io.torronix.intent.action.BIND_CLOUD_CONTROL_SERVICE");
		return Robolectric.buildService(CloudControlService.class, intent).create().get().onBind(intent);
	}

	/** One call as another app's binder sends it: token, arguments, then the reply read back. */
	private static Parcel call(IBinder binder, String descriptor, int code, Integer argument) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInterfaceToken(descriptor);
		if (argument != null) data.writeInt(argument);
		binder.transact(code, data, reply, 0);
		reply.readException();
		return reply;
	}

	@Test
	public void ownCallerSwitchesDebugThroughTheManager() throws Exception {
		IBinder debug = call(bind(), ICloudControlManager.DESCRIPTOR, GET_DEBUG, null).readStrongBinder();
		call(debug, IDebug.DESCRIPTOR, DEBUG_SET_ENABLED, 1);
		assertEquals(1, call(debug, IDebug.DESCRIPTOR, DEBUG_IS_ENABLED, null).readInt());
	}

	@Test
	public void frontendPackageWithAnotherSignatureIsRefused() {
		IBinder manager = bind();
		int otherUid = 10_999;
		PackageInfo frontend = new PackageInfo();
		frontend.packageName = "io.torronix.display";
		frontend.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(frontend);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(otherUid, "io.torronix.display");
		ShadowBinder.setCallingUid(otherUid);
		SecurityException refused = assertThrows(SecurityException.class, () -> call(manager, ICloudControlManager.DESCRIPTOR, GET_DEBUG, null));
		assertEquals("Caller doesn't have access to Cloud Control service.", refused.getMessage());
	}
}
