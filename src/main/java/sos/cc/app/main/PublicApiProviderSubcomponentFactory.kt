/*
 * Factory for PublicApiProvider's injector: each create returns a new
 * PublicApiProviderSubcomponentImpl holding the shared component, ignoring the instance argument.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.api.PublicApiProvider

internal class PublicApiProviderSubcomponentFactory(
    private val component: MainProcessComponentImpl,
) : AndroidInjector.Factory<PublicApiProvider> {

    override fun create(instance: PublicApiProvider): AndroidInjector<PublicApiProvider> {
        return PublicApiProviderSubcomponentImpl(component)
    }
}
