/*
 * Provider that builds a new LocalUpdateDialogFragment subcomponent factory on every get call,
 * passing the parent component's inner mainProcessComponentImpl field.
 */
package sos.cc.app.main

import dagger.internal.Provider

internal class DaggerMainProcessComponentMainProcessComponentImpl2(
    private val mainProcessComponentImpl: DaggerMainProcessComponentMainProcessComponentImpl
) : Provider<Any> {
    override fun get(): Any {
        return DaggerMainProcessComponentLocalUpdateDialogFragmentSubcomponentFactory(
            mainProcessComponentImpl.mainProcessComponentImpl
        )
    }
}
