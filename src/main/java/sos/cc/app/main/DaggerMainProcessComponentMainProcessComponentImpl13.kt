/*
 * Provider that builds a new DeveloperOptionsDialogFragment subcomponent factory on every get
 * call, passing the parent component's inner mainProcessComponentImpl field.
 */
package sos.cc.app.main

import dagger.internal.Provider

internal class DaggerMainProcessComponentMainProcessComponentImpl13(
    private val mainProcessComponentImpl: DaggerMainProcessComponentMainProcessComponentImpl
) : Provider<Any> {
    override fun get(): Any {
        return DaggerMainProcessComponentDeveloperOptionsDialogFragmentSubcomponentFactory(
            mainProcessComponentImpl.mainProcessComponentImpl
        )
    }
}
