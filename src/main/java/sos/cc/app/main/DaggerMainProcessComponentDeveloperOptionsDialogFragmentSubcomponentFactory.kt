/*
 * Creates the injector for a DeveloperOptionsDialogFragment and passes along the main process
 * component it was given.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.dev.DeveloperOptionsDialogFragment

internal class DaggerMainProcessComponentDeveloperOptionsDialogFragmentSubcomponentFactory(
    private val mainProcessComponentImpl: MainProcessComponentImpl
) : AndroidInjector.Factory<Any> {
    override fun create(instance: Any): AndroidInjector<Any> {
        // A wrong instance throws ClassCastException here; the fragment is not stored by the
        // injector that is returned.
        instance as DeveloperOptionsDialogFragment
        return DaggerMainProcessComponentDeveloperOptionsDialogFragmentSubcomponentImpl(mainProcessComponentImpl)
    }
}
