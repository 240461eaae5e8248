/*
 * Provider that returns a new PublicApiProviderSubcomponentFactory on every get, built from
 * component.component.
 */
package sos.cc.app.main

import dagger.internal.Provider

internal class PublicApiProviderSubcomponentFactoryProvider(
    private val component: MainProcessComponentImpl,
) : Provider<Any> {

    override fun get(): Any {
        return PublicApiProviderSubcomponentFactory(component.component)
    }
}
