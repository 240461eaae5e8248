/*
 * Resolves brightness and smart-power methods by reflection on a menu class loaded through the
 * context's class loader. It keeps three Method handles for later invoke calls. Construction
 * throws if the class or any of the four looked-up methods is missing.
 */
package io.torronix.vendor.philips.sugarcane.menu;

import android.content.Context;

import java.lang.reflect.Method;

public final class MenuPictureFun {

	public static final Factory factory = new Factory();

	public final Method setBrightnessMethod;
	public final Method getBrightnessMethod;
	public final Method setSmartPowerMethod;

	public MenuPictureFun(
		Context context
	) throws ClassNotFoundException, NoSuchMethodException {
		// Runs before the reflective lookup, with the same context.
		Utils.factory.setContextMethod(context);
		Class<?> menuPictureFunClass = Class.forName("com.tpv.app.tpvmenu.function.MenuPictureFun", true, context.getClassLoader());
		this.setBrightnessMethod = menuPictureFunClass.getDeclaredMethod("pic_setBrightnessValue", String.class);
		this.getBrightnessMethod = menuPictureFunClass.getDeclaredMethod("pic_getBrightnessValue");
		this.setSmartPowerMethod = menuPictureFunClass.getDeclaredMethod("pic_setSmartpowerValue", String.class);
		// Only checked for presence; the smart-power getter is not stored.
		menuPictureFunClass.getDeclaredMethod("pic_getSmartpowerValue");
	}

	public static final class Factory {
		private Factory() {}
	}
}
