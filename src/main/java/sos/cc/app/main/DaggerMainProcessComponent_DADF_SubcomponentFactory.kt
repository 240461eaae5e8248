/*
 * Supplies injectors for DangerousActionsDialogFragment. Each create call returns a new
 * DADF_SubcomponentImpl built from the main component alone, whatever fragment is passed in.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.cc.ui.dangerous.DangerousActionsDialogFragment

internal class DADF_SubcomponentFactory(
    val component: MainProcessComponentImpl,
    saComponent: SA_SubcomponentImpl
) : AndroidInjector.Factory<DangerousActionsDialogFragment> {
    override fun create(
        dangerousActionsDialogFragment: DangerousActionsDialogFragment
    ): AndroidInjector<DangerousActionsDialogFragment> {
        return DADF_SubcomponentImpl(component)
    }
}
