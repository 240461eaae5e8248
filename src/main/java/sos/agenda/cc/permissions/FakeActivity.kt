/*
 * Builds an Activity object outside the framework, backed by the given context, so Activity
 * methods that only need a context can be called on it.
 */
package sos.agenda.cc.permissions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build

@Suppress("DiscouragedPrivateApi")
@SuppressLint("DiscouragedPrivateApi")
internal class FakeActivity(context: Context) : Activity() {
    init {
        attachBaseContext(context)
        // On API 31 the activity also gets an application instance attached via reflection.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            Activity::class.java.getDeclaredField("mApplication").run {
                isAccessible = true
                set(this@FakeActivity, FakeApplication(context))
            }
        }
    }
}
