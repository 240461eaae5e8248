/*
 * Reads a remote Parcelable through a local interface proxy. Each call first tries a public method
 * with the same name and parameter types, then falls back to a public field with that name.
 */
package io.torronix.vendor.xbh.middleware;

import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

class MiddlewareProxyFactory$ParcelableInvocationHandler implements InvocationHandler {
	public final Parcelable target;

	public MiddlewareProxyFactory$ParcelableInvocationHandler(Parcelable target) {
		this.target = Objects.requireNonNull(target);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, NoSuchFieldException, InvocationTargetException {
		String methodName = method.getName();
		try {
			Method parcelableMethod = target.getClass().getMethod(methodName, method.getParameterTypes());
			return parcelableMethod.invoke(target, args);
		} catch (NoSuchMethodException e) {
			// If there is no such method maybe it is a field.
		}
		// For example serialNumber() returns the field serialNumber when no such method exists;
		// when neither exists, NoSuchFieldException is thrown.
		Field parcelableField = target.getClass().getField(methodName);
		return parcelableField.get(target);
	}
}
