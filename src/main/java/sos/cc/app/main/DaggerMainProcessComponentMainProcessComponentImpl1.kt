/*
 * Provider that returns a new SosService subcomponent factory on every get call, built from the
 * parent component's inner mainProcessComponentImpl.
 */
package sos.cc.app.main

import dagger.internal.Provider

internal class DaggerMainProcessComponentMainProcessComponentImpl1(
    private val mainProcessComponentImpl: DaggerMainProcessComponentMainProcessComponentImpl
) : Provider<Any> {
    override fun get(): Any {
        return DaggerMainProcessComponentSosServiceSubcomponentFactory(mainProcessComponentImpl.mainProcessComponentImpl)
    }
}
