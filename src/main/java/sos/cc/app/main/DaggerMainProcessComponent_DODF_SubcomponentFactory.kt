/*
 * Supplies injectors for DeveloperOptionsDialogFragment. Each create call returns a new
 * DODF_SubcomponentImpl over the main component, ignoring the fragment passed in.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.cc.dev.DeveloperOptionsDialogFragment

internal class DODF_SubcomponentFactory(
    val component: MainProcessComponentImpl
) : AndroidInjector.Factory<DeveloperOptionsDialogFragment> {
    override fun create(
        developerOptionsDialogFragment: DeveloperOptionsDialogFragment
    ): AndroidInjector<DeveloperOptionsDialogFragment> {
        return DODF_SubcomponentImpl(component)
    }
}
