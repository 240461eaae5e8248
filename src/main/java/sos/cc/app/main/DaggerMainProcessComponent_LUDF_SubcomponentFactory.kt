/*
 * Supplies injectors for LocalUpdateDialogFragment. Each create call returns a new
 * LUDF_SubcomponentImpl, handing it the main, SA and TDF subcomponents this factory holds,
 * whatever fragment is passed in.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.cc.ui.update.local.LocalUpdateDialogFragment

internal class LUDF_SubcomponentFactory(
    val component: MainProcessComponentImpl,
    val saComponent: SA_SubcomponentImpl,
    val tdfComponent: TDF_SubcomponentImpl
) : AndroidInjector.Factory<LocalUpdateDialogFragment> {
    override fun create(
        localUpdateDialogFragment: LocalUpdateDialogFragment
    ): AndroidInjector<LocalUpdateDialogFragment> {
        return LUDF_SubcomponentImpl(component, saComponent, tdfComponent)
    }
}
