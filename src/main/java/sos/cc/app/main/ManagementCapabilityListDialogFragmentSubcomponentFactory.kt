/*
 * Builds the dagger.android injector for ManagementCapabilityListDialogFragment: each create call
 * returns a new subcomponent that holds the shared process component.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.ui.capabilities.management.ManagementCapabilityListDialogFragment

internal class ManagementCapabilityListDialogFragmentSubcomponentFactory(
    private val component: MainProcessComponentImpl,
) : AndroidInjector.Factory<ManagementCapabilityListDialogFragment> {

    override fun create(instance: ManagementCapabilityListDialogFragment): AndroidInjector<ManagementCapabilityListDialogFragment> {
        // The fragment is not read here; it is injected later, when inject is called on the
        // returned injector.
        return ManagementCapabilityListDialogFragmentSubcomponentImpl(component)
    }
}
