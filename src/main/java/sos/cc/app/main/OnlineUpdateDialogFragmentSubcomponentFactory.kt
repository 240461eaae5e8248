/*
 * Factory for the OnlineUpdateDialogFragment injector: every create returns a new
 * OnlineUpdateDialogFragmentSubcomponentImpl bound to the shared component, without reading the
 * fragment it receives.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.ui.update.online.OnlineUpdateDialogFragment

internal class OnlineUpdateDialogFragmentSubcomponentFactory(
    private val component: MainProcessComponentImpl
) : AndroidInjector.Factory<OnlineUpdateDialogFragment> {

    override fun create(instance: OnlineUpdateDialogFragment): AndroidInjector<OnlineUpdateDialogFragment> {
        return OnlineUpdateDialogFragmentSubcomponentImpl(component)
    }
}
