/*
 * Looks up a power-save setter by reflection on a menu class loaded through the context's class
 * loader. Construction fails with ClassNotFoundException or NoSuchMethodException if the class or
 * either looked-up method is absent.
 */
package io.torronix.vendor.philips.sugarcane.menu;

import android.content.Context;

import java.lang.reflect.Method;

public final class MenuAdvancedOptionFun {

	public static final Factory factory = new Factory();

	public final Method setPowerSaveMethod;

	public MenuAdvancedOptionFun(
			Context context
	) throws ClassNotFoundException, NoSuchMethodException {
		// Runs before the class lookup, with the same context.
		Utils.factory.setContextMethod(context);
		Class<?> menuAdvancedOptionFunClass = Class.forName("com.tpv.app.tpvmenu.function.MenuAdvancedOptionFun", true, context.getClassLoader());
		this.setPowerSaveMethod = menuAdvancedOptionFunClass.getDeclaredMethod("advanced_setPowerSaveValue", String.class);
		// The getter's Method is discarded; the lookup only makes construction fail when the
		// getter is missing.
		menuAdvancedOptionFunClass.getDeclaredMethod("advanced_getPowerSaveValue");
	}

	public static final class Factory {
		private Factory() {}
	}
}
