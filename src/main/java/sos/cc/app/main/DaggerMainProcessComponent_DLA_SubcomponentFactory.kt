/*
 * Supplies injectors for DelegatingLauncherActivity. Each create call returns a new
 * DLA_SubcomponentImpl over the main component, ignoring the activity passed in.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.admin.launcher.DelegatingLauncherActivity

internal class DLA_SubcomponentFactory(
    val component: MainProcessComponentImpl
) : AndroidInjector.Factory<DelegatingLauncherActivity> {
    override fun create(
        delegatingLauncherActivity: DelegatingLauncherActivity
    ): AndroidInjector<DelegatingLauncherActivity> {
        return DLA_SubcomponentImpl(component)
    }
}
