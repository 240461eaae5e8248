/*
 * Provider that builds a new ManagementCapabilityListDialogFragment subcomponent factory on every
 * get call from the parent component's inner mainProcessComponentImpl field.
 */
package sos.cc.app.main

import dagger.internal.Provider

internal class DaggerMainProcessComponentMainProcessComponentImpl4(
    private val mainProcessComponentImpl: DaggerMainProcessComponentMainProcessComponentImpl
) : Provider<Any> {
    override fun get(): Any {
        return DaggerMainProcessComponentManagementCapabilityListDialogFragmentSubcomponentFactory(
            mainProcessComponentImpl.mainProcessComponentImpl
        )
    }
}
