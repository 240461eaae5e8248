/*
 * Creates the injector for a LocalUpdateDialogFragment and passes along the main process component
 * it was given.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.ui.update.local.LocalUpdateDialogFragment

internal class DaggerMainProcessComponentLocalUpdateDialogFragmentSubcomponentFactory(
    private val mainProcessComponentImpl: MainProcessComponentImpl
) : AndroidInjector.Factory<Any> {
    override fun create(instance: Any): AndroidInjector<Any> {
        // The cast only checks the type and throws ClassCastException for anything else; the
        // fragment is not kept.
        instance as LocalUpdateDialogFragment
        return DaggerMainProcessComponentLocalUpdateDialogFragmentSubcomponentImpl(mainProcessComponentImpl)
    }
}
