package sos.cc.sdk.crashhandler

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sos.cc.DoBeforeCrashHandler
import sos.cc.start.Host

/** J74: the main process, once started, hands a crash (after the pre-crash flush) to a rebirth of its launcher activity, as its crash handler spec says. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.cc.sdk.crashhandler"]) // a class loader of its own: one process
class CrashHandlingTest {

    @Test
    fun mainProcessRestartsItsLauncherAfterACrash() {
        val app: Application = Host.startProcess("")

        // Crashlytics, started with the process, wraps the handlers the application installed.
        val crashlytics = Thread.getDefaultUncaughtExceptionHandler()!!
        val before = ReflectionHelpers.getField<Thread.UncaughtExceptionHandler>(crashlytics, "defaultHandler") as DoBeforeCrashHandler
        val rebirth = ReflectionHelpers.getField<Thread.UncaughtExceptionHandler>(before, "handler") as TriggerRebirth
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, rebirth.restartIntent.component)
    }
}
