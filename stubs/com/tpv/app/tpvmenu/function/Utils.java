// Stand-in for the display menu app's Utils (package com.tpv.app.tpvmenu, not served), handed a context before the menu functions run.
package com.tpv.app.tpvmenu.function;

import android.content.Context;

/** Keeps the context it is handed, as the menu app's functions use it. */
public final class Utils {
	public static volatile Context context;

	private Utils() {
	}

	public static void setContext(Context context) {
		Utils.context = context;
	}
}
