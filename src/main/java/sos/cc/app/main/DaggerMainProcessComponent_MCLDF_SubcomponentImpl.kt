/*
 * Injects the management capability list dialog fragment with a capability map obtained from the
 * main component.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.cc.ui.capabilities.management.ManagementCapabilityListDialogFragment

internal class MCLDF_SubcomponentImpl(
    val component: MainProcessComponentImpl
) : AndroidInjector<ManagementCapabilityListDialogFragment> {
    override fun inject(dialogFragment: ManagementCapabilityListDialogFragment) {
        injectManagementCapabilityListDialogFragment(dialogFragment)
    }

    private fun injectManagementCapabilityListDialogFragment(
        managementCapabilityListDialogFragment: ManagementCapabilityListDialogFragment
    ): ManagementCapabilityListDialogFragment {
        // buildCapabilityMap is called again on every injection, and its result is not cached
        // here.
        managementCapabilityListDialogFragment.capabilities = component.buildCapabilityMap()
        return managementCapabilityListDialogFragment
    }
}
