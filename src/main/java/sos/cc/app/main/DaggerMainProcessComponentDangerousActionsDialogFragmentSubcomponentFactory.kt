/*
 * Creates the injector for a DangerousActionsDialogFragment and passes along the main process
 * component it was given.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.ui.dangerous.DangerousActionsDialogFragment

internal class DaggerMainProcessComponentDangerousActionsDialogFragmentSubcomponentFactory(
    private val mainProcessComponentImpl: MainProcessComponentImpl
) : AndroidInjector.Factory<Any> {
    override fun create(instance: Any): AndroidInjector<Any> {
        // Only checks the type, and a wrong instance throws ClassCastException; the fragment
        // itself is not handed to the new injector.
        instance as DangerousActionsDialogFragment
        return DaggerMainProcessComponentDangerousActionsDialogFragmentSubcomponentImpl(mainProcessComponentImpl)
    }
}
