/*
 * Makes DelegatingLauncherActivity the device launcher as an unattended startup step, run only
 * when LauncherSetter reports it can set one. The component name is built once, from the injected
 * context, at construction.
 */
package sos.cc.startup

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import dev.zacsweers.metro.Inject
import sos.admin.launcher.DelegatingLauncherActivity
import sos.agenda.unattended.UnattendedAgenda
import sos.extra.launcher.LauncherSetter
import unnamed.defaultTimeout

class SetDelegatingLauncherAgenda @Inject constructor(
    context: Context,
    private val launcherSetter: LauncherSetter
) : UnattendedAgenda {

    private val component = ComponentName(context, DelegatingLauncherActivity::class.java)

    override suspend fun isEligible(state: Bundle): Boolean {
        return launcherSetter.canSetLauncher()
    }

    override suspend fun perform(state: Bundle): Boolean {
        launcherSetter.setLauncher(component)
        // Reports success without checking any outcome of setLauncher.
        return true
    }

    /**
     * A getter, so defaultTimeout() is re-read on each access and its fraction below one
     * millisecond is truncated.
     */
    override val delayMillis get() = defaultTimeout().inWholeMilliseconds

}
