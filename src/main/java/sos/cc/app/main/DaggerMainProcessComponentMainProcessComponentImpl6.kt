/*
 * Provider that builds a new DangerousActionsDialogFragment subcomponent factory on every get
 * call, passing the parent component's inner mainProcessComponentImpl field.
 */
package sos.cc.app.main

import dagger.internal.Provider

internal class DaggerMainProcessComponentMainProcessComponentImpl6(
    private val mainProcessComponentImpl: DaggerMainProcessComponentMainProcessComponentImpl
) : Provider<Any> {
    override fun get(): Any {
        return DaggerMainProcessComponentDangerousActionsDialogFragmentSubcomponentFactory(
            mainProcessComponentImpl.mainProcessComponentImpl
        )
    }
}
