/*
 * Builds the injector for a CloudControlService and hands it the shared main process component, so
 * that injection can reach its dependencies.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.service.server.impl.CloudControlService

internal class DaggerMainProcessComponentCloudControlServiceSubcomponentFactory(
    private val mainProcessComponentImpl: DaggerMainProcessComponentMainProcessComponentImpl
) : AndroidInjector.Factory<Any> {
    override fun create(instance: Any): AndroidInjector<Any> {
        // The cast only checks the type and throws ClassCastException for anything else; the
        // service instance itself is not kept.
        instance as CloudControlService
        return DaggerMainProcessComponentCloudControlServiceSubcomponentImpl(mainProcessComponentImpl)
    }
}
