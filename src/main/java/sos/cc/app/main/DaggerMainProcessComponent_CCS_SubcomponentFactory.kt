/*
 * Supplies the injector for a CloudControlService. Each create call returns a new injector built
 * over the main component, whatever service instance is passed in.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.cc.service.server.impl.CloudControlService

internal class CCS_SubcomponentFactory(
    val component: MainProcessComponentImpl
) : AndroidInjector.Factory<CloudControlService> {
    override fun create(cloudControlService: CloudControlService): AndroidInjector<CloudControlService> {
        return AppServiceInjectorComponentImpl(component)
    }
}
