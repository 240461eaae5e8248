/*
 * Creates the injector for a DelegatingLauncherActivity from the main process component.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.admin.launcher.DelegatingLauncherActivity

internal class DaggerMainProcessComponentDelegatingLauncherActivitySubcomponentFactory(
    private val mainProcessComponentImpl: DaggerMainProcessComponentMainProcessComponentImpl
) : AndroidInjector.Factory<Any> {
    override fun create(instance: Any): AndroidInjector<Any> {
        // The cast only verifies the type and throws ClassCastException otherwise; the activity is
        // not stored by the new injector.
        instance as DelegatingLauncherActivity
        return DaggerMainProcessComponentDelegatingLauncherActivitySubcomponentImpl(mainProcessComponentImpl)
    }
}
