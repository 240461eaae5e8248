/*
 * Backs the top-level service proxy: each call is matched by name and parameter types on the
 * remote Stub object and invoked reflectively. getSystemAPI and getDisplayAPI results are wrapped
 * in further proxies for the local mirror interfaces.
 */
package io.torronix.vendor.xbh.middleware;

import android.os.IInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Objects;

class MiddlewareProxyFactory$MiddleWareAidlInvocationHandler implements InvocationHandler {
	public final IInterface target;

	public MiddlewareProxyFactory$MiddleWareAidlInvocationHandler(IInterface target) {
		this.target = Objects.requireNonNull(target);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		String methodName = method.getName();
		// The lookup runs before the switch, so even the wrapped getters must exist on the target
		// with matching parameter types, or NoSuchMethodException is thrown.
		Method invokeMethod = target.getClass().getMethod(methodName, method.getParameterTypes());
		// The sub-API objects come from the remote class loader and cannot be cast to the local
		// interfaces, so they are proxied; every other return passes through unchanged.
		switch (methodName) {
			case "getSystemAPI": {
				Object systemAidl = invokeMethod.invoke(target, args);
				return Proxy.newProxyInstance(
					ISystemAidl.class.getClassLoader(),
					new Class[]{ ISystemAidl.class },
					new MiddlewareProxyFactory$SystemAidlInvocationHandler(systemAidl)
				);
			}
			case "getDisplayAPI": {
				Object displayAidl = invokeMethod.invoke(target, args);
				return Proxy.newProxyInstance(
					IDisplayAidl.class.getClassLoader(),
					new Class[]{ IDisplayAidl.class },
					new MiddlewareProxyFactory$DisplayAidlInvocationHandler(displayAidl)
				);
			}
		}
		return invokeMethod.invoke(target, args);
	}
}
