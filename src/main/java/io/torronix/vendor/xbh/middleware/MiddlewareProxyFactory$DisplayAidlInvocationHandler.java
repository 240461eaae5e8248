/*
 * Forwards each IDisplayAidl call to the public method with the same name and parameter types on
 * the remote display object, returning its result unchanged.
 */
package io.torronix.vendor.xbh.middleware;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

class MiddlewareProxyFactory$DisplayAidlInvocationHandler implements InvocationHandler {
	public final Object target;

	public MiddlewareProxyFactory$DisplayAidlInvocationHandler(Object target) {
		this.target = Objects.requireNonNull(target);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		String methodName = method.getName();
		Method invokeMethod = target.getClass().getMethod(methodName, method.getParameterTypes());
		// A remote exception arrives as InvocationTargetException, which the proxy delivers as
		// UndeclaredThrowableException because IDisplayAidl declares no checked exceptions.
		return invokeMethod.invoke(target, args);
	}
}
