/*
 * Implements the frontend manager by handing each request to one of three collaborators: a
 * takeover handler, a launcher setter or a system tuner.
 */
package sos.frontend.manager.impl

import android.content.ComponentName
import android.os.Bundle

import sos.extra.kotlinx.coroutines.runOnDefaultContext
import sos.extra.launcher.LauncherSetter
import sos.frontend.manager.FrontendManager
import sos.frontend.manager.impl.takeover.TakeOver
import sos.frontend.manager.impl.tunesystem.TuneSystem

internal class CompositeFrontendManager(
    private val takeOver: TakeOver,
    private val tuneSystem: TuneSystem,
    private val launcherSetter: LauncherSetter
) : FrontendManager {

    /**
     * The component name is handed to TakeOver unchanged, as a string, on the caller's thread.
     */
    override fun takeOver(componentName: String, extras: Bundle) {
        takeOver.perform(
            target = componentName,
            bundle = extras
        )
    }

    override fun setHomeActivity(
        packageName: String,
        activityName: String,
        extras: Bundle
    ) {
        // Only the package and activity names make up the launcher target, and extras are not
        // passed on.
        val componentName = ComponentName(packageName, activityName)
        runOnDefaultContext {
            launcherSetter.setLauncher(componentName)
        }
    }

    override fun tuneSystem(
        componentName: String,
        extras: Bundle
    ) {
        // Unlike takeOver, this delegation goes through runOnDefaultContext, as setHomeActivity's
        // does.
        runOnDefaultContext {
            tuneSystem.tune(
                componentName = componentName,
                extras = extras
            )
        }
    }
}
