/*
 * Backs the ISystemAidl proxy. Most calls are matched by name and parameter types and invoked
 * reflectively. Calls that take an enum are matched by name alone, and getSystemInformation is
 * wrapped in a Parcelable proxy.
 */
package io.torronix.vendor.xbh.middleware;

import android.os.Parcelable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.NoSuchElementException;
import java.util.Objects;

class MiddlewareProxyFactory$SystemAidlInvocationHandler implements InvocationHandler {
	public final Object target;

	public MiddlewareProxyFactory$SystemAidlInvocationHandler(Object target) {
		this.target = Objects.requireNonNull(target);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		String methodName = method.getName();
		Method invokeMethod = null;

		switch (methodName) {
			// These take Enum locally but the remote enum type remotely, so an exact parameter
			// lookup would fail. Only declared methods of the target's own class are searched: two
			// matches throw IllegalArgumentException and none throws NoSuchElementException.
			case "updateSystem":
			case "setOnPowerLossState":
				// Matched by name only; exactly one declared method may match.
				for (Method overload : this.target.getClass().getDeclaredMethods()) {
					if (overload.getName().equals(methodName)) {
						if (invokeMethod != null) {
							throw new IllegalArgumentException("Array contains more than one matching element.");
						}
						invokeMethod = overload;
					}
				}
				if (invokeMethod == null) {
					throw new NoSuchElementException("Array contains no element matching the predicate.");
				}
				break;
			case "getSystemInformation":
				// Null parameter types select the no-argument method; the result is cast to
				// Parcelable before wrapping, so a non-Parcelable return throws
				// ClassCastException.
				Parcelable systemInformation = (Parcelable) target.getClass()
					.getMethod(methodName, (Class<?>[]) null)
					.invoke(target, args);
				return Proxy.newProxyInstance(
					ISystemInformation.class.getClassLoader(),
					new Class[]{ ISystemInformation.class },
					new MiddlewareProxyFactory$ParcelableInvocationHandler(systemInformation)
				);
			default:
				invokeMethod = this.target.getClass().getMethod(methodName, method.getParameterTypes());
				break;
		}

		return invokeMethod.invoke(this.target, args);
	}
}
