/*
 * Wraps the given context in an Application object so it can be set as an activity's application.
 */
package sos.agenda.cc.permissions

import android.app.Application
import android.content.Context

@Suppress("DiscouragedPrivateApi")
internal class FakeApplication(context: Context) : Application() {
    init {
        @Suppress("LeakingThis")
        attachBaseContext(context)
    }
}
