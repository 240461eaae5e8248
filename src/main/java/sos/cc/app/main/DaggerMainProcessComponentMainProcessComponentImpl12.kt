/*
 * Provider that returns a new CloudControlService subcomponent factory on every get call, built
 * from the parent's inner mainProcessComponentImpl.
 */
package sos.cc.app.main

import dagger.internal.Provider

internal class DaggerMainProcessComponentMainProcessComponentImpl12(
    private val mainProcessComponentImpl: DaggerMainProcessComponentMainProcessComponentImpl
) : Provider<Any> {
    override fun get(): Any {
        return DaggerMainProcessComponentCloudControlServiceSubcomponentFactory(mainProcessComponentImpl.mainProcessComponentImpl)
    }
}
