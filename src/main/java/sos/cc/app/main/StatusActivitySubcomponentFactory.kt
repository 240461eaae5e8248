/*
 * Factory for StatusActivity's injector: each create returns a new StatusActivitySubcomponentImpl
 * bound to the shared component, without reading the activity.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.ui.status.StatusActivity

internal class StatusActivitySubcomponentFactory(
    private val component: MainProcessComponentImpl,
) : AndroidInjector.Factory<StatusActivity> {

    override fun create(instance: StatusActivity): AndroidInjector<StatusActivity> {
        return StatusActivitySubcomponentImpl(component)
    }
}
