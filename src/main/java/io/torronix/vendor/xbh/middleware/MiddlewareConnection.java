/*
 * Keeps a persistent binding to the middleware service and turns its binder into the local
 * IMiddleWareAidlInterface. The remote interface classes are loaded through another package's
 * class loader, so asInterface finds the remote Stub class from the binder's descriptor, calls its
 * asInterface, and wraps the result in a dynamic proxy that forwards calls by reflection. The
 * class loader is built once and cached, and MiddlewareManager also uses it to load remote enum
 * classes.
 */
package io.torronix.vendor.xbh.middleware;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import io.torronix.androidx.bindservice.persistent.Options;
import io.torronix.androidx.bindservice.persistent.PersistentConnection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Objects;

final class MiddlewareConnection extends PersistentConnection<IMiddleWareAidlInterface> {

	public final Context context;
	/**
	 * Stays null until getxbhClassLoader first runs, then holds the cached loader.
	 */
	public ClassLoader classLoader = null;

	public MiddlewareConnection(Context context, Handler handler) {
		super(createOptions(handler), context);
		this.context = context;
	}

	private static Options createOptions(Handler handler) {
		var packageName = "xbh.platform.middleware";

		Options.Builder builder = new Options.Builder();
		builder.tag = "MiddlewareService";

		builder.handler = handler;

		// Intent used to bind to the remote service.
		builder.intent = new Intent().setComponent(new ComponentName(packageName,
			packageName + ".MiddleWareService"));

		return new Options(builder);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final IMiddleWareAidlInterface asInterface(IBinder binder) {
		try {

			// A null descriptor throws NullPointerException, which the RuntimeException branch
			// rethrows unchanged; checked exceptions are wrapped instead.
			String descriptor = binder.getInterfaceDescriptor();
			descriptor = Objects.requireNonNull(descriptor);

			ClassLoader classLoader = getxbhClassLoader();
			IInterface iface = createStub(binder, classLoader, descriptor);
			return (IMiddleWareAidlInterface) Proxy.newProxyInstance(
				IMiddleWareAidlInterface.class.getClassLoader(),
				new Class[]{ IMiddleWareAidlInterface.class },
				new MiddlewareProxyFactory$MiddleWareAidlInvocationHandler(iface)
			);

		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public final ClassLoader getxbhClassLoader() {
		if (classLoader == null) {
			try {
				// CONTEXT_INCLUDE_CODE is needed for the returned context to carry a class loader
				// with the package's code; a missing package becomes a RuntimeException.
				Context packageContext = context.createPackageContext(getPackageName(),
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
				classLoader = packageContext.getClassLoader();
			} catch (PackageManager.NameNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
		return classLoader;
	}

	public static IInterface createStub(IBinder binder, ClassLoader classLoader, String descriptor) {

		// For example a descriptor "a.b.IFoo" gives "a.b.IFoo$Stub", the nested Stub class.
		String stubClassName = descriptor + "$Stub";

		try {

			Class<?> stubClass = Class.forName(stubClassName, true, classLoader);
			Method asInterface = stubClass.getMethod("asInterface", IBinder.class);
			try {

				// asInterface is static, so the receiver is null.
				return (IInterface) asInterface.invoke(null, binder);

			} catch (InvocationTargetException e) {
				// Unwrapping lets the caller see the Stub's own exception, not the reflection
				// wrapper.
				throw e.getCause();
			}

		} catch (Throwable t) {
			sneakyThrow(t);
		}

		// Never reached.
		return null;
	}

	private static RuntimeException sneakyThrow(Throwable exception) {
		return MiddlewareConnection.sneakyThrow0(exception);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow0(Throwable exception) throws T {
		// The cast to T is erased, so a checked exception leaves the method without being declared
		// or wrapped.
		throw (T) exception;
	}
}
