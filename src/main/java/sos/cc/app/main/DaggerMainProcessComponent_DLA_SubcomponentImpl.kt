/*
 * Injects DelegatingLauncherActivity with three fields: the app switches and task list, taken from
 * the main component's providers, and a persistent launcher manager.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.admin.launcher.DelegatingLauncherActivity
import sos.extra.launcher.persistent.PersistentLauncherManager

internal class DLA_SubcomponentImpl(
    val component: MainProcessComponentImpl
) : AndroidInjector<DelegatingLauncherActivity> {
    override fun inject(delegatingLauncherActivity: DelegatingLauncherActivity) {
        injectDelegatingLauncherActivity(delegatingLauncherActivity)
    }

    private fun injectDelegatingLauncherActivity(
        delegatingLauncherActivity: DelegatingLauncherActivity
    ): DelegatingLauncherActivity {
        delegatingLauncherActivity.appSwitches = component.appSwitchesProvider.get()
        delegatingLauncherActivity.taskList = component.taskListProvider.get()
        // A new PersistentLauncherManager is built on every injection, wrapping whatever data
        // store the persistent-launcher provider returns at that moment.
        delegatingLauncherActivity.persistentLaunchers =
            PersistentLauncherManager(component.persistentLauncherDataStoreProvider.get())
        return delegatingLauncherActivity
    }
}
