/*
 * Supplies injectors for ManagementCapabilityListDialogFragment. Each create call returns a new
 * MCLDF_SubcomponentImpl that receives only the main component, whatever fragment is passed in.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.cc.ui.capabilities.management.ManagementCapabilityListDialogFragment

internal class MCLDF_SubcomponentFactory(
    val component: MainProcessComponentImpl,
    saComponent: SA_SubcomponentImpl,
    tdfComponent: TDF_SubcomponentImpl
) : AndroidInjector.Factory<ManagementCapabilityListDialogFragment> {
    override fun create(
        dialogFragment: ManagementCapabilityListDialogFragment
    ): AndroidInjector<ManagementCapabilityListDialogFragment> {
        return MCLDF_SubcomponentImpl(component)
    }
}
