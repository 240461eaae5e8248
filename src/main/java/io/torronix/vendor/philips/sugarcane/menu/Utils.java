/*
 * Loads a Utils class through the given context's class loader and calls its static setContext
 * with that same context.
 */
package io.torronix.vendor.philips.sugarcane.menu;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The TPV menu app's Utils, reached the way MenuPictureFun and MenuAdvancedOptionFun reach their
 * classes: its static setContext is handed the context before the menu functions are looked up.
 * Written from those callers (Utils.factory.setContextMethod(context)); the names on the menu
 * app's side follow the function classes' package.
 */
public final class Utils {

	public static final Factory factory = new Factory();

	private Utils() {}

	public static final class Factory {
		private Factory() {}

		/**
		 * Fails with ClassNotFoundException or NoSuchMethodException, as the function classes do,
		 * when the menu app lacks the class or the method.
		 */
		public void setContextMethod(Context context) throws ClassNotFoundException, NoSuchMethodException {
			// With initialize set to true, Class.forName runs the class's static initializers
			// before setContext is looked up.
			Class<?> utilsClass = Class.forName("com.tpv.app.tpvmenu.function.Utils", true, context.getClassLoader());
			Method setContext = utilsClass.getDeclaredMethod("setContext", Context.class);
			try {
				// A null receiver calls the static method. Access refusal, or an exception thrown
				// inside the method, becomes an IllegalStateException that keeps the cause.
				setContext.invoke(null, context);
			} catch (IllegalAccessException | InvocationTargetException e) {
				throw new IllegalStateException("Cannot set the menu context.", e);
			}
		}
	}
}
