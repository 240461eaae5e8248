/*
 * Holds the untyped status bar service object and caches reflective handles to its disable and
 * disable2 methods, which callers invoke with that object as receiver.
 */
package sos.extra.statusbarvisibility.android

import android.annotation.SuppressLint
import java.lang.reflect.Method
import kotlin.LazyThreadSafetyMode.NONE

class StatusBarManagerEx(
    val statusBarManager: Any,
) {

    @SuppressLint("DiscouragedPrivateApi")
    companion object {

        /**
         * Resolved once on first access, without locking.
         */
        val METHOD_DISABLE: Method by lazy(NONE) {
            Class
                .forName("android.app.StatusBarManager")
                .getMethod("disable", Int::class.java)
        }

        val METHOD_DISABLE2: Method by lazy(NONE) {
            Class
                .forName("android.app.StatusBarManager")
                .getMethod("disable2", Int::class.java)
        }
    }
}
