/*
 * Injects app switches, the task list and a persistent launcher manager into a
 * DelegatingLauncherActivity, using providers from the main process component.
 */
package sos.cc.app.main

import androidx.datastore.core.DataStore

import dagger.android.AndroidInjector
import dagger.internal.Provider
import dagger.internal.SingleCheck

import sos.admin.launcher.DelegatingLauncherActivity
import sos.cc.injection.AppSwitchesModule_Companion_AppSwitchesFactory
import sos.extra.appswitches.AppSwitches
import sos.extra.appswitches.dm.DmAppSwitches_Factory
import sos.extra.launcher.persistent.PersistentLauncherManager
import sos.extra.task.TaskList

internal class DaggerMainProcessComponentDelegatingLauncherActivitySubcomponentImpl(
    private val mainProcessComponentImpl: DaggerMainProcessComponentMainProcessComponentImpl
) : AndroidInjector<Any> {
    /**
     * SingleCheck caches the first AppSwitches it builds, so every activity injected by this
     * subcomponent instance shares one AppSwitches object; a new subcomponent builds its own.
     */
    private val appSwitchesProvider: Provider<AppSwitches> = SingleCheck.provider(
        AppSwitchesModule_Companion_AppSwitchesFactory(
            DmAppSwitches_Factory(mainProcessComponentImpl.dmProvider),
            mainProcessComponentImpl.appSwitchesRunner
        )
    )

    override fun inject(instance: Any) {
        (instance as DelegatingLauncherActivity).appSwitches = appSwitchesProvider.get() as AppSwitches
        instance.taskList = mainProcessComponentImpl.taskList.get() as TaskList
        // A new PersistentLauncherManager is built on every inject call and wraps the data store
        // returned by the parent component's provider.
        instance.persistentLauncherManager =
            PersistentLauncherManager(mainProcessComponentImpl.persistentLauncherDataStore.get() as DataStore<PersistentLauncherDatastore>)
    }
}
